/*
 * Supports copying product-branch cross-dock flags within a state. getFileLoadedByState lists the
 * states whose XDC_XDOCKCOPY is 'N', and getXDockBranchLink gives each branch of a state that has
 * a source branch. getXDockValueFromBranch reads a branch's product flags, and updateXDockValue
 * writes one product's flag at one branch. productBranchXDockCopied marks the state as done.
 * Besides its own base class for flag rows, the class holds two anonymous DAO helpers on the same
 * connection: one for state ids and one for branch links.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.XDockCopyDao;
import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.XDockBranch;
import com.quaronor.model.dao.dto.XDockFlagBranch;
import com.quaronor.model.dao.exceptions.XDockCopyDaoException;

import java.sql.Connection;

/**
 * XDOCK_COPY holds a row per state: XDC_XDOCKCOPY 'N' once the product-branch file of the state is loaded and
 * 'Y' once its cross-dock flags are copied, which also sets XDC_STOCK_COPY 'N' (stock waiting for a copy).
 */
public class XDockCopyDaoImpl extends AbstractDaoImpl<XDockFlagBranch, XDockCopyDaoException> implements XDockCopyDao {

    private final AbstractDaoImpl<State, XDockCopyDaoException> states;
    private final AbstractDaoImpl<XDockBranch, XDockCopyDaoException> links;

    public XDockCopyDaoImpl() {
        this(null);
    }

    public XDockCopyDaoImpl(Connection conn) {
        super(conn, XDockFlagBranch.class, XDockCopyDaoException.class);
        // Both helpers share this DAO's connection and are built with XDockCopyDaoException as
        // their exception class, like the outer DAO.
        states = new AbstractDaoImpl<State, XDockCopyDaoException>(conn, State.class, XDockCopyDaoException.class) { };
        links = new AbstractDaoImpl<XDockBranch, XDockCopyDaoException>(conn, XDockBranch.class, XDockCopyDaoException.class) { };
    }

    public State[] getFileLoadedByState() throws XDockCopyDaoException {
        // The state id is read under the alias ST_STATE_ID, and states come in id order.
        return states.query("SELECT XDC_STATE_ID AS ST_STATE_ID FROM XDOCK_COPY WHERE XDC_XDOCKCOPY = 'N' ORDER BY XDC_STATE_ID");
    }

    public XDockBranch[] getXDockBranchLink(String stateId) throws XDockCopyDaoException {
        // LINKS is package-visible so that XDockStockCopyDaoImpl runs the same branch query. A
        // change to LINKS changes both copies.
        return links.query(LINKS, stateId);
    }

    /** the branches of a state with a source branch (shared with the stock copy) */
    static final String LINKS = "SELECT BR_STATE_ID, BR_BRANCH_ID, BR_SOURCE_BRANCH_ID FROM BRANCH WHERE BR_STATE_ID = ?"
            + " AND COALESCE(BR_SOURCE_BRANCH_ID, '') <> '' ORDER BY BR_BRANCH_ID";

    public XDockFlagBranch[] getXDockValueFromBranch(String pillarId, String stateId, String branchId) throws XDockCopyDaoException {
        // The aliases rename PRODUCT_BRANCH columns to the names the XDockFlagBranch rows are read
        // under. A null flag comes back as 'N', and rows are ordered by product id.
        return query("SELECT PB_PILLAR_ID AS PILLAR, PB_STATE_ID AS BR_STATE_ID, PB_BRANCH_ID AS BR_BRANCH_ID, PB_PRODUCT_ID AS PRODUCT_ID,"
                + " COALESCE(PB_XDOCK_FLAG, 'N') AS XDOCK_FLAG FROM PRODUCT_BRANCH WHERE PB_PILLAR_ID = ? AND PB_STATE_ID = ? AND PB_BRANCH_ID = ?"
                + " ORDER BY PB_PRODUCT_ID", pillarId, stateId, branchId);
    }

    public void updateXDockValue(String pillarId, String stateId, String branchId, String productId, String xdockFlag)
            throws XDockCopyDaoException {
        // Matches exactly one product at one branch. If that product has no PRODUCT_BRANCH row at
        // the branch, nothing is changed and no row is added.
        execute("UPDATE PRODUCT_BRANCH SET PB_XDOCK_FLAG = ? WHERE PB_PILLAR_ID = ? AND PB_STATE_ID = ? AND PB_BRANCH_ID = ?"
                + " AND PB_PRODUCT_ID = ?", xdockFlag, pillarId, stateId, branchId, productId);
    }

    public void productBranchXDockCopied(String stateId) throws XDockCopyDaoException {
        execute("UPDATE XDOCK_COPY SET XDC_XDOCKCOPY = 'Y', XDC_STOCK_COPY = 'N' WHERE XDC_STATE_ID = ?", stateId);
    }

    public void productBranchFileLoaded(String stateId) throws XDockCopyDaoException {
        // MERGE with KEY inserts a row for a new state or updates the row that has the same state
        // id. Loading a state's file twice therefore leaves one row with XDC_XDOCKCOPY 'N'.
        // XDC_STOCK_COPY is not in the column list, so an existing row keeps its stock-copy value.
        execute("MERGE INTO XDOCK_COPY (XDC_STATE_ID, XDC_XDOCKCOPY) KEY (XDC_STATE_ID) VALUES (?, 'N')", stateId);
    }
}
