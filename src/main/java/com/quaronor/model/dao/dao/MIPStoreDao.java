package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.MIPStore;
import com.quaronor.model.dao.exceptions.MIPStoreDaoException;

/** Access to MIP_STORE. */
public interface MIPStoreDao {

    /** the store, or null */
    MIPStore findByPrimaryKey(int storeId) throws MIPStoreDaoException;
}
