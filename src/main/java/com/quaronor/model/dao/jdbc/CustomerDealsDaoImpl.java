/*
 * Finds and updates the monthly deals row for a pillar, state, major group and branch, limited to
 * major groups linked to a given business through DEALS_MAJOR_GROUP. No key columns are passed to
 * the base class; the finder and the update spell out their own conditions.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerDealsDao;
import com.quaronor.model.dao.dto.CustomerDeals;
import com.quaronor.model.dao.exceptions.CustomerDealsDaoException;

import java.sql.Connection;

public class CustomerDealsDaoImpl extends AbstractDaoImpl<CustomerDeals, CustomerDealsDaoException> implements CustomerDealsDao {

    public CustomerDealsDaoImpl() {
        this(null);
    }

    public CustomerDealsDaoImpl(Connection conn) {
        super(conn, CustomerDeals.class, CustomerDealsDaoException.class);
    }

    /**
     * Appended after the other conditions, so its single ? is bound last, with the business id.
     */
    private static final String OF_BUSINESS = " AND EXISTS (SELECT 1 FROM DEALS_MAJOR_GROUP D WHERE D.DMG_PILLAR_ID = CDS_PILLAR_ID"
            + " AND D.DMG_STATE_ID = CDS_STATE_ID AND D.DMG_MAJOR_GRP_ID = CDS_MAJOR_GRP_ID AND D.DMG_BUSINESS_ID = ?)";

    public CustomerDeals findDeals(String pillarId, String branchId, String majorGroupId, String stateId, int month, int year, String businessId)
            throws CustomerDealsDaoException {
        // A row for the given branch and a branch-less row can both match; the ORDER BY puts the
        // branch row first (0) and the null-branch row after it (1). The business id binds last
        // because OF_BUSINESS follows the month and year tests.
        return selectOne("CDS_PILLAR_ID = ? AND (CDS_BRANCH_ID = ? OR CDS_BRANCH_ID IS NULL) AND CDS_MAJOR_GRP_ID = ? AND CDS_STATE_ID = ?"
                + " AND CDS_MONTH = ? AND CDS_YEAR = ?" + OF_BUSINESS + " ORDER BY CASE WHEN CDS_BRANCH_ID IS NULL THEN 1 ELSE 0 END",
                pillarId, branchId, majorGroupId, stateId, month, year, businessId);
    }

    public void insert(CustomerDeals dto) throws CustomerDealsDaoException { insertRow(dto); }

    public int update(CustomerDeals dto, String businessId) throws CustomerDealsDaoException {
        // IS NOT DISTINCT FROM matches null to null, so a dto with no branch id updates the
        // branch-less row, where = would match nothing. Binds follow the placeholders: six SET
        // values, six WHERE values, then the business id. The result of execute is returned.
        return execute("UPDATE CUSTOMER_DEALS SET CDS_TC_ID = ?, CDS_TC_FILE = ?, CDS_TCT_FILE = ?, CDS_MD_ID = ?, CDS_MD_FILE = ?, CDS_MDT_FILE = ?"
                + " WHERE CDS_PILLAR_ID = ? AND CDS_STATE_ID = ? AND CDS_BRANCH_ID IS NOT DISTINCT FROM ? AND CDS_MAJOR_GRP_ID = ?"
                + " AND CDS_MONTH = ? AND CDS_YEAR = ?" + OF_BUSINESS, dto.getCdsTcId(), dto.getCdsTcFile(), dto.getCdsTctFile(),
                dto.getCdsMdId(), dto.getCdsMdFile(), dto.getCdsMdtFile(), dto.getCdsPillarId(), dto.getCdsStateId(), dto.getCdsBranchId(),
                dto.getCdsMajorGrpId(), dto.getCdsMonth(), dto.getCdsYear(), businessId);
    }
}
