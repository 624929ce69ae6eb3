/*
 * Declares insert, update, delete, count and list queries on PROMOTION rows of a pillar and state.
 * The lookup takes pillar, state and promotion type.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Promotion;
import com.quaronor.model.dao.dto.PromotionPk;
import com.quaronor.model.dao.exceptions.PromotionDaoException;

/** Access to PROMOTION. */
public interface PromotionDao {

    /**
     * Returns the key of the new row, which update, delete and count take.
     */
    PromotionPk insert(Promotion dto) throws PromotionDaoException;

    void update(PromotionPk pk, Promotion dto) throws PromotionDaoException;

    void delete(PromotionPk pk) throws PromotionDaoException;

    int count(PromotionPk pk) throws PromotionDaoException;

    Promotion[] findFullListByPillarState(String pillarId, String stateId) throws PromotionDaoException;

    Promotion[] findAllByPillarState(String pillarId, String stateId) throws PromotionDaoException;

    /**
     * Pillar, state and promotion type, all Strings, pick the row, so their order matters.
     */
    Promotion findByPrimaryKey(String pillarId, String stateId, String promotionType) throws PromotionDaoException;
}
