/*
 * Turns one pipe-delimited load line into a promotion segment, with the action code taken from the
 * line. Five tokens are read in order: pillar, promotion type, state, action and description; any
 * further tokens are ignored. A missing token throws inside createSegment, which logs the line and
 * returns null. A non-GenericData input makes transform throw.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.PromotionType;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Promotion;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToPromotion implements Transformation {

    public GenericDataToPromotion() {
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
            PromotionType promotionType = new PromotionType(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            // Token order matches the constructor's argument order here: pillar, type, state.
            Promotion segment = new Promotion(pillarId, promotionType, stateId);
            ActionCode action = new ActionCode(st.nextToken().trim());
            // Description is the last token read, so a four-token line fails only after the key
            // has been built.
            segment.description.setAsText(st.nextToken().trim());
            SegmentWrapper wrapper = new SegmentWrapper(action, segment);
            return wrapper;
        } catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + data, e);
        }
        return null;
    }
}
