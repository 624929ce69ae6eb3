package com.quaronor.model.segment.integration;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.DataType;
import com.quaronor.model.field.LoadScope;
import com.quaronor.model.field.LoadType;
import com.quaronor.model.field.RecordType;
import com.quaronor.model.field.base.StringField;

/**
 * The header record of a mainframe load file: <code>RT|DT|LT|LS|KEY</code>. RT is the header record type
 * (00 ALM, 30 CCC, 60 CSD), DT the data type (the record type of the details), LT the load type (R refresh,
 * U update), LS the load scope (P company pillar, A all, S state, B branch) and KEY the state or branch id
 * of the scope (blank otherwise).
 */
public class MainframeHeader extends Segment {

    /**
     * All members are assigned in the constructor, so none is null.
     */
    public RecordType recordType;
    public DataType dataType;
    public LoadType loadType;
    public LoadScope loadScope;
    public StringField scopeKey;

    public MainframeHeader() {
        recordType = new RecordType();
        dataType = new DataType();
        loadType = new LoadType();
        loadScope = new LoadScope();
        scopeKey = new StringField();
    }

    /** Reads the members from a header line; missing trailing tokens stay unset. */
    public void parse(String line) {
        // The -1 limit keeps empty trailing tokens. "00|10|R|A|" gives five tokens with an empty
        // key, not four.
        String[] tokens = line.split("\\|", -1);
        // tokens[0] always exists; an empty line sets an empty record type.
        recordType.setAsText(tokens[0].trim());
        if (tokens.length > 1) dataType.setAsText(tokens[1].trim());
        if (tokens.length > 2) loadType.setAsText(tokens[2].trim());
        if (tokens.length > 3) loadScope.setAsText(tokens[3].trim());
        if (tokens.length > 4) scopeKey.setAsText(tokens[4].trim());
    }
}
