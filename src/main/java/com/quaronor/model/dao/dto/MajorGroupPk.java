package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of MAJOR_GROUP. */
public class MajorGroupPk implements Serializable {

    private String mgPillarId;
    private String mgMajorGrpId;
    private String mgStateId;

    public MajorGroupPk() {
    }

    public MajorGroupPk(String mgPillarId, String mgMajorGrpId, String mgStateId) {
        this.mgPillarId = mgPillarId;
        this.mgMajorGrpId = mgMajorGrpId;
        this.mgStateId = mgStateId;
    }

    public String getMgPillarId() { return mgPillarId; }
    public void setMgPillarId(String v) { mgPillarId = v; }
    public String getMgMajorGrpId() { return mgMajorGrpId; }
    public void setMgMajorGrpId(String v) { mgMajorGrpId = v; }
    public String getMgStateId() { return mgStateId; }
    public void setMgStateId(String v) { mgStateId = v; }
}
