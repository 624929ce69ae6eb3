/*
 * Represents one order line for display: a ProductView fixed at construction plus public quantity,
 * status, price and deal fields that callers fill directly. No method here reads or combines these
 * fields.
 */
package com.quaronor.model.segment;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.IsBonus;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderQty;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ReserveQty;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;

/** One line of a ViewOrder: the product and the quantities ordered, reserved and not reserved. */
public class ViewOrderLine extends Segment {

    public OrderLineNumber orderLineNumber = new OrderLineNumber();
    public OrderQty orderQty = new OrderQty();
    public ReserveQty reserveQty = new ReserveQty();
    /**
     * A plain IntegerField, unlike the typed order and reserve quantities. Nothing in this class
     * keeps it consistent with them.
     */
    public IntegerField unreserveQty = new IntegerField();
    public OrderLineStatus status = new OrderLineStatus();
    public BooleanField deletedLine = new BooleanField();
    public PillarId pillarId = new PillarId();
    public IntegerField dealAmount = new IntegerField();
    public IntegerField onGoingDealAmount = new IntegerField();
    public IntegerField applicablePrice = new IntegerField();
    public TurnInOrderType trnOrderType = new TurnInOrderType();
    public IsBonus isBonus = new IsBonus();

    /**
     * Set only by the constructor and returned as is; there is no setter.
     */
    private ProductView product;

    public ViewOrderLine(ProductView product) {
        this.product = product;
    }

    public ProductView getProduct() {
        return product;
    }
}
