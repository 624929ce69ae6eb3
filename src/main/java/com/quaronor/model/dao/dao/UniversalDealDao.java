/*
 * Declares the operations on UNIVERSAL_DEAL rows. Update, delete and count take the
 * UniversalDealPk that insert returns. The finders select deals either by state alone or by
 * pillar, state, branch and major group.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.UniversalDeal;
import com.quaronor.model.dao.dto.UniversalDealPk;
import com.quaronor.model.dao.exceptions.UniversalDealDaoException;

/** Access to UNIVERSAL_DEAL. */
public interface UniversalDealDao {

    UniversalDealPk insert(UniversalDeal dto) throws UniversalDealDaoException;

    void update(UniversalDealPk pk, UniversalDeal dto) throws UniversalDealDaoException;

    void delete(UniversalDealPk pk) throws UniversalDealDaoException;

    int count(UniversalDealPk pk) throws UniversalDealDaoException;

    /**
     * Takes only a state id, with no pillar, unlike the other finder.
     */
    UniversalDeal[] findWhereUdStateIdEquals(String stateId) throws UniversalDealDaoException;

    /** the current universal deals of the branch for the major group */
    UniversalDeal[] findByBranchAndMajorGroup(String pillarId, String stateId, String branchId, String majorGroupId) throws UniversalDealDaoException;
}
