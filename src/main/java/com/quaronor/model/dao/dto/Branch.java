package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of BRANCH: a branch (warehouse) of a pillar; a cross-dock branch names its source branch. */
public class Branch implements Serializable {

    private String brPillarId;
    private String brStateId;
    private String brBranchId;
    private String brName;
    private String brBusinessId;
    private String brSourceBranchId;

    public String getBrBranchId() { return brBranchId; }
}
