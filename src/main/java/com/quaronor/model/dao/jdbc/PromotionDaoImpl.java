/*
 * Maps Promotion rows keyed by pillar, state and promotion type. Each CRUD and finder call goes to
 * an inherited AbstractDaoImpl helper, and this class supplies only the SQL condition and its
 * arguments.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.PromotionDao;
import com.quaronor.model.dao.dto.Promotion;
import com.quaronor.model.dao.dto.PromotionPk;
import com.quaronor.model.dao.exceptions.PromotionDaoException;

import java.sql.Connection;

public class PromotionDaoImpl extends AbstractDaoImpl<Promotion, PromotionDaoException> implements PromotionDao {

    public PromotionDaoImpl() {
        this(null);
    }

    public PromotionDaoImpl(Connection conn) {
        // The three key columns are listed in the same order in which findByPrimaryKey passes its
        // values to selectByKey.
        super(conn, Promotion.class, PromotionDaoException.class, "PN_PILLAR_ID", "PN_STATE_ID", "PN_PROMOTION_TYPE");
    }

    public PromotionPk insert(Promotion dto) throws PromotionDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(PromotionPk pk, Promotion dto) throws PromotionDaoException {
        updateRow(pk, dto);
    }

    public void delete(PromotionPk pk) throws PromotionDaoException {
        deleteRow(pk);
    }

    public int count(PromotionPk pk) throws PromotionDaoException {
        return countRow(pk);
    }

    public Promotion[] findFullListByPillarState(String pillarId, String stateId) throws PromotionDaoException {
        // Delegates to findAllByPillarState, so both finders return the same rows.
        return findAllByPillarState(pillarId, stateId);
    }

    public Promotion[] findAllByPillarState(String pillarId, String stateId) throws PromotionDaoException {
        // The two arguments bind to the placeholders in order, and no ORDER BY is given, so the
        // database decides the row order.
        return select("PN_PILLAR_ID = ? AND PN_STATE_ID = ?", pillarId, stateId);
    }

    public Promotion findByPrimaryKey(String pillarId, String stateId, String promotionType) throws PromotionDaoException {
        return selectByKey(pillarId, stateId, promotionType);
    }
}
