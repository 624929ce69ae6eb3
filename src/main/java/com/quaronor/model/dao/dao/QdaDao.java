package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Qda;
import com.quaronor.model.dao.dto.QdaPk;
import com.quaronor.model.dao.exceptions.QdaDaoException;

/** Access to QDA. */
public interface QdaDao {

    /**
     * Adds the QDA and returns the key it is stored under.
     */
    QdaPk insert(Qda dto) throws QdaDaoException;

    void update(QdaPk pk, Qda dto) throws QdaDaoException;

    void delete(QdaPk pk) throws QdaDaoException;

    int count(QdaPk pk) throws QdaDaoException;

    /**
     * Filters by pillar and branch, with no state. The customer finders below keep plain QDAs and
     * parcel deals apart.
     */
    Qda[] findAllByPillarAndBranch(String pillarId, String branchId) throws QdaDaoException;

    /** the QDAs (not parcel deals) of the customer's major group, wholesale code and branch, by product */
    Qda[] findAllByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId) throws QdaDaoException;

    /** the QDA parcel deals of the customer's major group, wholesale code and branch, by product */
    Qda[] findAllParcelDealsForCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId)
            throws QdaDaoException;
}
