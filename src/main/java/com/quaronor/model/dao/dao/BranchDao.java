package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.exceptions.BranchDaoException;

/** Access to BRANCH. */
public interface BranchDao {

    /** the branches of a business, by branch id */
    Branch[] findByBrBusinessId(String businessId) throws BranchDaoException;

    /** The branches (of a pillar and state) that take deals of a type for a business, through DEALS_MAJOR_GROUP. */
    Branch[] findDealBranch(String pillarId, String stateId, String businessId, String type) throws BranchDaoException;
    /** the branch of the pillar and state with this id, or null */
    Branch findWhereBrPillarIdBrStateIdBrBranchIdEquals(String pillarId, String stateId, String branchId) throws BranchDaoException;

    /** the branches of the pillar and state, by branch id */
    Branch[] findWhereBrPillarIdBrStateIdEquals(String pillarId, String stateId) throws BranchDaoException;
}
