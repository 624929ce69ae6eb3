/*
 * Declares the operations on TP_PROMOTIONS rows. Update, delete and count are addressed by the
 * TPPromotionsPk that insert returns. The single finder returns the rows of one pillar and state
 * as an array.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.TPPromotions;
import com.quaronor.model.dao.dto.TPPromotionsPk;
import com.quaronor.model.dao.exceptions.TPPromotionsDaoException;

/** Access to TP_PROMOTIONS. */
public interface TPPromotionsDao {

    TPPromotionsPk insert(TPPromotions dto) throws TPPromotionsDaoException;

    void update(TPPromotionsPk pk, TPPromotions dto) throws TPPromotionsDaoException;

    void delete(TPPromotionsPk pk) throws TPPromotionsDaoException;

    int count(TPPromotionsPk pk) throws TPPromotionsDaoException;

    TPPromotions[] findAllByPillarAndState(String pillarId, String stateId) throws TPPromotionsDaoException;
}
