/*
 * Data access for TP promotion rows: inserts, updates, deletes and counts by key object, and lists
 * the rows of one pillar and state. Each method hands its work to the generic row helpers of
 * AbstractDaoImpl, which is given the DTO class, the exception class and three column names, in
 * that order.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.TPPromotionsDao;
import com.quaronor.model.dao.dto.TPPromotions;
import com.quaronor.model.dao.dto.TPPromotionsPk;
import com.quaronor.model.dao.exceptions.TPPromotionsDaoException;

import java.sql.Connection;

public class TPPromotionsDaoImpl extends AbstractDaoImpl<TPPromotions, TPPromotionsDaoException> implements TPPromotionsDao {

    public TPPromotionsDaoImpl() {
        this(null);
    }

    public TPPromotionsDaoImpl(Connection conn) {
        super(conn, TPPromotions.class, TPPromotionsDaoException.class, "TPM_PILLAR_ID", "TPM_STATE_ID", "TPM_PROMOTION_ID");
    }

    public TPPromotionsPk insert(TPPromotions dto) throws TPPromotionsDaoException {
        // The returned key is built by the DTO's createPk once insertRow has returned.
        insertRow(dto); return dto.createPk();
    }

    public void update(TPPromotionsPk pk, TPPromotions dto) throws TPPromotionsDaoException {
        updateRow(pk, dto);
    }

    public void delete(TPPromotionsPk pk) throws TPPromotionsDaoException {
        deleteRow(pk);
    }

    public int count(TPPromotionsPk pk) throws TPPromotionsDaoException {
        return countRow(pk);
    }

    public TPPromotions[] findAllByPillarAndState(String pillarId, String stateId) throws TPPromotionsDaoException {
        return select("TPM_PILLAR_ID = ? AND TPM_STATE_ID = ?", pillarId, stateId);
    }
}
