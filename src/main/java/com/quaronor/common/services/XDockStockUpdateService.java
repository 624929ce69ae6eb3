package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.XDockStockCopyDao;
import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.Stock;
import com.quaronor.model.dao.dto.XDockBranch;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

import java.util.HashMap;

/**
 * Copies stock on hand from each source branch to its linked xdock branch, state by state, and
 * then marks each state as copied.
 */
public class XDockStockUpdateService extends BusinessService {
    
    private static final String SERVICE_XDOCK_STOCK_COPY = "xDockStockCopy";
    private static final String SERVICE_BRANCH_BY_STATE = "findXDocStockBranch";
    
    private FirestormDAOFactory daoFactory;
    private XDockStockCopyDao xDockStockCopyDao;
    
    public XDockStockUpdateService() throws Exception {
        daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        xDockStockCopyDao = (XDockStockCopyDao)daoFactory.getFirestormDAO(XDockStockCopyDao.class);
    }
    
    /**
     * Copies the xdock stock values for every state waiting for a copy.
     */
    public void xDockStockCopy() throws MetException {
        try {
            
            Log.debug(this,"CopyXDocStock()");
            // Any failure is wrapped again here under the stock copy service name.
            CopyXDocStock();
            
        } catch(Exception e) {
            throw processException(SERVICE_XDOCK_STOCK_COPY,e);
        }
    }
    
    /**
     * Copies the stock on hand of each source branch to its linked xdock branch
     * and then marks the state as copied.
     */
    public void CopyXDocStock() throws MetException {
        try {
            XDockBranch[] stockBranches = null;
            Stock[] destBranchList = null;
            Stock[] sourceBranchList = null;
            State[] states = null;
            
            // get the states waiting for a stock copy
            states = xDockStockCopyDao.getStateXDockStock();
            
            // With no states waiting, nothing is read or written.
            if (states != null && states.length > 0) {
                // for each state move the stock branch value from source branch to dest branch.
                for (int i=0; i < states.length; i++) {
                    
                    // get the branch links of the state
                    stockBranches = xDockStockCopyDao.getXDockStockBranchLink(states[i].getStStateId());
                    
                    // A state with no branch links still gets marked as copied at the end of its
                    // loop pass.
                    if (stockBranches != null && stockBranches.length > 0) {
                        
                        // for each branch link, copy the stock values from the source branch
                        // to the destination branch
                        for(int j=0; j < stockBranches.length; j++) {
                            
                            Log.debug(this,"Stock Branch: "+ stockBranches[j].getBrBranchId() +
                                      " Source branch: "+ stockBranches[j].getBrSourceBranchId() +
                                      " State: "+ stockBranches[j].getBrStateId());
                            
                            // stock of the destination branch
                            destBranchList = xDockStockCopyDao.getXDockStockValueFromBranch(Config.XDOCK_PILLAR,
                                    stockBranches[j].getBrStateId(),
                                    stockBranches[j].getBrBranchId());
                            
                            // The destination is read first, so the source branch is never queried
                            // when the destination has no stock rows.
                            if(destBranchList != null && destBranchList.length >0){
                                // stock of the source branch
                                sourceBranchList = xDockStockCopyDao.getXDockStockValueFromBranch(Config.XDOCK_PILLAR,
                                        stockBranches[j].getBrStateId(),
                                        stockBranches[j].getBrSourceBranchId());
                                
                                if(sourceBranchList != null && sourceBranchList.length > 0) {
                                    // Product id to stock on hand, kept as a string and parsed
                                    // back below; a product listed twice in the source keeps its
                                    // last value.
                                    HashMap map = new HashMap();
                                    // convert to Map for decrease processing
                                    for (int k=0; k < sourceBranchList.length; k++) {
                                        // Both lookups use Config.XDOCK_PILLAR, while the update
                                        // below uses the destination row's own pillar id.
                                        map.put(sourceBranchList[k].getSkProductId(), Integer.toString(sourceBranchList[k].getSkStockOnHand()));
                                    }
                                    
                                    // copy stock from source to destination
                                    
                                    for(int l=0; l < destBranchList.length; l++) {
                                        // Only products present in both branches are touched. For
                                        // example, source {P1:5, P2:0} and destination {P1:3,
                                        // P3:7} update only P1 to 5; P2 is not added and P3 keeps
                                        // 7.
                                        if (map.containsKey(destBranchList[l].getSkProductId())) {
                                            // compare the stockOnHand value from source/destination
                                            // and update the DB if different stockOnHand value
                                            if (destBranchList[l].getSkStockOnHand() != Integer.parseInt(map.get(destBranchList[l].getSkProductId()).toString())) {
                                                
                                                //update the STOCK_ON_HAND where PILLAR_ID, STATE_ID, BRANCH_ID and PRODUCT_ID
                                                xDockStockCopyDao.updateXDockStockValue(destBranchList[l].getSkPillarId(),
                                                        destBranchList[l].getSkStateId(),
                                                        destBranchList[l].getSkBranchId(),
                                                        destBranchList[l].getSkProductId(),
                                                        Integer.parseInt(map.get(destBranchList[l].getSkProductId()).toString()));
                                            }
                                            
                                        }
                                    }
                                    // Logged once per link that had source stock, even if no row
                                    // changed.
                                    Log.info(this,"Copy Xdock Stock value from source branch: "+ stockBranches[j].getBrSourceBranchId() +
                                            " to branch: "+ stockBranches[j].getBrBranchId());
                                    
                                }
                                
                            }
                        }
                    }
                    
                    // update XDC_STOCK_COPY from XDOCK_COPY where STATE_ID = <state>
                    Log.debug(this,"Update XDC_STOCK_COPY from table XDOCK_COPY for stateId: "+ states[i].getStStateId());
                    // The state is marked only after all its links are processed; an exception
                    // before this leaves it unmarked and stops the remaining states.
                    xDockStockCopyDao.updateXDockStockCopied(states[i].getStStateId());
                    
                }
                
            }
            
        } catch(Exception e) {
            throw processException(SERVICE_BRANCH_BY_STATE,e);
        }
        
    }
    
}
