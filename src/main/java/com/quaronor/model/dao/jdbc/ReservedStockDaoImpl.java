/*
 * Maps ReservedStock rows keyed by pillar, state, product, target type and target code. It offers
 * insert, update, delete and one finder over a pillar and state.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ReservedStockDao;
import com.quaronor.model.dao.dto.ReservedStock;
import com.quaronor.model.dao.dto.ReservedStockPk;
import com.quaronor.model.dao.exceptions.ReservedStockDaoException;

import java.sql.Connection;

public class ReservedStockDaoImpl extends AbstractDaoImpl<ReservedStock, ReservedStockDaoException> implements ReservedStockDao {

    public ReservedStockDaoImpl() {
        this(null);
    }

    public ReservedStockDaoImpl(Connection conn) {
        super(conn, ReservedStock.class, ReservedStockDaoException.class, "RS_PILLAR_ID", "RS_STATE_ID", "RS_PRODUCT_ID", "RS_TARGET_TYPE", "RS_TARGET_CODE");
    }

    public ReservedStockPk insert(ReservedStock dto) throws ReservedStockDaoException {
        // The returned key is built from the DTO after the insert, so it carries the key values
        // the caller set on it.
        insertRow(dto); return dto.createPk();
    }

    public void update(ReservedStockPk pk, ReservedStock dto) throws ReservedStockDaoException {
        updateRow(pk, dto);
    }

    public void delete(ReservedStockPk pk) throws ReservedStockDaoException {
        deleteRow(pk);
    }

    public ReservedStock[] findByPillarAndState(String pillarId, String stateId) throws ReservedStockDaoException {
        // Returns every target row for each product in the pillar and state, in no set order.
        return select("RS_PILLAR_ID = ? AND RS_STATE_ID = ?", pillarId, stateId);
    }
}
