/*
 * Holds a customer's order for display: public field objects that callers fill directly, plus a
 * customer and order id fixed at construction. Callers put lines into one of two lists through
 * addAvailableLine and addUnavailableLine. Nothing here decides which list a line belongs in or
 * checks for duplicates. isReceived compares the public stage field with OrderStage.RECEIVED.
 */
package com.quaronor.model.segment;

import java.util.ArrayList;
import java.util.List;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.CreatedDate;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.Customer;

/** An order as shown to its customer: header data and the lines that are (or are not) supplied. */
public class ViewOrder extends Segment {

    /**
     * Each public field starts as an empty field object rather than null, so it can be read before
     * any caller has filled it.
     */
    public CreatedDate createdDate = new CreatedDate();
    public DateField sentDate = new DateField();
    public DateField confirmedDate = new DateField();
    public DateField dispatchedDate = new DateField();
    public StringField customerRef = new StringField();
    public StringField supRefCode = new StringField();
    public StringField specialInstructions = new StringField();
    public OrderStage stage = new OrderStage();
    public OrderStatus orderStatus = new OrderStatus();
    public OrderSource orderSource = new OrderSource();
    public TurnInOrderType turnInOrderType = new TurnInOrderType();
    public BooleanField turnInOrderApproved = new BooleanField();

    /**
     * Set only by the constructor; the class has no setters for these two.
     */
    private Customer customer;
    private WebOrderId orderId;
    /**
     * Both lists start empty. The getters return the lists themselves, so changes made through
     * them affect this order.
     */
    private List availableLines = new ArrayList();
    private List unavailableLines = new ArrayList();

    public ViewOrder(Customer customer, WebOrderId orderId) {
        this.customer = customer;
        this.orderId = orderId;
    }

    public Customer getCustomer() {
        return customer;
    }

    public WebOrderId getOrderId() {
        return orderId;
    }

    /** The order has been received (not yet processed) by the warehouse. */
    public boolean isReceived() {
        // True only while stage equals the RECEIVED constant under OrderStage's equals; any other
        // stage value gives false.
        return OrderStage.RECEIVED.equals(stage);
    }

    public void addAvailableLine(ViewOrderLine line) {
        availableLines.add(line);
    }

    public void addUnavailableLine(ViewOrderLine line) {
        unavailableLines.add(line);
    }

    public List getAvailableLines() {
        return availableLines;
    }

    public List getUnavailableLines() {
        return unavailableLines;
    }
}
