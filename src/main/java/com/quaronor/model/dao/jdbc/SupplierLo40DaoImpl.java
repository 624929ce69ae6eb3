package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SupplierLo40Dao;
import com.quaronor.model.dao.dto.SupplierLo40;
import com.quaronor.model.dao.exceptions.SupplierLo40DaoException;

import java.sql.Connection;

public class SupplierLo40DaoImpl extends AbstractDaoImpl<SupplierLo40, SupplierLo40DaoException> implements SupplierLo40Dao {

    public SupplierLo40DaoImpl() {
        this(null);
    }

    public SupplierLo40DaoImpl(Connection conn) {
        super(conn, SupplierLo40.class, SupplierLo40DaoException.class);
    }

    public void insert(SupplierLo40 dto) throws SupplierLo40DaoException {
        insertRow(dto);
    }

    public void truncate() throws SupplierLo40DaoException {
        execute("TRUNCATE TABLE " + table);
    }
}
