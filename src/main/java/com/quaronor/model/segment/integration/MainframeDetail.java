package com.quaronor.model.segment.integration;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.RecordType;

/**
 * A detail record of a mainframe load file: <code>NN|fields</code>, the record type and the generic data
 * (the rest of the line after the first "|") that a transformation of <code>SegmentFactory</code> reads.
 */
public class MainframeDetail extends Segment {

    public RecordType recordType;
    public GenericData genericData;

    public MainframeDetail() {
        recordType = new RecordType();
        genericData = new GenericData();
    }

    /**
     * Only the first '|' splits, so "10|a|b" gives type "10" and data "a|b". A line without '|' is
     * all type, with empty data. Only the type is trimmed.
     */
    public void parse(String line) {
        int bar = line.indexOf('|');
        recordType.setAsText((bar < 0 ? line : line.substring(0, bar)).trim());
        genericData.setAsText(bar < 0 ? "" : line.substring(bar + 1));
    }
}
