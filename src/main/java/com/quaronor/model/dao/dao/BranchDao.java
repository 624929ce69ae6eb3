package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.exceptions.BranchDaoException;

/** Access to BRANCH. */
public interface BranchDao {

    /** the branches of a business, by branch id */
    Branch[] findByBrBusinessId(String businessId) throws BranchDaoException;
}
