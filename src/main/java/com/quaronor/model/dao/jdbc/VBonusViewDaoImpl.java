/*
 * Reads current bonus rows of one pillar, state, major group and branch, split into single bonuses
 * and parcel-deal bonuses. Both queries share the same filter and ordering and differ only in how
 * they test the parcel deal id.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VBonusViewDao;
import com.quaronor.model.dao.dto.VBonusView;
import com.quaronor.model.dao.exceptions.VBonusViewDaoException;

import java.sql.Connection;

public class VBonusViewDaoImpl extends AbstractDaoImpl<VBonusView, VBonusViewDaoException> implements VBonusViewDao {

    private static final String WHERE = "BO_PILLAR_ID = ? AND BO_STATE_ID = ? AND BO_MAJOR_GROUP_ID = ? AND BO_BRANCH_ID = ?"
            + " AND CURRENT_DATE BETWEEN CAST(BO_BONUS_START AS DATE) AND CAST(BO_BONUS_END AS DATE)";
    private static final String ORDER = " ORDER BY BO_PRODUCT_ID, BO_BONUS_PARCEL_DEAL_ID, BO_LINE_NUMBER";

    public VBonusViewDaoImpl() {
        this(null);
    }

    public VBonusViewDaoImpl(Connection conn) {
        super(conn, VBonusView.class, VBonusViewDaoException.class);
    }

    public VBonusView[] findByCustomer(String pillarId, String stateId, String majorGroupId, String branchId) throws VBonusViewDaoException {
        // COALESCE turns a null parcel deal id into '', so null, '' and '0' all count as no parcel
        // deal, and findParcelDealByCustomer takes exactly the other rows. Arguments bind in
        // placeholder order: pillar, state, major group, branch.
        return select(WHERE + " AND COALESCE(BO_BONUS_PARCEL_DEAL_ID, '') IN ('', '0')" + ORDER, pillarId, stateId, majorGroupId, branchId);
    }

    public VBonusView[] findParcelDealByCustomer(String pillarId, String stateId, String majorGroupId, String branchId)
            throws VBonusViewDaoException {
        return select(WHERE + " AND COALESCE(BO_BONUS_PARCEL_DEAL_ID, '') NOT IN ('', '0')" + ORDER, pillarId, stateId, majorGroupId, branchId);
    }
}
