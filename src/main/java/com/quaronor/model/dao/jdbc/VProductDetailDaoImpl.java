package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VProductDetailDao;

import java.sql.Connection;

/** The finders of V_PRODUCT_DETAIL come with the services that call them; CommodityService only obtains the DAO. */
public class VProductDetailDaoImpl implements VProductDetailDao {

    /** the caller's connection, or null when the DAO opens its own per call */
    protected final Connection userConn;

    public VProductDetailDaoImpl() {
        this(null);
    }

    public VProductDetailDaoImpl(Connection conn) {
        this.userConn = conn;
    }
}
