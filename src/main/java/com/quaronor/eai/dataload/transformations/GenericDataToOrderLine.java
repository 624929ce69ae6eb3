/*
 * Turns one pipe-delimited load line into an order line segment, always wrapped with action code
 * "A". Tokens are read as pillar, mainframe order id, web order id, line number, product, ordered
 * quantity and reserved quantity; any later tokens are ignored. A missing or unparsable token is
 * logged and the result is null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.MfOrderId;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.util.StringTokenizer;

public class GenericDataToOrderLine implements Transformation {

    public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }

    private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        try {
            StringTokenizer st = new StringTokenizer(data.internalValue(), "|");
            PillarId pillarId = new PillarId(st.nextToken().trim());
            // Long.parseLong and Integer.parseInt reject blanks and decimals such as "12.0", which
            // throws and ends in null.
            MfOrderId mfOrderId = new MfOrderId(Long.parseLong(st.nextToken().trim()));
            WebOrderId webOrderId = new WebOrderId(Integer.parseInt(st.nextToken().trim()));
            // The header is built only to create the line through newOrderLine; the wrapper
            // carries the line, not this header.
            OrderHeader paramSegment = new OrderHeader(webOrderId);
            OrderHeader.OrderLine segment =
                    paramSegment.newOrderLine(new OrderLineNumber(Integer.parseInt(st.nextToken().trim())));
            segment.mfOrderId = mfOrderId;
            segment.productId.setAsText(st.nextToken().trim());
            segment.orderQty.setAsText(st.nextToken().trim());
            segment.reserveQty.setAsText(st.nextToken().trim());


            // Every loaded line is marked reserved and not deleted, whatever the file holds.
            segment.status = OrderLineStatus.RESERVED;
            segment.deletedLine.internalValue(false);

            segment.pillarId = pillarId;
            SegmentTransformation.SegmentWrapper wrapper = new SegmentTransformation.SegmentWrapper(
                    new ActionCode("A"), segment);
            return wrapper;
        } catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + data, e);
        }
        return null;
    }
}
