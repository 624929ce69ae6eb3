/*
 * Maps SubCommodity rows keyed by pillar, state, sub-commodity id and item type id. It offers
 * CRUD, a count by key, and finders by pillar, by pillar and state, and by full key.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SubCommodityDao;
import com.quaronor.model.dao.dto.SubCommodity;
import com.quaronor.model.dao.dto.SubCommodityPk;
import com.quaronor.model.dao.exceptions.SubCommodityDaoException;

import java.sql.Connection;

public class SubCommodityDaoImpl extends AbstractDaoImpl<SubCommodity, SubCommodityDaoException> implements SubCommodityDao {

    public SubCommodityDaoImpl() {
        this(null);
    }

    public SubCommodityDaoImpl(Connection conn) {
        // Item type is part of the key, so one sub-commodity id may have several rows, one per
        // item type.
        super(conn, SubCommodity.class, SubCommodityDaoException.class, "SC_PILLAR_ID", "SC_STATE_ID", "SC_SUB_COMMODITY_ID", "SC_ITEM_TYPE_ID");
    }

    public SubCommodityPk insert(SubCommodity dto) throws SubCommodityDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(SubCommodityPk pk, SubCommodity dto) throws SubCommodityDaoException {
        updateRow(pk, dto);
    }

    public void delete(SubCommodityPk pk) throws SubCommodityDaoException {
        deleteRow(pk);
    }

    public int count(SubCommodityPk pk) throws SubCommodityDaoException {
        return countRow(pk);
    }

    public SubCommodity[] findAllByPillar(String pillarId) throws SubCommodityDaoException {
        // Returns rows from every state in the pillar.
        return select("SC_PILLAR_ID = ?", pillarId);
    }

    public SubCommodity[] findAllByPillarAndState(String pillarId, String stateId) throws SubCommodityDaoException {
        return select("SC_PILLAR_ID = ? AND SC_STATE_ID = ?", pillarId, stateId);
    }

    public SubCommodity findByPrimaryKey(String pillarId, String stateId, String subCommodityId, String itemTypeId) throws SubCommodityDaoException {
        // Arguments follow the key column order set in the constructor, and all four are needed to
        // single out one row.
        return selectByKey(pillarId, stateId, subCommodityId, itemTypeId);
    }
}
