/*
 * Data access for universal deal rows: key-based insert, update, delete and count through
 * AbstractDaoImpl's row helpers, and two filtered lists. One list matches a state alone; the other
 * matches pillar, state, branch and major group, and keeps only deals whose date range covers
 * today.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.UniversalDealDao;
import com.quaronor.model.dao.dto.UniversalDeal;
import com.quaronor.model.dao.dto.UniversalDealPk;
import com.quaronor.model.dao.exceptions.UniversalDealDaoException;

import java.sql.Connection;

public class UniversalDealDaoImpl extends AbstractDaoImpl<UniversalDeal, UniversalDealDaoException> implements UniversalDealDao {

    public UniversalDealDaoImpl() {
        this(null);
    }

    public UniversalDealDaoImpl(Connection conn) {
        super(conn, UniversalDeal.class, UniversalDealDaoException.class, "UD_PILLAR_ID", "UD_PRODUCT_ID", "UD_STATE_ID", "UD_BRANCH_ID", "UD_MAJOR_GROUP_ID");
    }

    public UniversalDealPk insert(UniversalDeal dto) throws UniversalDealDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(UniversalDealPk pk, UniversalDeal dto) throws UniversalDealDaoException {
        updateRow(pk, dto);
    }

    public void delete(UniversalDealPk pk) throws UniversalDealDaoException {
        deleteRow(pk);
    }

    public int count(UniversalDealPk pk) throws UniversalDealDaoException {
        return countRow(pk);
    }

    public UniversalDeal[] findWhereUdStateIdEquals(String stateId) throws UniversalDealDaoException {
        return select("UD_STATE_ID = ?", stateId);
    }

    /**
     * Start and end are cast to DATE so a time-of-day part cannot exclude today: a deal ending on
     * today's date at any hour still qualifies, since BETWEEN includes both ends. The four
     * arguments bind in the order of the placeholders.
     */
    public UniversalDeal[] findByBranchAndMajorGroup(String pillarId, String stateId, String branchId, String majorGroupId) throws UniversalDealDaoException {
        return select("UD_PILLAR_ID = ? AND UD_STATE_ID = ? AND UD_BRANCH_ID = ? AND UD_MAJOR_GROUP_ID = ?"
                + " AND CURRENT_DATE BETWEEN CAST(UD_UNIVERSAL_DEAL_START AS DATE) AND CAST(UD_UNIVERSAL_DEAL_END AS DATE)",
                pillarId, stateId, branchId, majorGroupId);
    }
}
