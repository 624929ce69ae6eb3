/*
 * Mutable Serializable bean for one branch row, with a getter and setter for every field.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of BRANCH: a branch (warehouse) of a pillar; a cross-dock branch names its source branch. */
public class Branch implements Serializable {

    private String brPillarId;
    private String brStateId;
    private String brBranchId;
    private String brName;
    private String brBusinessId;
    /**
     * Holds another branch's id as a plain String rather than a Branch object, so callers must
     * look up that branch themselves.
     */
    private String brSourceBranchId;

    public String getBrPillarId() { return brPillarId; }
    public void setBrPillarId(String v) { brPillarId = v; }
    public String getBrStateId() { return brStateId; }
    public void setBrStateId(String v) { brStateId = v; }
    public String getBrBranchId() { return brBranchId; }
    public void setBrBranchId(String v) { brBranchId = v; }
    public String getBrName() { return brName; }
    public void setBrName(String v) { brName = v; }
    public String getBrBusinessId() { return brBusinessId; }
    public void setBrBusinessId(String v) { brBusinessId = v; }
    public String getBrSourceBranchId() { return brSourceBranchId; }
    public void setBrSourceBranchId(String v) { brSourceBranchId = v; }
}
