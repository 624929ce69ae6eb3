package com.quaronor.model.segment;

import java.io.Serializable;

import com.quaronor.model.field.CreatedDate;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.WebOrderId;

/** An order waiting for approval, with its total price (dollars ex GST) as its lines would go in a basket today. */
public class PendingOrderView implements Serializable {

    private WebOrderId webOrderId;
    private CreatedDate createdDate;
    /**
     * Dollars ex GST held as a double, unlike the integer price fields of the segments. It is
     * priced from the lines as they would go in a basket today.
     */
    private double total;
    private OrderStatus orderStatus;

    public WebOrderId getWebOrderId() { return webOrderId; }
    public void setWebOrderId(WebOrderId webOrderId) { this.webOrderId = webOrderId; }
    public CreatedDate getCreatedDate() { return createdDate; }
    public void setCreatedDate(CreatedDate createdDate) { this.createdDate = createdDate; }
    public double getTotal() { return total; }
    public void setTotal(double total) { this.total = total; }
    public OrderStatus getOrderStatus() { return orderStatus; }
    public void setOrderStatus(OrderStatus orderStatus) { this.orderStatus = orderStatus; }
}
