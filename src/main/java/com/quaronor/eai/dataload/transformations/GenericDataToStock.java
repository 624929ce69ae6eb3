/*
 * Turns one pipe-delimited load line into a stock segment for a product at a branch, plus the
 * line's action code. Seven tokens are read: pillar, state, product, branch, action, stock on hand
 * and stock flag. On failure the stack trace is printed to standard error and passed with the line
 * to the error log, and null is returned.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Stock;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToStock implements Transformation {

    public GenericDataToStock() {

    }

    public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }

    private SegmentWrapper createSegment(GenericData data) {
        try {
            // Each token is trimmed before use, so " 42 " loads as "42"; an empty field between
            // two bars is skipped, which shifts later fields left.
            StringTokenizer st = new StringTokenizer(data.internalValue(),
                    "|");
            PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
            BranchId branchId = new BranchId(st.nextToken().trim());
            // The key is fixed here from the first four tokens, and the action token follows it,
            // unlike the order header and order line loaders, which always use "A".
            Stock segment = new Stock(pillarId, stateId, productId, branchId);
            ActionCode action = new ActionCode(st.nextToken().trim());
            segment.stockOnHand.setAsText(st.nextToken().trim());
            segment.stockFlag.setAsText(st.nextToken().trim());
            SegmentWrapper wrapper = new SegmentWrapper(action, segment);
            return wrapper;
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(this,
                    "Invalid data load file contents: " + data, e);
        }
        return null;
    }
}
