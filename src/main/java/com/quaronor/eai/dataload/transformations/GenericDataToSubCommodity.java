/*
 * Turns one pipe-delimited load record into a SubCommodity segment paired with its action code.
 * transform checks the input type and hands off to createSegment, which reads six fields in order.
 * Any failure while reading them is logged and gives null rather than an exception.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SubCommodityId;
import com.quaronor.model.segment.db.SubCommodity;
import com.quaronor.util.StringFormat;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToSubCommodity implements SegmentTransformation {

    public Object transform(Object src) throws TransformationException {
        // Only a wrong input type is reported by exception; malformed content is reported by a
        // null return from createSegment.
        if ((src instanceof GenericData) != true) {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }
        return createSegment((GenericData) src);
    }

    /* Expected data in the format: <Pillar ID>|<Item Type ID>|<Sub Commodity ID>|<State ID>|<Action Code>|<Sub Commodity Description> */
    private SegmentWrapper createSegment(GenericData src) {
        try {
            // StringTokenizer merges adjacent pipes, so an empty field is skipped and every later
            // field shifts one place left.
            StringTokenizer st = new StringTokenizer(src.internalValue(), "|");

            PillarId pillarId = new PillarId(st.nextToken().trim());
            ItemTypeId itemTypeId = new ItemTypeId(st.nextToken().trim());
            SubCommodityId subCommodityId = new SubCommodityId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());

            // The constructor takes the sub commodity before the item type, the reverse of their
            // order in the record.
            SubCommodity subCommodity = new SubCommodity(pillarId, subCommodityId, itemTypeId, stateId);
            ActionCode actionCode = new ActionCode(st.nextToken().trim());
            subCommodity.subCommodityDescription.setAsText(StringFormat.mixCase(st.nextToken().trim()));

            return new SegmentWrapper(actionCode, subCommodity);
        } catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + src, e);
            return null;
        }
    }
}
