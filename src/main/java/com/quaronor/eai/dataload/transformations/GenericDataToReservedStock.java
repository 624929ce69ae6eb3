/*
 * Turns one pipe-delimited load line into a reserved stock segment, plus the line's action code.
 * Seven tokens are read in order: pillar, state, product, target type, target code, action and
 * stock on hand. On failure the stack trace is printed to standard error, the line is logged and
 * null is returned. A non-GenericData input makes transform throw.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.ReservedStockTargetCode;
import com.quaronor.model.field.ReservedStockTargetType;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.ReservedStock;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToReservedStock implements Transformation {

    public GenericDataToReservedStock() {
    }

    public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }

    private SegmentWrapper createSegment(GenericData data) {
        try {
            StringTokenizer st = new StringTokenizer(data.internalValue(), "|");
            PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
            ReservedStockTargetType reservedStockTargetType = new ReservedStockTargetType(st.nextToken().trim());
            ReservedStockTargetCode reservedStockTargetCode = new ReservedStockTargetCode(st.nextToken().trim());

            // Token order matches the constructor's argument order, so the five key tokens must
            // keep this sequence.
            ReservedStock segment = new ReservedStock(pillarId, stateId, productId, reservedStockTargetType, reservedStockTargetCode);

            ActionCode action = new ActionCode(st.nextToken().trim());
            // Stock on hand is the last token used, and anything after it is ignored.
            segment.stockOnHand.setAsText(st.nextToken().trim());

            SegmentWrapper wrapper = new SegmentWrapper(action, segment);
            return wrapper;

        } catch (Exception e) {
            e.printStackTrace();
            Log.error(this, "Invalid data load file contents: " + data, e);
        }
        return null;
    }
}
