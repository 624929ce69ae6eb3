/*
 * Combines a product's catalogue details with the carton quantity, unit quantity and shopping item
 * number saved for it on a list. The full constructor takes the key ids separately, copies the
 * listed detail fields from an existing ProductDetail, and then sets the three shopping fields.
 */
package com.quaronor.model.segment.db;

import com.quaronor.model.field.*;

/** A product of a shopping list shown as a template: the product's details with the quantities saved for it. */
public class ShoppingTemplateProductDetail extends ProductDetail {

    public OrderCtnQty orderCtnQty = new OrderCtnQty();
    public OrderUnitQty orderUnitQty = new OrderUnitQty();
    public ShoppingItemNumber shoppingItemNumber = new ShoppingItemNumber();

    public ShoppingTemplateProductDetail() {
    }

    public ShoppingTemplateProductDetail(ProductDetail product, PillarId pillarId, StateId stateId, ProductId productId,
            OrderCtnQty orderCtnQty, OrderUnitQty orderUnitQty, ShoppingItemNumber shoppingItemNumber) {
        // The pillar, state and product ids come from the arguments and not from product, so they
        // can differ from those of the detail being copied.
        super(pillarId, stateId, productId);
        // Each assignment copies a reference, so this object and product share these field
        // objects. A null product throws NullPointerException at this line.
        itemTypeId = product.itemTypeId;
        subCommodityId = product.subCommodityId;
        productDescription = product.productDescription;
        wetRate = product.wetRate;
        supplierId = product.supplierId;
        newItemFlag = product.newItemFlag;
        unitOfMeasure = product.unitOfMeasure;
        packQty = product.packQty;
        subCommodityDescription = product.subCommodityDescription;
        prWetRate = product.prWetRate;
        availability = product.availability;
        minOrdQty = product.minOrdQty;
        baseCostPriceExGST = product.baseCostPriceExGST;
        brokenPackFlag = product.brokenPackFlag;
        multiPackFlag = product.multiPackFlag;
        subProductId = product.subProductId;
        // These three replace the default objects made at declaration with the caller's objects.
        this.orderCtnQty = orderCtnQty;
        this.orderUnitQty = orderUnitQty;
        this.shoppingItemNumber = shoppingItemNumber;
    }
}
