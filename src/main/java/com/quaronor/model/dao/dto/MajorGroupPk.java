/*
 * Keys a major group by pillar, group id and state, in the argument order MajorGroup.createPk
 * uses, with the values fixed at construction.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of MAJOR_GROUP. */
public class MajorGroupPk implements Serializable {

    private String mgPillarId;
    private String mgMajorGrpId;
    private String mgStateId;

    public MajorGroupPk(String mgPillarId, String mgMajorGrpId, String mgStateId) {
        this.mgPillarId = mgPillarId;
        this.mgMajorGrpId = mgMajorGrpId;
        this.mgStateId = mgStateId;
    }
}
