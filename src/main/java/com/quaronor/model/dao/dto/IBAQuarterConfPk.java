package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of IBA_QUARTER_CONF: a Key-Retailer (IBA) rewards quarter. */
public class IBAQuarterConfPk implements Serializable {

    private int iqrQuarterId;

    /**
     * The only key column, so one id names one quarter.
     */
    public IBAQuarterConfPk(int iqrQuarterId) {
        this.iqrQuarterId = iqrQuarterId;
    }
}
