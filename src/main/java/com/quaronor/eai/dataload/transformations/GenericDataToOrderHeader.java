/*
 * Turns one pipe-delimited load line into an order header segment, always wrapped with action code
 * "A". Tokens are read as pillar, ERP order id, web order id, customer reference, customer id,
 * state, stage, order source and a timestamp. The header's web order id is taken from the line if
 * it is nonzero. Otherwise it comes from an existing header found by pillar and ERP order id, and
 * it is zero if neither gives one. The three static DAO handles are built on the first parse and
 * then reused by every instance.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.ERPOrderId;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.OrderType;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.Transformation;
import com.quaronor.util.TransformationException;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class GenericDataToOrderHeader implements Transformation {


    private static FirestormDAOFactory factory;
    private static TOAFactory toaFactory;
    private static OrderHeaderDao orderHeaderDao;

    /**
     * Throws only for a non-GenericData input; bad content inside a GenericData is logged by
     * createSegment, which then returns null.
     */
    public Object transform(Object src) throws TransformationException {
        if (!(src instanceof GenericData))
            throw new TransformationException("Invalid object type. Transformation failed.");

        return createSegment((GenericData) src);
    }

    private SegmentTransformation.SegmentWrapper createSegment(GenericData data) {
        try {


            if (factory == null) {
                factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            }

            if (toaFactory == null) {
                toaFactory = new TOAFactory();
            }

            if (orderHeaderDao == null) {
                orderHeaderDao = (OrderHeaderDao) factory.getFirestormDAO(OrderHeaderDao.class);
            }

            // StringTokenizer skips empty tokens, so an empty field between two bars shifts every
            // later field left; running out of tokens throws and ends in null.
            StringTokenizer st = new StringTokenizer(data.internalValue(), "|");

            PillarId pillarId = null;
            ERPOrderId erpOrderId = null;
            WebOrderId webOrderId = null;

            pillarId = new PillarId(st.nextToken().trim());
            // Parsed as a long, then narrowed with intValue, so a value above the int range keeps
            // only its low 32 bits.
            erpOrderId = new ERPOrderId(new Long(st.nextToken().trim()).intValue());
            webOrderId = new WebOrderId(new Integer(st.nextToken().trim()));

            OrderHeader segment = null;
            // Example: web id 0 with ERP id 1234 takes the lookup branch; if no header matches the
            // pillar and 1234, the web id is 0, as when both ids are zero.
            if (webOrderId != null && webOrderId.internalValue() != 0) {
                //Use passed order id ..
                segment = new OrderHeader(webOrderId);
            } else if (erpOrderId != null && erpOrderId.internalValue() != 0) {

                //Try find web order id using pillar and mf order id
                com.quaronor.model.dao.dto.OrderHeader orderHeaderDTO = orderHeaderDao.findByPillarAndMFOrderId(
                        pillarId.internalValue(), erpOrderId.internalValue());
                if (orderHeaderDTO != null) {
                    segment = new OrderHeader(new WebOrderId(orderHeaderDTO.getOhOrderId()));
                } else {
                    segment = new OrderHeader(new WebOrderId(0));
                }

            } else {
                //Let db assign a new web order id ..
                segment = new OrderHeader(new WebOrderId(0));
            }


            segment.pillarId = pillarId;
            segment.erpOrderId = erpOrderId;
            segment.customerRef.setAsText(st.nextToken().trim());
            segment.customerId.setAsText(st.nextToken().trim());
            segment.stateId.setAsText(st.nextToken().trim());
            segment.stage.setAsText(st.nextToken().trim());
            segment.orderSource.setAsText(st.nextToken().trim());


            //Date time string "20030618105644"
            Date tmpDate = getDate(st.nextToken().trim());

            // The one timestamp fills the created, sent and processed dates alike.
            segment.createdDate.internalValue(tmpDate);
            segment.dateSent.internalValue(tmpDate);
            segment.processedDate.internalValue(tmpDate);
            // Fields the line does not carry get fixed defaults: empty warehouse id and
            // instructions, undefined status, grocery type, not an alternative order.
            segment.contractWarehouseId.internalValue("");
            segment.status = OrderStatus.UNDEFINED;
            segment.orderType = OrderType.GROCERY;

            segment.alternativeOrder.internalValue(false);
            segment.specialInstructions.internalValue("");
            SegmentTransformation.SegmentWrapper wrapper =
                   new SegmentTransformation.SegmentWrapper(new ActionCode("A"), segment);

            return wrapper;

        }
        catch (Exception e) {
            Log.error(this, "Invalid data load file contents: " + data, e);
        }
        return null;
    }

    /**
     * A default SimpleDateFormat is lenient, so out-of-range parts such as a month of 13 roll
     * forward instead of failing.
     */
    private Date getDate(String dateStr)
            throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date tsDate = df.parse(dateStr);
        return tsDate;

    }

}
