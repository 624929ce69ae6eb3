/*
 * Builds a Bonus segment and its action code from one pipe-delimited GenericData record.
 * createSegment reads seven key tokens, the action and four bonus attributes. Two more date tokens
 * are read only when the Config switch is on and the record's state is in the configured state
 * map. The formatter and the two date strings are instance fields rewritten on every call, so they
 * hold only the latest call's values. Any parse failure is logged and yields null.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.config.Config;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.BonusParcelDealId;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Bonus;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * Transformation for the dataloaded file contents object to the Bonus
 * database segment.
 * <p/>
 * Transformation
 * From - GenericData
 * To - Bonus
 */
public class GenericDataToBonus implements Transformation
{
    /**
     * Eight digits, year then month then day. Because parsing is strict, a thirteenth month is
     * rejected instead of rolling into the next year.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * Rebuilt at the start of every createSegment call, so no setting carries over from an earlier
     * record.
     */
    private SimpleDateFormat dateFormat;
    private String startDate;
    private String endDate;

    /**
     * @see com.quaronor.util.Transformation#transform(Object)
     */
    public Object transform(Object object)
            throws TransformationException
    {
        if (!(object instanceof GenericData))
        {
            throw new TransformationException("Invalid object type. Transformation failed.");
        }

        return createSegment((GenericData) object);
    }

    /**
     * Create the Bonus segment from the data load file objects
     *
     * @param dataContents data load file contents object
     * @return Bonus segment
     */
    private SegmentTransformation.SegmentWrapper createSegment(GenericData dataContents)
    {
        Bonus bonus;
        ActionCode actionCode;
        PillarId pillarId;
        StateId stateId;
        MajorGroupId majorGroupId;
        BranchId branchId;
        ProductId productId;
        BonusParcelDealId bonusParcelDealId;
        LineNumber lineNumber;
        StringTokenizer sT;

        try
        {
            // With lenient parsing off, parse throws ParseException for impossible dates, and the
            // catch turns that into null.
            dateFormat = new SimpleDateFormat(DATE_FORMAT);
            dateFormat.setLenient(false);

            // Adjacent pipes count as one delimiter, so an empty field is skipped and all later
            // tokens shift left. The numbered comments below give the positions of a record with
            // no empty fields.
            sT = new StringTokenizer(dataContents.internalValue(),
                    "|");
            String dataRecord = sT.nextToken();
            String pillar = (dataRecord.trim()); // 1
            pillarId = new PillarId(pillar);

            String state = (sT.nextToken().trim()); // 2
            stateId = new StateId(state);

            String majorGroup = (sT.nextToken().trim()); // 3
            majorGroupId = new MajorGroupId(majorGroup);

            String branch = (sT.nextToken().trim()); // 4
            branchId = new BranchId(branch);

            String product = (sT.nextToken().trim()); // 5
            productId = new ProductId(product);

            String bonusParcel = (sT.nextToken().trim()); // 6
            bonusParcelDealId = new BonusParcelDealId(bonusParcel);

            String lineNum = sT.nextToken().trim(); // 7
            lineNumber = new LineNumber(Integer.parseInt(lineNum));

            // The constructor takes the key in the same order as tokens 1 to 7.
            bonus = new Bonus(pillarId, stateId, majorGroupId, branchId, productId, bonusParcelDealId, lineNumber);
            String action = (sT.nextToken().trim()); // 8
            actionCode = new ActionCode(action);

            bonus.unitOfMeasure.setAsText(sT.nextToken().trim()); // 9
            bonus.requiredQty.setAsText(sT.nextToken().trim()); // 10
            bonus.bonusQty.setAsText(sT.nextToken().trim()); // 11
            bonus.bonusProductId.setAsText(sT.nextToken().trim()); // 12
            // The comparison is case-sensitive, so only exactly "on" enables the dates. When this
            // check or the state check fails, tokens 13 and 14 are left unread, and bonusStart and
            // bonusEnd keep whatever the Bonus constructor left in them.
            if (Config.IDS_SWITCH.equals("on"))
            {
                // The state token's internal value is the lookup key. For a state listed in the
                // map both date tokens become mandatory, so a twelve-token record for that state
                // throws and returns null.
                if (Config.IDS_STATES_MAP.containsKey(stateId.internalValue()))
                {
                    startDate = null;
                    startDate = sT.nextToken().trim(); // 13
                    bonus.bonusStart.setValue(dateFormat.parse(startDate));
                    endDate = null;
                    endDate = sT.nextToken().trim(); // 14
                    bonus.bonusEnd.setValue(dateFormat.parse(endDate));
                }
            }
            SegmentTransformation.SegmentWrapper wrapper =
                    new SegmentTransformation.SegmentWrapper(actionCode, bonus);
            return wrapper;

        }
        catch (Exception e)
        {
            // Reached for missing tokens, a bad line number, an unparsable date or any failing
            // setter. Only null goes back to the caller.
            Log.error(this, "Invalid data load file contents: " + dataContents, e);

            return null;
        }
    }
}
