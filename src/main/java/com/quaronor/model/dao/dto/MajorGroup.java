package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MAJOR_GROUP: each field is a column (Firestorm naming). */
public class MajorGroup implements Serializable {

    private String mgPillarId;
    private String mgMajorGrpId;
    private String mgStateId;
    private String mgName;
    private String mgHopGroupFlag;
    private String mgIbaGroupFlag;
    private String mgBlockTurninFlag;

    public MajorGroupPk createPk() {
        return new MajorGroupPk(mgPillarId, mgMajorGrpId, mgStateId);
    }

    public void setMgPillarId(String v) { mgPillarId = v; }
    public String getMgMajorGrpId() { return mgMajorGrpId; }
    public void setMgMajorGrpId(String v) { mgMajorGrpId = v; }
    public void setMgStateId(String v) { mgStateId = v; }
    public String getMgBlockTurninFlag() { return mgBlockTurninFlag; }
    public void setMgBlockTurninFlag(String v) { mgBlockTurninFlag = v; }
}
