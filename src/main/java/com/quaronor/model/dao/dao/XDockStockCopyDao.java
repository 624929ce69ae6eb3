package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.Stock;
import com.quaronor.model.dao.dto.XDockBranch;
import com.quaronor.model.dao.exceptions.XDockStockCopyDaoException;

/** The cross-dock stock copy: XDOCK_COPY (per state: stock waiting for a copy), the branch links of BRANCH and STOCK. */
public interface XDockStockCopyDao {

    /** the states whose stock waits for a copy */
    State[] getStateXDockStock() throws XDockStockCopyDaoException;

    /** the branches of a state that have a source branch */
    XDockBranch[] getXDockStockBranchLink(String stateId) throws XDockStockCopyDaoException;

    /** the stock of each product of a branch */
    Stock[] getXDockStockValueFromBranch(String pillarId, String stateId, String branchId) throws XDockStockCopyDaoException;

    /**
     * Writes one product's stock on hand in one branch. Call updateXDockStockCopied only after
     * every linked branch of the state is done, since getStateXDockStock then no longer returns
     * it.
     */
    void updateXDockStockValue(String pillarId, String stateId, String branchId, String productId, int stockOnHand) throws XDockStockCopyDaoException;

    /** marks the stock of the state copied */
    void updateXDockStockCopied(String stateId) throws XDockStockCopyDaoException;
}
