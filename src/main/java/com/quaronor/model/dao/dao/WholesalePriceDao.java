/*
 * Declares the operations on WHOLESALE_PRICE rows. Update, delete and count take the
 * WholesalePricePk that insert returns. Four finders return arrays of rows for a pillar, either
 * alone or narrowed by branch or state.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.WholesalePrice;
import com.quaronor.model.dao.dto.WholesalePricePk;
import com.quaronor.model.dao.exceptions.WholesalePriceDaoException;

/** Access to WHOLESALE_PRICE. */
public interface WholesalePriceDao {

    WholesalePricePk insert(WholesalePrice dto) throws WholesalePriceDaoException;

    void update(WholesalePricePk pk, WholesalePrice dto) throws WholesalePriceDaoException;

    void delete(WholesalePricePk pk) throws WholesalePriceDaoException;

    int count(WholesalePricePk pk) throws WholesalePriceDaoException;

    WholesalePrice[] findAllByPillar(String pillarId) throws WholesalePriceDaoException;

    WholesalePrice[] findAllByPillarAndBranch(String pillarId, String branchId) throws WholesalePriceDaoException;

    WholesalePrice[] findAllByPillarAndState(String pillarId, String stateId) throws WholesalePriceDaoException;

    /**
     * Has the same parameters as findAllByPillarAndState, so only the method name tells the two
     * finders apart.
     */
    WholesalePrice[] findAllByPillarAndState_ALW_STATE(String pillarId, String stateId) throws WholesalePriceDaoException;
}
