/*
 * Parses one header, detail and trailer record of a pipe-separated load file and checks the values
 * that data-load processors read. Header codes map to constants: record type to a pillar name,
 * then data type, load type (U update, R refresh) and scope (B branch, P company pillar, S state),
 * followed by the scope key.
 */
package com.quaronor.model.segment.integration;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.quaronor.model.field.DataType;
import com.quaronor.model.field.LoadScope;
import com.quaronor.model.field.LoadType;

/** The records of a small load file parse into the values the data-load processors read. */
class MainframeRecordsTest {

    /**
     * Header, one detail and a trailer whose count of 1 matches the single detail line.
     */
    private static final String[] FILE = {
        "30|33|U|B|4123",
        "33|CCC|2|12345|4123|A|1|12|N|N| |1250|N|0110",
        "99|1"
    };

    @Test
    void branchUpdateFile() {
        MainframeHeader header = new MainframeHeader();
        header.parse(FILE[0]);
        // Header record type 30 has the long name CCC, and data type 33 is the CCC product branch
        // data.
        assertEquals("CCC", header.recordType.getLongName());
        assertEquals(DataType.CCCPRODUCT_BRANCH, header.dataType);
        // The parsed code is the constant's own String, so identity checks against it hold.
        assertSame(DataType.CCCPRODUCT_BRANCH.internalValue(), header.dataType.internalValue());
        assertEquals(LoadType.UPDATE, header.loadType);
        assertEquals(LoadScope.BRANCH, header.loadScope);
        assertEquals("4123", header.scopeKey.getAsText());

        MainframeDetail detail = new MainframeDetail();
        detail.parse(FILE[1]);
        assertEquals(33, Integer.parseInt(detail.recordType.internalValue()));
        // A detail keeps only its record type apart and stores the rest of the line unsplit for
        // the processor to parse.
        assertEquals("CCC|2|12345|4123|A|1|12|N|N| |1250|N|0110", detail.genericData.internalValue());

        MainframeTrailer trailer = new MainframeTrailer();
        trailer.parse(FILE[2]);
        assertEquals(1, trailer.recordCount.internalValue());
    }

    @Test
    void pillarRefreshHeaderWithBlankKey() {
        MainframeHeader header = new MainframeHeader();
        // A trailing empty field gives an empty scope key, not an error.
        header.parse("00|17|R|P|");
        assertEquals("ALM", header.recordType.getLongName());
        assertEquals(DataType.STOCK, header.dataType);
        assertEquals(LoadType.REFRESH, header.loadType);
        assertEquals(LoadScope.COMPANY_PILLAR, header.loadScope);
        assertEquals("", header.scopeKey.getAsText());
        // The same header object is parsed again, and every value is overwritten: 60 gives CSD and
        // S gives state scope with key 2.
        header.parse("60|61|R|S|2");
        assertEquals("CSD", header.recordType.getLongName());
        assertEquals(LoadScope.STATE, header.loadScope);
        assertEquals("2", header.scopeKey.getAsText());
    }
}
