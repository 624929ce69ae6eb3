/*
 * Holds the settings of one quarter, keyed only by a QuarterId, with a start date, an end date and
 * a pass percentage.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** The settings of an IBA rewards quarter. */
public class IBAQuarterConf extends KeyedSegment {

    /** The key of IBAQuarterConf. */
    public static class IBAQuarterConfPK extends Segment {
        public QuarterId iqrQuarterId = new QuarterId();
    }

    public DateField iqrStartDate = new DateField();
    public DateField iqrEndDate = new DateField();
    public IntegerField iqrPassPct = new IntegerField();

    public IBAQuarterConf() {
        super(new IBAQuarterConfPK());
    }

    /**
     * Places the caller's QuarterId object into the key itself, replacing the default one made by
     * this().
     */
    public IBAQuarterConf(QuarterId iqrQuarterId) {
        this();
        IBAQuarterConfPK k = getIBAQuarterConfKey();
        k.iqrQuarterId = iqrQuarterId;
    }

    public IBAQuarterConfPK getIBAQuarterConfKey() {
        return (IBAQuarterConfPK) key;
    }
}
