package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A cross-dock link (a BRANCH row with a source branch): the branch takes its cross-dock flags and stock from the source. */
public class XDockBranch implements Serializable {

    private String brStateId;
    private String brBranchId;
    /**
     * brSourceBranchId names the branch whose cross-dock flags and stock brBranchId takes.
     */
    private String brSourceBranchId;

    public String getBrStateId() { return brStateId; }
    public String getBrBranchId() { return brBranchId; }
    public String getBrSourceBranchId() { return brSourceBranchId; }
}
