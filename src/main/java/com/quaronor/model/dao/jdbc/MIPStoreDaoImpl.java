/*
 * Looks up a MIP store by its int key, MS_STORE_ID.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.MIPStoreDao;
import com.quaronor.model.dao.dto.MIPStore;
import com.quaronor.model.dao.exceptions.MIPStoreDaoException;

import java.sql.Connection;

public class MIPStoreDaoImpl extends AbstractDaoImpl<MIPStore, MIPStoreDaoException> implements MIPStoreDao {

    public MIPStoreDaoImpl() {
        this(null);
    }

    public MIPStoreDaoImpl(Connection conn) {
        super(conn, MIPStore.class, MIPStoreDaoException.class, "MS_STORE_ID");
    }

    public MIPStore findByPrimaryKey(int storeId) throws MIPStoreDaoException {
        // storeId is autoboxed to an Integer and becomes the single key value.
        return selectByKey(storeId);
    }
}
