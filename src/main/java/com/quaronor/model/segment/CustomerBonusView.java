/*
 * Adds a customer id to the bonus deal key. The no-argument constructor installs a
 * CustomerBonusPK. The full constructor calls it first and then fills the key and deal terms from
 * its arguments.
 */
package com.quaronor.model.segment;

import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductDescription;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;

/** A bonus deal made for one customer. */
public class CustomerBonusView extends BonusView {

    public static class CustomerBonusPK extends BonusPK {
        public CustomerId customerId = new CustomerId();
    }

    public CustomerBonusView() {
        super(new CustomerBonusPK());
    }

    public CustomerBonusView(PillarId pillarId, StateId stateId, CustomerId customerId, ProductId productId,
            StringField parcelDealId, LineNumber lineNumber, IntegerField requiredQty, StringField unitOfMeasure,
            IntegerField bonusQty, StringField bonusProductId, ProductDescription bonusProductDescription,
            PackQty bonusPackQty, DateField bonusStart, DateField bonusEnd) {
        // This runs first to supply the CustomerBonusPK that getCustomerBonusKey casts to.
        this();
        CustomerBonusPK key = getCustomerBonusKey();
        key.pillarId = pillarId;
        key.stateId = stateId;
        key.customerId = customerId;
        key.productId = productId;
        // The parameter is declared as StringField, not BonusParcelDealId, so its value is set
        // into the key's own field rather than assigned, and a null argument throws here.
        key.parcelDealId.setValue(parcelDealId.getValue());
        key.lineNumber = lineNumber;
        // These fields hold the caller's objects by reference, so later changes to them show in
        // this view.
        this.requiredQty = requiredQty;
        this.unitOfMeasure = unitOfMeasure;
        this.bonusQty = bonusQty;
        this.bonusProductId = bonusProductId;
        this.bonusProductDescription = bonusProductDescription;
        this.bonusPackQty = bonusPackQty;
        this.bonusStart = bonusStart;
        this.bonusEnd = bonusEnd;
    }

    /**
     * Throws ClassCastException if the key is not a CustomerBonusPK.
     */
    public CustomerBonusPK getCustomerBonusKey() {
        return (CustomerBonusPK) getKey();
    }
}
