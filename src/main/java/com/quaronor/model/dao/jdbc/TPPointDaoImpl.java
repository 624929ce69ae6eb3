/*
 * Maps TPPoint rows keyed by pillar, state, customer and promotion id, with CRUD and finders.
 * findPromoDetailsByPrimaryKey joins a point row to its promotion in TP_PROMOTIONS and maps the
 * result to TPPointDetail through a second, short-lived DAO.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.TPPointDao;
import com.quaronor.model.dao.dto.TPPoint;
import com.quaronor.model.dao.dto.TPPointPk;
import com.quaronor.model.dao.exceptions.TPPointDaoException;

import java.sql.Connection;

public class TPPointDaoImpl extends AbstractDaoImpl<TPPoint, TPPointDaoException> implements TPPointDao {

    public TPPointDaoImpl() {
        this(null);
    }

    public TPPointDaoImpl(Connection conn) {
        super(conn, TPPoint.class, TPPointDaoException.class, "TPT_PILLAR_ID", "TPT_STATE_ID", "TPT_CUSTOMER_ID", "TPT_PROMOTION_ID");
    }

    public TPPointPk insert(TPPoint dto) throws TPPointDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(TPPointPk pk, TPPoint dto) throws TPPointDaoException {
        updateRow(pk, dto);
    }

    public void delete(TPPointPk pk) throws TPPointDaoException {
        deleteRow(pk);
    }

    public int count(TPPointPk pk) throws TPPointDaoException {
        return countRow(pk);
    }

    public TPPoint[] findAllByPillarAndState(String pillarId, String stateId) throws TPPointDaoException {
        return select("TPT_PILLAR_ID = ? AND TPT_STATE_ID = ?", pillarId, stateId);
    }

    public com.quaronor.model.dao.dto.TPPointDetail findPromoDetailsByPrimaryKey(String pillarId, String stateId, String customerId,
            String promotionId) throws TPPointDaoException {
        // The empty braces make an anonymous subclass, so a DAO typed to TPPointDetail can be
        // built here. It is given this DAO's userConn value, and it needs no key columns because
        // it only runs one query.
        AbstractDaoImpl<com.quaronor.model.dao.dto.TPPointDetail, TPPointDaoException> details =
                new AbstractDaoImpl<com.quaronor.model.dao.dto.TPPointDetail, TPPointDaoException>(userConn,
                        com.quaronor.model.dao.dto.TPPointDetail.class, TPPointDaoException.class) { };
        // The join matches the promotion on pillar, state and promotion id, and the WHERE clause
        // binds the four key values in that order.
        com.quaronor.model.dao.dto.TPPointDetail[] rows = details.query("SELECT T.*, M.* FROM TP_POINT T JOIN TP_PROMOTIONS M"
                + " ON M.TPM_PILLAR_ID = T.TPT_PILLAR_ID AND M.TPM_STATE_ID = T.TPT_STATE_ID AND M.TPM_PROMOTION_ID = T.TPT_PROMOTION_ID"
                + " WHERE T.TPT_PILLAR_ID = ? AND T.TPT_STATE_ID = ? AND T.TPT_CUSTOMER_ID = ? AND T.TPT_PROMOTION_ID = ?",
                pillarId, stateId, customerId, promotionId);
        // Returns null when no point row joins to a promotion; otherwise it returns the first row.
        return rows.length == 0 ? null : rows[0];
    }
}
