/*
 * Declares insert, update, delete, count and finders on ITEM_TYPE rows, which are addressed by an
 * ItemTypePk or by pillar, state and supplier ids.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ItemType;
import com.quaronor.model.dao.dto.ItemTypePk;
import com.quaronor.model.dao.exceptions.ItemTypeDaoException;

/** Access to ITEM_TYPE. */
public interface ItemTypeDao {

    /**
     * Returns the key of the new row, which update and delete then take.
     */
    ItemTypePk insert(ItemType dto) throws ItemTypeDaoException;

    /**
     * The key picks the row and the DTO carries the values written, so the two are passed apart.
     */
    void update(ItemTypePk pk, ItemType dto) throws ItemTypeDaoException;

    void delete(ItemTypePk pk) throws ItemTypeDaoException;

    int count(ItemTypePk pk) throws ItemTypeDaoException;

    ItemType[] findAllByPillar(String pillarId) throws ItemTypeDaoException;

    /**
     * Narrows findAllByPillar to one state.
     */
    ItemType[] findAllByPillarState(String pillarId, String stateId) throws ItemTypeDaoException;

    /** the item types of the pillar and state that have products of the supplier */
    ItemType[] findAllBySupplier(String pillarId, String stateId, String supplierId) throws ItemTypeDaoException;

    /**
     * Not limited to any pillar or state.
     */
    ItemType[] findAll() throws ItemTypeDaoException;
}
