package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of IBAQuarterConf. */
public class IBAQuarterConfPk implements Serializable {

    private int iqrQuarterId;

    public IBAQuarterConfPk() {
    }

    public IBAQuarterConfPk(int iqrQuarterId) {
        this.iqrQuarterId = iqrQuarterId;
    }

    public int getIqrQuarterId() { return iqrQuarterId; }
}
