/*
 * Maintains item type rows keyed by IT_PILLAR_ID, IT_ITEM_TYPE_ID and IT_STATE_ID, with key-based
 * insert, update, delete and count and with finders by pillar, by pillar and state, or by
 * supplier. Each finder passes a condition whose ? placeholders are bound from its arguments in
 * order.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dto.ItemType;
import com.quaronor.model.dao.dto.ItemTypePk;
import com.quaronor.model.dao.exceptions.ItemTypeDaoException;

import java.sql.Connection;

public class ItemTypeDaoImpl extends AbstractDaoImpl<ItemType, ItemTypeDaoException> implements ItemTypeDao {

    public ItemTypeDaoImpl() {
        this(null);
    }

    public ItemTypeDaoImpl(Connection conn) {
        super(conn, ItemType.class, ItemTypeDaoException.class, "IT_PILLAR_ID", "IT_ITEM_TYPE_ID", "IT_STATE_ID");
    }

    public ItemTypePk insert(ItemType dto) throws ItemTypeDaoException {
        // The returned key is built from the DTO after insertRow, so it reflects whatever values
        // the DTO holds at that point.
        insertRow(dto); return dto.createPk();
    }

    public void update(ItemTypePk pk, ItemType dto) throws ItemTypeDaoException {
        updateRow(pk, dto);
    }

    public void delete(ItemTypePk pk) throws ItemTypeDaoException {
        deleteRow(pk);
    }

    public int count(ItemTypePk pk) throws ItemTypeDaoException {
        return countRow(pk);
    }

    public ItemType[] findAllByPillar(String pillarId) throws ItemTypeDaoException {
        return select("IT_PILLAR_ID = ?", pillarId);
    }

    public ItemType[] findAllByPillarState(String pillarId, String stateId) throws ItemTypeDaoException {
        return select("IT_PILLAR_ID = ? AND IT_STATE_ID = ?", pillarId, stateId);
    }

    public ItemType[] findAllBySupplier(String pillarId, String stateId, String supplierId) throws ItemTypeDaoException {
        // EXISTS only tests whether some PRODUCT row from the given supplier has the same pillar,
        // state and item type, so each item type appears once, however many such products there
        // are.
        return select("IT_PILLAR_ID = ? AND IT_STATE_ID = ? AND EXISTS (SELECT 1 FROM PRODUCT WHERE PR_PILLAR_ID = IT_PILLAR_ID"
                + " AND PR_STATE_ID = IT_STATE_ID AND PR_ITEM_TYPE_ID = IT_ITEM_TYPE_ID AND PR_SUPPLIER_ID = ?)", pillarId, stateId, supplierId);
    }

    public ItemType[] findAll() throws ItemTypeDaoException {
        // No condition is passed, so no filter is applied.
        return select(null);
    }
}
