package com.quaronor.model.segment.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/**
 * An order of a customer, with its lines. Lines are made and adopted through the header, which keeps
 * them in line-number order of arrival.
 */
public class OrderHeader extends KeyedSegment {

    /** The value of {@link #trnParentId} of an order that has no turn-in parent yet. */
    public static final int TRN_UNSET_PARENT_ID = 0;

    /** The key of OrderHeader. */
    public static class OrderPK extends Segment {
        public WebOrderId webOrderId = new WebOrderId();
    }

    /** A line of an order. */
    public static class OrderLine extends KeyedSegment {

        /** The key of OrderLine. */
        public static class OrderLinePK extends Segment {
            /**
             * A line carries its own order id in its key. newOrderLine(OrderLine) does not check
             * that it matches the header's id.
             */
            public WebOrderId webOrderId = new WebOrderId();
            public OrderLineNumber orderLineNumber = new OrderLineNumber();
        }

        public PillarId pillarId = new PillarId();
        public MfOrderId mfOrderId = new MfOrderId();
        public ProductId productId = new ProductId();
        public OrderQty orderQty = new OrderQty();
        public ReserveQty reserveQty = new ReserveQty();
        public OrderLineStatus status = new OrderLineStatus();
        public IsBonus isBonus = new IsBonus();
        public BooleanField noClaimBonus = new BooleanField();
        public BooleanField deletedLine = new BooleanField();
        /**
         * Each line has its own turn-in order type beside the header's; nothing here keeps them
         * equal.
         */
        public TurnInOrderType turnInOrderType = new TurnInOrderType();
        public IntegerField applicablePrice = new IntegerField();
        public IntegerField dealAmount = new IntegerField();
        public IntegerField ongoingDealAmount = new IntegerField();
        public IntegerField suppDeal = new IntegerField();

        public OrderLine() {
            super(new OrderLinePK());
        }

        public OrderLine(WebOrderId webOrderId, OrderLineNumber orderLineNumber) {
            this();
            // The given objects become the key's fields, shared with the caller rather than
            // copied.
            getOrderLineKey().webOrderId = webOrderId;
            getOrderLineKey().orderLineNumber = orderLineNumber;
        }

        public OrderLinePK getOrderLineKey() {
            return (OrderLinePK) key;
        }
    }

    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public CustomerId customerId = new CustomerId();
    public ERPOrderId erpOrderId = new ERPOrderId();
    public StringField customerRef = new StringField();
    public OrderStage stage = new OrderStage();
    public OrderStatus status = new OrderStatus();
    public OrderType orderType = new OrderType();
    public OrderSource orderSource = new OrderSource();
    public CreatedDate createdDate = new CreatedDate();
    public DateField dateSent = new DateField();
    public DateField processedDate = new DateField();
    public DateField orderConfirmationDate = new DateField();
    public StringField contractWarehouseId = new StringField();
    public BooleanField alternativeOrder = new BooleanField();
    public StringField specialInstructions = new StringField();
    public SupplierRepId supplierRepId = new SupplierRepId();
    public StringField refSupplierRepId = new StringField();
    public StringField suppRepStateId = new StringField();
    public StringField supplierRefCode = new StringField();
    public IntegerField trnParentId = new IntegerField();
    public TurnInOrderType turnInOrderType = new TurnInOrderType();
    public BooleanField turnInOrderApproved = new BooleanField();
    public StringField turnInSource = new StringField();

    /** The lines, in the order they were added; not a member (lines are stored on their own). */
    private ArrayList lines = new ArrayList();

    public OrderHeader() {
        super(new OrderPK());
    }

    /**
     * The given object becomes the header's order id, shared with the caller.
     */
    public OrderHeader(WebOrderId webOrderId) {
        this();
        getOrderKey().webOrderId = webOrderId;
    }

    public OrderPK getOrderKey() {
        return (OrderPK) key;
    }

    /** Adds a line numbered one above the highest line number so far. */
    public OrderLine newOrderLine() {
        int max = 0;
        for (Iterator it = lines.iterator(); it.hasNext();) {
            max = Math.max(max, ((OrderLine) it.next()).getOrderLineKey().orderLineNumber.internalValue());
        }
        return newOrderLine(new OrderLineNumber(max + 1));
    }

    /** Adds a line with the given number to this order; the line holds its own copy of the order id. */
    public OrderLine newOrderLine(OrderLineNumber lineNumber) {
        // The line gets a new WebOrderId built from the header's value, so it does not share the
        // header's id object. The number is not checked against existing lines.
        return newOrderLine(new OrderLine(new WebOrderId(getOrderKey().webOrderId.internalValue()), lineNumber));
    }

    /** Adds an existing line (read from the database or taken from another order) to this order. */
    public OrderLine newOrderLine(OrderLine line) {
        // The line's key is kept as it is, including its order id. Duplicate numbers are accepted.
        // Lines stay in the order added, not sorted.
        lines.add(line);
        return line;
    }

    /** The line with the given number, or null. */
    public OrderLine getOrderLine(OrderLineNumber lineNumber) {
        return getOrderLine(lineNumber.internalValue());
    }

    /** The line with the given number, or null. */
    public OrderLine getOrderLine(int lineNumber) {
        // This is a linear scan; with duplicate numbers, the earliest added line is the one
        // returned.
        for (Iterator it = lines.iterator(); it.hasNext();) {
            OrderLine line = (OrderLine) it.next();
            if (line.getOrderLineKey().orderLineNumber.internalValue() == lineNumber) return line;
        }
        return null;
    }

    /**
     * This returns the live list, not a copy, and changes through it change the order. It must
     * hold only OrderLine objects, because the methods above cast each element.
     */
    public List getOrderLines() {
        return lines;
    }

    /**
     * The iterator is over the live list: its remove drops the line from the order. Adding a line
     * while iterating makes the next call throw ConcurrentModificationException.
     */
    public Iterator getOrderLineIterator() {
        return lines.iterator();
    }
}
