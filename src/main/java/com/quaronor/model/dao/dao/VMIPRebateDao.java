package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VMIPRebate;
import com.quaronor.model.dao.exceptions.VMIPRebateDaoException;

/** Reads V_MIP_REBATE. */
public interface VMIPRebateDao {

    /** the rebate, or null */
    VMIPRebate findMIPRebatesByRebateId(int rebateId) throws VMIPRebateDaoException;

    /** the rebates of a store in a state promotion */
    VMIPRebate[] findMIPRebatesByStoreIdStatePromoId(int statePromoId, int storeId) throws VMIPRebateDaoException;
}
