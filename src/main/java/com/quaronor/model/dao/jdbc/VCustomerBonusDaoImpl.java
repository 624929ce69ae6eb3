package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VCustomerBonusDao;
import com.quaronor.model.dao.dto.VCustomerBonus;
import com.quaronor.model.dao.exceptions.VCustomerBonusDaoException;

import java.sql.Connection;

/**
 * The customer's own bonus deals. The branch and major group of the customer narrow nothing here: the rows are
 * the customer's already (the filter names the customer's scope, as the callers pass it).
 */
public class VCustomerBonusDaoImpl extends AbstractDaoImpl<VCustomerBonus, VCustomerBonusDaoException> implements VCustomerBonusDao {

    /**
     * Only the customer is bound here. The window includes the first and last days because the
     * casts drop the time.
     */
    private static final String WHERE = "CBO_PILLAR_ID = ? AND CBO_STATE_ID = ? AND CBO_CUSTOMER_ID = ?"
            + " AND CURRENT_DATE BETWEEN CAST(CBO_BONUS_START AS DATE) AND CAST(CBO_BONUS_END AS DATE)";
    private static final String ORDER = " ORDER BY CBO_PRODUCT_ID, CBO_PARCEL_DEAL_ID, CBO_LINE_NUMBER";

    public VCustomerBonusDaoImpl() {
        this(null);
    }

    public VCustomerBonusDaoImpl(Connection conn) {
        super(conn, VCustomerBonus.class, VCustomerBonusDaoException.class);
    }

    public VCustomerBonus[] findAllByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId,
            String majorGroupId) throws VCustomerBonusDaoException {
        // A null, '' or '0' parcel id counts as a single bonus. The coalesce keeps null ids out of
        // the NOT IN trap, where they would land in neither list.
        return select(WHERE + " AND COALESCE(CBO_PARCEL_DEAL_ID, '') IN ('', '0')" + ORDER, pillarId, stateId, customerId);
    }

    public VCustomerBonus[] findParcelDealsByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId,
            String majorGroupId) throws VCustomerBonusDaoException {
        // This is the complement of findAllByCustomerFiltered over the same current rows.
        return select(WHERE + " AND COALESCE(CBO_PARCEL_DEAL_ID, '') NOT IN ('', '0')" + ORDER, pillarId, stateId, customerId);
    }
}
