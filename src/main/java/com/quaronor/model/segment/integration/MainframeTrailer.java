package com.quaronor.model.segment.integration;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.RecordType;
import com.quaronor.model.field.base.IntegerField;

/** The trailer record of a mainframe load file: <code>99|count</code>, the number of detail records. */
public class MainframeTrailer extends Segment {

    public RecordType recordType;
    public IntegerField recordCount;

    public MainframeTrailer() {
        recordType = new RecordType();
        recordCount = new IntegerField();
    }

    public void parse(String line) {
        // The -1 limit keeps a trailing empty token.
        String[] tokens = line.split("\\|", -1);
        recordType.setAsText(tokens[0].trim());
        // The count is not trimmed, unlike the type. A line of just "99" gives an empty count
        // text.
        recordCount.setAsText(tokens.length > 1 ? tokens[1] : "");
    }
}
