package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.XDockBranch;
import com.quaronor.model.dao.dto.XDockFlagBranch;
import com.quaronor.model.dao.exceptions.XDockCopyDaoException;

/** The cross-dock flag copy: XDOCK_COPY (per state: product-branch file loaded, flags copied), the branch links of BRANCH and the flags of PRODUCT_BRANCH. */
public interface XDockCopyDao {

    /** the states whose product-branch file was loaded and whose flags are not copied yet */
    State[] getFileLoadedByState() throws XDockCopyDaoException;

    /** the branches of a state that have a source branch */
    XDockBranch[] getXDockBranchLink(String stateId) throws XDockCopyDaoException;

    /** the cross-dock flag of each product of a branch */
    XDockFlagBranch[] getXDockValueFromBranch(String pillarId, String stateId, String branchId) throws XDockCopyDaoException;

    /**
     * Writes one product's flag in one branch. Call productBranchXDockCopied only after every
     * linked branch of the state is updated. Once marked, getFileLoadedByState stops returning the
     * state, and the stock becomes due for its copy.
     */
    void updateXDockValue(String pillarId, String stateId, String branchId, String productId, String xdockFlag) throws XDockCopyDaoException;

    /** marks the flags of the state copied, and its stock waiting for a copy */
    void productBranchXDockCopied(String stateId) throws XDockCopyDaoException;

    /** marks the product-branch file of the state loaded: its flags wait for a copy */
    void productBranchFileLoaded(String stateId) throws XDockCopyDaoException;
}
