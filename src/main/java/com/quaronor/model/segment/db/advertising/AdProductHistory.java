/*
 * Records one ordered quantity of a product from an advertising booking: pillar, state, booking,
 * customer and product identify it, two line numbers and an order id tie it to the order, and the
 * date, quantity and status describe it. It extends plain Segment, so every identifying column is
 * an ordinary field rather than part of a key object.
 */
package com.quaronor.model.segment.db.advertising;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A product a customer ordered from an advertising booking. */
public class AdProductHistory extends Segment {

    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public BookingId bookingId = new BookingId();
    public CustomerId customerId = new CustomerId();
    public ProductId productId = new ProductId();
    public StringField adLineNumber = new StringField();
    public IntegerField adOlLineNumber = new IntegerField();
    public TurnInOrderType turnInOrderType = new TurnInOrderType();
    public AdOrderId adOrderId = new AdOrderId();
    public DateField adhOrderDate = new DateField();
    public IntegerField adhOrderQty = new IntegerField();
    public StringField adhOrderStatus = new StringField();

    /**
     * Leaves every column as the fresh empty field it was declared with.
     */
    public AdProductHistory() {
    }

    /**
     * Replaces nine identifying fields with the given objects themselves, not copies;
     * adhOrderDate, adhOrderQty and adhOrderStatus keep their fresh empty fields and are filled
     * afterwards.
     */
    public AdProductHistory(PillarId pillarId, StateId stateId, BookingId bookingId, CustomerId customerId, ProductId productId, StringField adLineNumber, IntegerField adOlLineNumber, TurnInOrderType turnInOrderType, AdOrderId adOrderId) {
        this.pillarId = pillarId;
        this.stateId = stateId;
        this.bookingId = bookingId;
        this.customerId = customerId;
        this.productId = productId;
        this.adLineNumber = adLineNumber;
        this.adOlLineNumber = adOlLineNumber;
        this.turnInOrderType = turnInOrderType;
        this.adOrderId = adOrderId;
    }
}
