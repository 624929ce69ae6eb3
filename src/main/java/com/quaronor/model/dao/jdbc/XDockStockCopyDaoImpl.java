/*
 * Supports copying stock between linked branches of a state. getStateXDockStock lists the states
 * whose XDC_STOCK_COPY is 'N', and getXDockStockBranchLink reuses XDockCopyDaoImpl.LINKS for the
 * branches that have a source branch. getXDockStockValueFromBranch reads one branch's STOCK rows,
 * updateXDockStockValue overwrites one product's stock on hand, and updateXDockStockCopied sets
 * the state's flag to 'Y'. Two anonymous helper DAOs share the connection for state ids and branch
 * links.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.XDockStockCopyDao;
import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.Stock;
import com.quaronor.model.dao.dto.XDockBranch;
import com.quaronor.model.dao.exceptions.XDockStockCopyDaoException;

import java.sql.Connection;

/** Copies STOCK between linked branches for the states whose XDOCK_COPY.XDC_STOCK_COPY is 'N' (see XDockCopyDaoImpl). */
public class XDockStockCopyDaoImpl extends AbstractDaoImpl<Stock, XDockStockCopyDaoException> implements XDockStockCopyDao {

    private final AbstractDaoImpl<State, XDockStockCopyDaoException> states;
    private final AbstractDaoImpl<XDockBranch, XDockStockCopyDaoException> links;

    public XDockStockCopyDaoImpl() {
        this(null);
    }

    public XDockStockCopyDaoImpl(Connection conn) {
        // SK_PRODUCT_ID is the only key column given to the base class. The update below matches
        // on pillar, state, branch and product through its own condition.
        super(conn, Stock.class, XDockStockCopyDaoException.class, "SK_PRODUCT_ID");
        states = new AbstractDaoImpl<State, XDockStockCopyDaoException>(conn, State.class, XDockStockCopyDaoException.class) { };
        links = new AbstractDaoImpl<XDockBranch, XDockStockCopyDaoException>(conn, XDockBranch.class, XDockStockCopyDaoException.class) { };
    }

    public State[] getStateXDockStock() throws XDockStockCopyDaoException {
        // The state id is read under the alias ST_STATE_ID, and states come in id order.
        return states.query("SELECT XDC_STATE_ID AS ST_STATE_ID FROM XDOCK_COPY WHERE XDC_STOCK_COPY = 'N' ORDER BY XDC_STATE_ID");
    }

    public XDockBranch[] getXDockStockBranchLink(String stateId) throws XDockStockCopyDaoException {
        return links.query(XDockCopyDaoImpl.LINKS, stateId);
    }

    public Stock[] getXDockStockValueFromBranch(String pillarId, String stateId, String branchId) throws XDockStockCopyDaoException {
        return select("SK_PILLAR_ID = ? AND SK_STATE_ID = ? AND SK_BRANCH_ID = ?", pillarId, stateId, branchId);
    }

    public void updateXDockStockValue(String pillarId, String stateId, String branchId, String productId, int stockOnHand)
            throws XDockStockCopyDaoException {
        // A product with no STOCK row at the target branch is left unchanged; no row is inserted.
        execute("UPDATE STOCK SET SK_STOCK_ON_HAND = ? WHERE SK_PILLAR_ID = ? AND SK_STATE_ID = ? AND SK_BRANCH_ID = ? AND SK_PRODUCT_ID = ?",
                stockOnHand, pillarId, stateId, branchId, productId);
    }

    public void updateXDockStockCopied(String stateId) throws XDockStockCopyDaoException {
        // Only XDC_STOCK_COPY changes; XDC_XDOCKCOPY keeps the 'Y' set by the flag copy.
        execute("UPDATE XDOCK_COPY SET XDC_STOCK_COPY = 'Y' WHERE XDC_STATE_ID = ?", stateId);
    }
}
