/*
 * Reads and writes wholesale price rows keyed on pillar, state, product, branch and wholesale id.
 * Insert, update, delete and count pass a DTO or key to the base class's row methods. Three
 * finders filter by pillar alone, or by pillar with branch, or by pillar with state.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.WholesalePriceDao;
import com.quaronor.model.dao.dto.WholesalePrice;
import com.quaronor.model.dao.dto.WholesalePricePk;
import com.quaronor.model.dao.exceptions.WholesalePriceDaoException;

import java.sql.Connection;

public class WholesalePriceDaoImpl extends AbstractDaoImpl<WholesalePrice, WholesalePriceDaoException> implements WholesalePriceDao {

    public WholesalePriceDaoImpl() {
        this(null);
    }

    public WholesalePriceDaoImpl(Connection conn) {
        super(conn, WholesalePrice.class, WholesalePriceDaoException.class, "WP_PILLAR_ID", "WP_STATE_ID", "WP_PRODUCT_ID", "WP_BRANCH_ID", "WP_WSALE_ID");
    }

    public WholesalePricePk insert(WholesalePrice dto) throws WholesalePriceDaoException {
        // The returned key is built by the DTO itself once insertRow has returned. If insertRow
        // throws, no key is created.
        insertRow(dto); return dto.createPk();
    }

    public void update(WholesalePricePk pk, WholesalePrice dto) throws WholesalePriceDaoException {
        // pk selects the row to change and dto supplies the new values, so the two must refer to
        // the same five key columns unless the key itself is being moved.
        updateRow(pk, dto);
    }

    public void delete(WholesalePricePk pk) throws WholesalePriceDaoException {
        deleteRow(pk);
    }

    public int count(WholesalePricePk pk) throws WholesalePriceDaoException {
        return countRow(pk);
    }

    public WholesalePrice[] findAllByPillar(String pillarId) throws WholesalePriceDaoException {
        return select("WP_PILLAR_ID = ?", pillarId);
    }

    public WholesalePrice[] findAllByPillarAndBranch(String pillarId, String branchId) throws WholesalePriceDaoException {
        return select("WP_PILLAR_ID = ? AND WP_BRANCH_ID = ?", pillarId, branchId);
    }

    public WholesalePrice[] findAllByPillarAndState(String pillarId, String stateId) throws WholesalePriceDaoException {
        return select("WP_PILLAR_ID = ? AND WP_STATE_ID = ?", pillarId, stateId);
    }

    public WholesalePrice[] findAllByPillarAndState_ALW_STATE(String pillarId, String stateId) throws WholesalePriceDaoException {
        // Returns the same rows as findAllByPillarAndState; this call adds no condition of its
        // own.
        return findAllByPillarAndState(pillarId, stateId);
    }
}
