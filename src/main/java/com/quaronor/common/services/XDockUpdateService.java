/*
 * Copies per-product xdock flags from each source branch to its linked destination branch, state
 * by state, through an XDockCopyDao that the constructor obtains from the Firestorm DAO factory.
 * xDockFlagCopy asks the DAO for the states whose file is loaded and calls findXDocBranchByState
 * for each one. That method reads the state's branch links, loads the flags of each destination
 * and source branch, and writes only the flags that differ for products found in both branches. It
 * then calls productBranchXDockCopied for the state. productBranchFileLoaded hands a state id
 * straight to the DAO, and each method wraps any failure with processException under its own
 * service name.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.XDockCopyDao;
import com.quaronor.model.dao.dto.State;
import com.quaronor.model.dao.dto.XDockBranch;
import com.quaronor.model.dao.dto.XDockFlagBranch;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

import java.util.HashMap;

public class XDockUpdateService extends BusinessService {

    /**
     * Service names passed to processException so that a wrapped failure shows which operation
     * raised it; SERVICE_BRANCH_BY_STATE labels findXDocBranchByState.
     */
    private static final String SERVICE_XDOCK_FLAG_COPY = "xDockFlagCopy";
    private static final String SERVICE_BRANCH_BY_STATE = "findXDocBranchByState";
    private static final String SERVICE_FILE_LOADED = "productBranchFileLoaded";

    private FirestormDAOFactory daoFactory;
    private XDockCopyDao xDockCopyDao;

    /**
     * Both casts throw ClassCastException if the factory returns other types, so a service is
     * never built without its DAO.
     */
    public XDockUpdateService() throws Exception {
        daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        xDockCopyDao = (XDockCopyDao)daoFactory.getFirestormDAO(XDockCopyDao.class);
    }



    /**
     * Copies the xdock flags for every state which has its file loaded.
     */
    public void xDockFlagCopy() throws MetException {
        try {
            State[] states = null;

            // get states which has file loaded
            Log.debug(this,"XDockUpdateService - getFileLoadedByState(): ");
            states = xDockCopyDao.getFileLoadedByState();

            // find branch and state which need to copy xdock flag from source to dest
            if (states != null && states.length > 0) {
                for (int i = 0; i < states.length; i++) {
                    Log.debug(this,"findXDocBranchByState(): stateId = "+ states[i].getStStateId() );
                    // A failure in one state's call escapes this loop and is wrapped again under
                    // SERVICE_XDOCK_FLAG_COPY, so states after it are not processed in this run.
                    findXDocBranchByState(states[i].getStStateId());
                }
            }

        } catch(Exception e) {
            throw processException(SERVICE_XDOCK_FLAG_COPY,e);
        }
    }


    public void findXDocBranchByState(String stateId) throws MetException {
        try {
            XDockBranch[] branches = null;
            XDockFlagBranch[] destBranchList = null;
            XDockFlagBranch[] sourceBranchList = null;

            // get the branch links of the specified state
            branches = xDockCopyDao.getXDockBranchLink(stateId);

            // A null or empty link list skips all copying, but the state still reaches
            // productBranchXDockCopied below.
            if (branches != null && branches.length > 0) {
                // for each branch, copy the product xdock flag from source to destiation
                for (int i = 0; i < branches.length; i++) {

                    Log.debug(this,"Branch: "+ branches[i].getBrBranchId() + " Source branch: "
                               + branches[i].getBrSourceBranchId()
                               + " State: "
                               + stateId);

                    // xdock flags of the destination branch
                    destBranchList = xDockCopyDao.getXDockValueFromBranch(Config.XDOCK_PILLAR, branches[i].getBrStateId(), branches[i].getBrBranchId());

                    // The source branch is read only when the destination has flags to compare
                    // against.
                    if (destBranchList != null && destBranchList.length > 0) {
                        // xdock flags of the source branch
                        sourceBranchList = xDockCopyDao.getXDockValueFromBranch(Config.XDOCK_PILLAR, branches[i].getBrStateId(), branches[i].getBrSourceBranchId());

                        if (sourceBranchList != null && sourceBranchList.length > 0) {
                            // change into the HashMap for decrease processing
                            HashMap sourceMap = new HashMap();
                            for (int j=0; j < sourceBranchList.length; j++) {
                                // The map is keyed by product id, so if a product id appears twice
                                // in the source, the later flag wins.
                                sourceMap.put(sourceBranchList[j].getProductId(), sourceBranchList[j].getXdockFlag());
                            }

                            // set the source branch xdock flag to destiation
                            for (int j = 0; j < destBranchList.length; j++) {
                                // Destination products absent from the source keep their flag, and
                                // source-only products are never added; for example, destination
                                // flag "A" with source flag "B" is updated to "B", while equal
                                // flags cause no write.
                                if (sourceMap.containsKey(destBranchList[j].getProductId())) {
                                    // compare xdock from source and destination, update if different
                                    if (!destBranchList[j].getXdockFlag().equals(sourceMap.get(destBranchList[j].getProductId()))) {
                                        //  update XDOCK where PILLAR_ID, STATE_ID, BRANCH_ID, PRODUCT_ID
                                        xDockCopyDao.updateXDockValue(destBranchList[j].getPillar(),destBranchList[j].getBrStateId(),
                                                                      destBranchList[j].getBrBranchId(),destBranchList[j].getProductId(),
                                                                      (String)sourceMap.get(destBranchList[j].getProductId()));

                                    }
                                }
                            }
                            // Logged once for each link whose source had flags, even when no flag
                            // differed and nothing was written.
                            Log.info(this,"Copy Xdock value from source branch: "+ branches[i].getBrSourceBranchId()
                                    + " to branch: "+ branches[i].getBrBranchId() + " From State: "
                                    + stateId
                                    );
                        }

                    }
                }
            }
            Log.info(this,"Update XDC_XDOCKCOPY column for State: "+stateId);
            // Reached after every link has been handled without an exception, whether or not any
            // flag changed.
            xDockCopyDao.productBranchXDockCopied(stateId);

        } catch(Exception e) {
            throw processException(SERVICE_BRANCH_BY_STATE,e);
        }

    }

    public void productBranchFileLoaded(String stateId) throws MetException {

        try {
            // No checks are made here, so the state id goes to the DAO exactly as given.
            xDockCopyDao.productBranchFileLoaded(stateId);

        } catch(Exception e) {
            throw processException(SERVICE_FILE_LOADED,e);
        }

    }

}
