/*
 * Reads branch rows by business, by pillar and state, or by pillar, state and branch.
 * findDealBranch keeps only branches that DEALS_MAJOR_GROUP lists for a business and deal type.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.BranchDao;
import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.exceptions.BranchDaoException;

import java.sql.Connection;

public class BranchDaoImpl extends AbstractDaoImpl<Branch, BranchDaoException> implements BranchDao {

    public BranchDaoImpl() {
        this(null);
    }

    public BranchDaoImpl(Connection conn) {
        // Only BR_BRANCH_ID is given as the key column.
        super(conn, Branch.class, BranchDaoException.class, "BR_BRANCH_ID");
    }

    public Branch[] findByBrBusinessId(String businessId) throws BranchDaoException {
        return select("BR_BUSINESS_ID = ?", businessId);
    }

    public Branch[] findDealBranch(String pillarId, String stateId, String businessId, String type) throws BranchDaoException {
        // The subquery is correlated on pillar and state, so a branch is returned only when a
        // DEALS_MAJOR_GROUP row of its own pillar and state lists it for the business and type.
        return select("BR_PILLAR_ID = ? AND BR_STATE_ID = ? AND BR_BRANCH_ID IN (SELECT D.DMG_BRANCH_ID FROM DEALS_MAJOR_GROUP D"
                + " WHERE D.DMG_PILLAR_ID = BR_PILLAR_ID AND D.DMG_STATE_ID = BR_STATE_ID AND D.DMG_BUSINESS_ID = ? AND D.DMG_TYPE = ?)",
                pillarId, stateId, businessId, type);
    }
    public Branch findWhereBrPillarIdBrStateIdBrBranchIdEquals(String pillarId, String stateId, String branchId) throws BranchDaoException {
        return selectOne("BR_PILLAR_ID = ? AND BR_STATE_ID = ? AND BR_BRANCH_ID = ?", pillarId, stateId, branchId);
    }

    public Branch[] findWhereBrPillarIdBrStateIdEquals(String pillarId, String stateId) throws BranchDaoException {
        return select("BR_PILLAR_ID = ? AND BR_STATE_ID = ?", pillarId, stateId);
    }
}
