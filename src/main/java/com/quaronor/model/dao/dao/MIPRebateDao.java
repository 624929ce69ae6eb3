package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.MIPRebateDaoException;

/** Access to MIP_REBATE. */
public interface MIPRebateDao {

    /** records the customer's comment (dispute) on the rebate; the number of rows changed */
    int update(int rebateId, String customerComment) throws MIPRebateDaoException;
}
