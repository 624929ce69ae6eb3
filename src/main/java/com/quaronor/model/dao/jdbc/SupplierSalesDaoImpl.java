package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SupplierSalesDao;

import java.sql.Connection;

/** SUPPLIER_SALES: loaded by bcp and swapped live by SuppSalesTableRename; no statements of its own. */
public class SupplierSalesDaoImpl implements SupplierSalesDao {

    public SupplierSalesDaoImpl() {
    }

    /**
     * The connection is ignored. This class issues no statements.
     */
    public SupplierSalesDaoImpl(Connection userConn) {
    }
}
