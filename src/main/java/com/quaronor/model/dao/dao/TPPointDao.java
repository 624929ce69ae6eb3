package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.TPPoint;
import com.quaronor.model.dao.dto.TPPointPk;
import com.quaronor.model.dao.exceptions.TPPointDaoException;

/** Access to TP_POINT. */
public interface TPPointDao {

    /**
     * Returns the key of the new row, which update, delete and count take.
     */
    TPPointPk insert(TPPoint dto) throws TPPointDaoException;

    void update(TPPointPk pk, TPPoint dto) throws TPPointDaoException;

    void delete(TPPointPk pk) throws TPPointDaoException;

    /**
     * The number of rows with this key. Zero means the point is absent, so insert is needed rather
     * than update.
     */
    int count(TPPointPk pk) throws TPPointDaoException;

    TPPoint[] findAllByPillarAndState(String pillarId, String stateId) throws TPPointDaoException;

    /** the customer's points in the promotion with the promotion's description and dates, or null */
    com.quaronor.model.dao.dto.TPPointDetail findPromoDetailsByPrimaryKey(String pillarId, String stateId, String customerId, String promotionId)
            throws TPPointDaoException;
}
