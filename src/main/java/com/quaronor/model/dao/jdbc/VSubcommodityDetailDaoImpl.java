/*
 * Reads sub-commodity detail view rows for a pillar, state and branch, optionally narrowed to one
 * supplier. Pillar, state, item type and sub-commodity are given to the base class as key columns,
 * but both finders filter by condition instead.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VSubcommodityDetailDao;
import com.quaronor.model.dao.dto.VSubcommodityDetail;
import com.quaronor.model.dao.exceptions.VSubcommodityDetailDaoException;

import java.sql.Connection;

public class VSubcommodityDetailDaoImpl extends AbstractDaoImpl<VSubcommodityDetail, VSubcommodityDetailDaoException> implements VSubcommodityDetailDao {

    public VSubcommodityDetailDaoImpl() {
        this(null);
    }

    public VSubcommodityDetailDaoImpl(Connection conn) {
        super(conn, VSubcommodityDetail.class, VSubcommodityDetailDaoException.class,
                "VSC_PILLAR_ID", "VSC_STATE_ID", "VSC_ITEM_TYPE_ID", "VSC_SUB_COMMODITY_ID");
    }

    public VSubcommodityDetail[] findAllByPillarStateBranch(String pillarId, String stateId, String branchId) throws VSubcommodityDetailDaoException {
        // There is no ORDER BY, so row order is left to the database. The same holds for the
        // supplier variant below.
        return select("VSC_PILLAR_ID = ? AND VSC_STATE_ID = ? AND VSC_BRANCH_ID = ?", pillarId, stateId, branchId);
    }

    public VSubcommodityDetail[] findAllByPillarStateBranchSupplier(String pillarId, String stateId, String branchId, String supplierId) throws VSubcommodityDetailDaoException {
        return select("VSC_PILLAR_ID = ? AND VSC_STATE_ID = ? AND VSC_BRANCH_ID = ? AND VSC_SUPPLIER_ID = ?", pillarId, stateId, branchId, supplierId);
    }
}
