/*
 * Holds a major group row identified by pillar, group id and state; createPk copies those three
 * into a MajorGroupPk, and the name and three flag columns sit outside the key.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MAJOR_GROUP: each field is a column (Firestorm naming). */
public class MajorGroup implements Serializable {

    private String mgPillarId;
    private String mgMajorGrpId;
    private String mgStateId;
    private String mgName;
    /**
     * The three flags are Strings stored as given, with no check on their values.
     */
    private String mgHopGroupFlag;
    private String mgIbaGroupFlag;
    private String mgBlockTurninFlag;

    /**
     * Builds a new key from the current field values on each call, so a key made before a setter
     * runs keeps the old values.
     */
    public MajorGroupPk createPk() {
        return new MajorGroupPk(mgPillarId, mgMajorGrpId, mgStateId);
    }

    public String getMgPillarId() { return mgPillarId; }
    public void setMgPillarId(String v) { mgPillarId = v; }
    public String getMgMajorGrpId() { return mgMajorGrpId; }
    public void setMgMajorGrpId(String v) { mgMajorGrpId = v; }
    public String getMgStateId() { return mgStateId; }
    public void setMgStateId(String v) { mgStateId = v; }
    public String getMgName() { return mgName; }
    public void setMgName(String v) { mgName = v; }
    public String getMgHopGroupFlag() { return mgHopGroupFlag; }
    public void setMgHopGroupFlag(String v) { mgHopGroupFlag = v; }
    public String getMgIbaGroupFlag() { return mgIbaGroupFlag; }
    public void setMgIbaGroupFlag(String v) { mgIbaGroupFlag = v; }
    public String getMgBlockTurninFlag() { return mgBlockTurninFlag; }
    public void setMgBlockTurninFlag(String v) { mgBlockTurninFlag = v; }
}
