package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of STATE. */
public class StatePk implements Serializable {

    private String stStateId;

    public StatePk() {
    }

    public StatePk(String stStateId) {
        this.stStateId = stStateId;
    }

    public String getStStateId() { return stStateId; }
    public void setStStateId(String v) { stStateId = v; }
}
