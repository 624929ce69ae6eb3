/*
 * Turns one pipe-delimited load record into a SupplierMF segment wrapped with its action code.
 * transform rejects anything but GenericData. createSegment then reads nine fields in sequence,
 * builds the segment from the three key fields and fills five text fields. A missing or bad field
 * is logged and gives null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.db.SupplierMF;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToSupplier implements Transformation {

    public Object transform(Object src) throws TransformationException {
        if ((src instanceof GenericData) != true) {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }
        return createSegment((GenericData)src);
    }

    /* Expected data in the format: <Pillar ID>|<Supplier ID>|<State ID>|<Action Code>|<Supplier Name>|<Address>|<Suburb>|<Postcode>|<Supplier Master ID> */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData src) {
        try {
            // Fields are consumed strictly by position. A record with fewer than nine tokens makes
            // nextToken throw NoSuchElementException, which is caught below, and extra tokens are
            // ignored.
            StringTokenizer st = new StringTokenizer(src.internalValue(), "|");

            PillarId pillarId = new PillarId(st.nextToken().trim());
            SupplierId supplierId = new SupplierId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());

            // Key order here is pillar, state, supplier, unlike the record's pillar, supplier,
            // state.
            SupplierMF supplier = new SupplierMF(pillarId, stateId, supplierId);
            ActionCode actionCode = new ActionCode(st.nextToken().trim());
            supplier.supplierName.setAsText(st.nextToken().trim());
            supplier.address.setAsText(st.nextToken().trim());
            supplier.suburb.setAsText(st.nextToken().trim());
            supplier.postcode.setAsText(st.nextToken().trim());
            supplier.supplierMasterId.setAsText(st.nextToken().trim());

            return new SegmentTransformation.SegmentWrapper(actionCode, supplier);
        }
        catch (Exception e) {
            // The record is dropped: the caller gets null, and the cause appears only in the log
            // entry, which includes the full source.
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }

}
