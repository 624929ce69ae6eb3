package com.quaronor.eai.dataload.transformations;

import com.quaronor.config.Config;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.CustomerQda;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * Creates an {@link CustomerQda} segment from a {@link GenericData} object. The input
 * <code>GenericData</code> object should be in the following form
 * <code>"BRSWA|005555555|0000|03764B03490- 02 ⁄ ⁄ MMK10101034900045009"</code>
 */
public class GenericDataToCustomerQda implements Transformation {

    /**
     * Transforms an <code>GenericData</code> object into {@link CustomerQda} segment and
     * its associated <code>ActionCode</code>. The <code>Object</code> returning will be
     * {@link SegmentTransformation.SegmentWrapper}.
     * 
     * @param object
     *        the <code>GenericData</code> object of contents to be construct
     *        <code>CustomerQda</code> segment and <code>ActioCode</code>
     * @return the <code>Object</code> which is containing the created
     *         <code>CustomerQda</code> segment and its associated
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
     * Creates a {@link CustomerQda} segment from the given {@link GenericData} object.
     * 
     * @param data
     *        the <code>GenericData</code> object of contents to be construct
     *        <code>CustomerQda</code> segment and <code>ActioCode</code>
     * @return the <code>SegmentWrapper</code> containing the <code>ActionCode</code> and
     *         the <code>CustomerQda</code> segment; or <code>null</code> if failed to create
     *         a segment.
     */
    private SegmentTransformation.SegmentWrapper createSegment(final GenericData data) {

        String startDate = null;

        String endDate = null;

        // A local formatter is used because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        // Non-lenient parsing rejects an impossible month or day instead of rolling it over, and
        // the record is then dropped.
        dateFormat.setLenient(false);

        try {

            final StringTokenizer tokenizer = new StringTokenizer(data.internalValue(), "|");

            final PillarId pillarId = new PillarId(tokenizer.nextToken().trim());
            final StateId stateId = new StateId(tokenizer.nextToken().trim());
            final CustomerId customerId = new CustomerId(tokenizer.nextToken().trim());
            final ProductId productId = new ProductId(tokenizer.nextToken().trim());

            // The parcel deal id and line number are not constructor arguments. They are set on
            // the segment afterwards.
            final CustomerQda customerQda = new CustomerQda(pillarId, stateId, customerId, productId);

            customerQda.parcelDealId.setAsText(tokenizer.nextToken().trim());
            customerQda.lineNumber.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));

            // In this record the action code follows the line number, not the four key fields.
            final ActionCode actionCode = new ActionCode(tokenizer.nextToken().trim());

            customerQda.fromQty.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));
            customerQda.unitOfMeasure.setAsText(tokenizer.nextToken().trim());
            // The price including GST is read before the price excluding GST, and both must be
            // plain integers.
            customerQda.basePriceIncGst.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));
            customerQda.basepriceExGst.internalValue(Integer.parseInt(tokenizer.nextToken().trim()));

            // The QDA dates are read only when the IDS switch is "on" and the state is a key of
            // IDS_STATES_MAP. Otherwise qdaStart and qdaEnd are not set.
            if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(stateId.internalValue())) {
                startDate = tokenizer.nextToken().trim();
                customerQda.qdaStart.setValue(dateFormat.parse(startDate));

                endDate = tokenizer.nextToken().trim();
                customerQda.qdaEnd.setValue(dateFormat.parse(endDate));
            }

            final SegmentTransformation.SegmentWrapper segmentQdaWrapper =
                                                                           new SegmentTransformation.SegmentWrapper(
                                                                                   actionCode, customerQda);

            return segmentQdaWrapper;
        }
        catch (final Exception exception) {
            // Missing fields, bad numbers and bad dates all end here, and null is returned.
            Log.error(this, "Invalid data load file contents: " + data, exception);
        }

        return null;
    }

    /**
     * Dates are eight digits with the year first, with no separators.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
}
