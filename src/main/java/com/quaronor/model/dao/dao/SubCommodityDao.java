/*
 * Declares insert, update, delete, count and lookups for SUB_COMMODITY rows, by key object or by
 * pillar, state, sub-commodity and item type ids.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.SubCommodity;
import com.quaronor.model.dao.dto.SubCommodityPk;
import com.quaronor.model.dao.exceptions.SubCommodityDaoException;

/** Access to SUB_COMMODITY. */
public interface SubCommodityDao {

    SubCommodityPk insert(SubCommodity dto) throws SubCommodityDaoException;

    void update(SubCommodityPk pk, SubCommodity dto) throws SubCommodityDaoException;

    void delete(SubCommodityPk pk) throws SubCommodityDaoException;

    int count(SubCommodityPk pk) throws SubCommodityDaoException;

    /**
     * Takes no state id, so rows are selected by pillar only.
     */
    SubCommodity[] findAllByPillar(String pillarId) throws SubCommodityDaoException;

    SubCommodity[] findAllByPillarAndState(String pillarId, String stateId) throws SubCommodityDaoException;

    /**
     * Four Strings in the order pillar, state, sub-commodity, item type pick one row; swapped
     * arguments still compile.
     */
    SubCommodity findByPrimaryKey(String pillarId, String stateId, String subCommodityId, String itemTypeId) throws SubCommodityDaoException;
}
