/*
 * Reads single IBA_SUPP_CAT_REBATE rows by key object; no other query or write is declared.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBASuppCatRebatePk;
import com.quaronor.model.dao.dto.IBASuppCatRebate;
import com.quaronor.model.dao.exceptions.IBASuppCatRebateDaoException;

/** Access to IBA_SUPP_CAT_REBATE. */
public interface IBASuppCatRebateDao {

    /**
     * Any failure of the lookup comes back as IBASuppCatRebateDaoException.
     */
    IBASuppCatRebate findByPrimaryKey(IBASuppCatRebatePk pk) throws IBASuppCatRebateDaoException;
}
