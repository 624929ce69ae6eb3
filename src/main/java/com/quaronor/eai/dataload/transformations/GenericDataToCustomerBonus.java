package com.quaronor.eai.dataload.transformations;

import com.quaronor.config.Config;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BonusParcelDealId;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.CustomerBonus;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * Creates an {@link CustomerBonus} segment from a {@link GenericData} object. The input
 * <code>GenericData</code> object should be in the following form
 * <code>"BRSWA|005555555|0000|03764B03490- 000024 ⁄ ⁄ 000010100975000CB   "</code>
 */
public class GenericDataToCustomerBonus implements Transformation {

    /**
     * Transforms an <code>GenericData</code> object into {@link CustomerBonus} segment
     * and its associated <code>ActionCode</code>. The <code>Object</code> returning
     * will be {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object
     *        the <code>GenericData</code> object of contents to be construct
     *        <code>CustomerBonus</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created
     *         <code>CustomerBonus</code> segment and its associated
     *         <code>ActionCode</code>; or <code>null</code> if failed to create a
     *         segment.
     * @throws TransformationException
     *         on any exceptions raised in this layer.
     */
    @Override
    public Object transform(final Object object) throws TransformationException {

        // Only a GenericData is accepted, and null fails this check too. Parse errors below return
        // null instead of throwing.
        if (!(object instanceof GenericData)) {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Creates a {@link CustomerBonus} segment from the given {@link GenericData}
     * object.
     * 
     * @param data
     *        the <code>GenericData</code> object of contents to be construct
     *        <code>CustomerBonus</code> segment and <code>ActioCode</code>
     * @return the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and
     *         the <code>CustomerBonus</code> segment; or <code>null</code> if failed to
     *         create a segment.
     */
    private SegmentTransformation.SegmentWrapper createSegment(final GenericData data) {

        String startDate = null;

        String endDate = null;

        // A fresh formatter is created on every call, because SimpleDateFormat keeps mutable state
        // and is not thread-safe.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        // Non-lenient parsing rejects out-of-range parts such as month 13 or day 32 instead of
        // rolling them over. The ParseException is caught below and rejects the record.
        dateFormat.setLenient(false);

        try {

            final StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");

            final PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            final StateId stateId = new StateId(tokenizer.nextToken().trim());
            final CustomerId customerId = new CustomerId(tokenizer.nextToken().trim());
            final ProductId productId = new ProductId(tokenizer.nextToken().trim());
            final BonusParcelDealId parcelDealId = new BonusParcelDealId(tokenizer.nextToken().trim());
            // parseInt throws on a non-numeric line number, and the record is then rejected.
            final LineNumber lineNumber = new LineNumber(Integer.parseInt(tokenizer.nextToken().trim()));
            final CustomerBonus customerBonus =
                                                new CustomerBonus(pillarId, stateId, customerId, productId,
                                                        parcelDealId, lineNumber);
            // The action code comes after the six key fields, including the line number.
            final ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());
            // Gets the required qty and bonus qty and set.
            customerBonus.unitOfMeasure.setAsText(tokenizer.nextToken().trim());
            customerBonus.requiredQty.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));
            customerBonus.bonusQty.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));
            customerBonus.bonusProductId.setAsText(tokenizer.nextToken().trim());

            // Start and end dates are read only when the IDS switch is "on" and the state is a key
            // of IDS_STATES_MAP. Otherwise any further tokens are ignored and bonusStart and
            // bonusEnd are left as CustomerBonus sets them.
            if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(stateId.internalValue())) {
                startDate = tokenizer.nextToken().trim();
                customerBonus.bonusStart.setValue(dateFormat.parse(startDate));

                // The end date is not compared with the start date.
                endDate = tokenizer.nextToken().trim();
                customerBonus.bonusEnd.setValue(dateFormat.parse(endDate));
            }
            final SegmentTransformation.SegmentWrapper segmentBonusWrapper =
                                                                             new SegmentTransformation.SegmentWrapper(
                                                                                     actionCode, customerBonus);

            return segmentBonusWrapper;
        }
        catch (final Exception exception) {
            // The record is logged in full, and null tells the caller that no segment was built.
            Log.error(this, "Invalid data load file contents: " + data, exception);
        }

        return null;
    }

    /**
     * Four-digit year, two-digit month and two-digit day with no separators, for example eight
     * digits in total.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
}
