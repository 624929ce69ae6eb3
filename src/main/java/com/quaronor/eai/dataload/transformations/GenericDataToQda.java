/*
 * Turns one pipe-delimited load line into a QDA segment, plus the line's action code. Eight key
 * tokens come first: pillar, state, major group, wholesale code, branch, product, parcel deal id
 * and line number. Next come action, from-quantity, unit of measure and the prices including and
 * excluding GST. Start and end dates are read only when the IDS switch is "on" and the state is a
 * key of the IDS states map; otherwise thirteen tokens are enough. Errors are logged and give
 * null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.config.Config;
import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.QdaParcelDealId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.WholesaleCode;
import com.quaronor.model.segment.db.Qda;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class GenericDataToQda implements Transformation {

    public static final String DATE_FORMAT = "yyyyMMdd";
    private SimpleDateFormat dateFormat;
    private String startDate;
    private String endDate;

    public GenericDataToQda() {
    }

    public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }

    private SegmentWrapper createSegment(GenericData data) {
        try {
            // A fresh strict formatter is made on each call, so "yyyyMMdd" dates with out-of-range
            // parts throw instead of rolling over.
            dateFormat = new SimpleDateFormat(DATE_FORMAT);
            dateFormat.setLenient(false);

            StringTokenizer st = new StringTokenizer(data.internalValue(), "|");
            PillarId pillarId = new PillarId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            MajorGroupId majorGroupId = new MajorGroupId(st.nextToken().trim());
            WholesaleCode wholesaleCode = new WholesaleCode(st.nextToken().trim());
            BranchId branchId = new BranchId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
			QdaParcelDealId parcelDealId = new QdaParcelDealId(st.nextToken().trim());
            LineNumber lineNumber = new LineNumber(Integer.parseInt(st.nextToken().trim()));
            
            Qda segment = new Qda(pillarId, stateId, majorGroupId,
                    wholesaleCode, branchId, productId, parcelDealId,lineNumber);

            ActionCode action = new ActionCode(st.nextToken().trim());
            segment.fromQty.setAsText(st.nextToken().trim());
            segment.unitOfMeasure.setAsText(st.nextToken().trim());
            // Both prices go through Integer.parseInt, so they must be whole numbers with no
            // decimal point.
            segment.priceIncGst.internalValue(Integer.parseInt(st.nextToken().trim()));
            segment.priceExGst.internalValue(Integer.parseInt(st.nextToken().trim()));
        
              
            // Only process the qda start and end date if the IDS switch is "on" and the state in this message is in the IDS states map.
            if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(stateId.internalValue())) 
            {
                startDate = null;
                startDate = st.nextToken().trim();
                segment.qdaStart.setValue(dateFormat.parse(startDate));
                endDate = null;
                endDate = st.nextToken().trim();
                segment.qdaEnd.setValue(dateFormat.parse(endDate));
            }
           
            SegmentWrapper wrapper = new SegmentWrapper(action, segment);
            return wrapper;

        } catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + data, e);
        }
        return null;
    }
}
