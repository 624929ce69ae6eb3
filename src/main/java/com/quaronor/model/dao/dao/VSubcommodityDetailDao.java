package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VSubcommodityDetail;
import com.quaronor.model.dao.exceptions.VSubcommodityDetailDaoException;

/** Access to the view V_SUBCOMMODITY_DETAIL. */
public interface VSubcommodityDetailDao {

    /** the sub-commodities stocked in a branch (a row for each distinct availability and supplier of their products) */
    VSubcommodityDetail[] findAllByPillarStateBranch(String pillarId, String stateId, String branchId) throws VSubcommodityDetailDaoException;

    /** the sub-commodities stocked in a branch that have products of the supplier */
    VSubcommodityDetail[] findAllByPillarStateBranchSupplier(String pillarId, String stateId, String branchId, String supplierId) throws VSubcommodityDetailDaoException;
}
