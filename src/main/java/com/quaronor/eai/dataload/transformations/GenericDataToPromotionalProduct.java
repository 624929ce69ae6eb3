/*
 * Turns one pipe-delimited load line into a promotional product segment, plus the line's action
 * code. Eight key tokens come first: pillar, product, state, branch, major group, wholesale code,
 * week and promotion type. They are followed by action, start and end dates, promotion price,
 * allowance excluding GST and the bonus and QDA flags, fifteen in all. The date formatter and the
 * last date strings are held in instance fields that each call overwrites. Errors are logged and
 * give null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.eai.dataload.transformations.SegmentTransformation.SegmentWrapper;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.PromotionType;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.Week;
import com.quaronor.model.field.WholesaleCode;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class GenericDataToPromotionalProduct implements Transformation {

    public static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * Rebuilt at the start of every createSegment call rather than set once at construction.
     */
    private SimpleDateFormat dateFormat;
    private String startDate;
    private String endDate;

    public GenericDataToPromotionalProduct() {
    }

    public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }

    private SegmentWrapper createSegment(GenericData data) {

        try {

            StringTokenizer st = new StringTokenizer(data.internalValue(), "|");
            dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // Strict parsing, so a month of 13 or a day of 32 throws ParseException instead of
            // rolling over.
            dateFormat.setLenient(false);
            
            PillarId pillarId = new PillarId(st.nextToken().trim());
            ProductId productId = new ProductId(st.nextToken().trim());
            StateId stateId = new StateId(st.nextToken().trim());
            BranchId branchId = new BranchId(st.nextToken().trim());
            MajorGroupId majorGrpId = new MajorGroupId(st.nextToken().trim());
            WholesaleCode wholsaleCode = new WholesaleCode(st.nextToken().trim());
            // The week token must be an integer, or the whole line fails.
            Week week = new Week(Integer.parseInt(st.nextToken().trim()));
            PromotionType promotionType = new PromotionType(st.nextToken().trim());
            
            PromotionalProduct segment = new PromotionalProduct(pillarId,
                    productId, stateId, branchId, majorGrpId, wholsaleCode, week, promotionType);

            ActionCode action = new ActionCode(st.nextToken().trim());
            startDate = null;
            startDate = st.nextToken().trim();
            segment.promotionStart.setValue(dateFormat.parse(startDate));
            endDate = null;
            endDate = st.nextToken().trim();
            segment.promotionEnd.setValue(dateFormat.parse(endDate));
            String promoPrice = st.nextToken().trim();
            // Only a field of spaces reaches this check as empty, because the tokenizer drops a
            // truly empty field between two bars; such a price becomes 0.
            if(promoPrice.equals("")){
            	promoPrice = "0";
            }
            segment.promotionPrice.internalValue(Integer.parseInt(promoPrice));
            // Unit price is not carried in the line and is always set to zero.
            segment.promotionUnitPrice.internalValue(0);
            segment.allowanceExGST.internalValue(Integer.parseInt(st.nextToken().trim()));
            segment.promotionBonusFlag.setAsText(st.nextToken().trim());
            segment.promotionQDAFlag.setAsText(st.nextToken().trim());
            
            SegmentWrapper wrapper = new SegmentWrapper(action, segment);
            return wrapper;

        } catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + data, e);
        }
        return null;
    }

}
