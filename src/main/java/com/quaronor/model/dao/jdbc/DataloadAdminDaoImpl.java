/*
 * Keeps one admin row per data-load file name: the file name is the sole key column, and rows can
 * be inserted, updated and read back by it.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.DataloadAdminDao;
import com.quaronor.model.dao.dto.DataloadAdmin;
import com.quaronor.model.dao.dto.DataloadAdminPk;
import com.quaronor.model.dao.exceptions.DataloadAdminDaoException;

import java.sql.Connection;

public class DataloadAdminDaoImpl extends AbstractDaoImpl<DataloadAdmin, DataloadAdminDaoException> implements DataloadAdminDao {

    public DataloadAdminDaoImpl() {
        this(null);
    }

    public DataloadAdminDaoImpl(Connection conn) {
        super(conn, DataloadAdmin.class, DataloadAdminDaoException.class, "DA_FILENAME");
    }

    public DataloadAdminPk insert(DataloadAdmin dto) throws DataloadAdminDaoException {
        // The key returned is made from the dto's file name.
        insertRow(dto); return dto.createPk();
    }

    public void update(DataloadAdminPk pk, DataloadAdmin dto) throws DataloadAdminDaoException {
        updateRow(pk, dto);
    }

    public DataloadAdmin findByPrimaryKey(DataloadAdminPk pk) throws DataloadAdminDaoException {
        return selectByKey(keyOf(pk));
    }
}
