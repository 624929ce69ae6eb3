/*
 * Declares insert, update and lookup on DATALOAD_ADMIN, each addressed by DataloadAdminPk; it has
 * no delete or listing, and failures come as DataloadAdminDaoException.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.DataloadAdmin;
import com.quaronor.model.dao.dto.DataloadAdminPk;
import com.quaronor.model.dao.exceptions.DataloadAdminDaoException;

/** Access to DATALOAD_ADMIN. */
public interface DataloadAdminDao {

    DataloadAdminPk insert(DataloadAdmin dto) throws DataloadAdminDaoException;

    void update(DataloadAdminPk pk, DataloadAdmin dto) throws DataloadAdminDaoException;

    DataloadAdmin findByPrimaryKey(DataloadAdminPk pk) throws DataloadAdminDaoException;
}
