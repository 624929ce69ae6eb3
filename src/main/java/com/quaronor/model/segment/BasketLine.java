package com.quaronor.model.segment;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.ChildId;
import com.quaronor.model.field.IsBonus;
import com.quaronor.model.field.MasterId;
import com.quaronor.model.field.OrderCtnQty;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderUnitQty;
import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.ParcelId;
import com.quaronor.model.field.PpAllowanceExGST;
import com.quaronor.model.field.PriceOverride;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.SupplierDeal;
import com.quaronor.model.field.SupplierRepId;
import com.quaronor.model.field.UniversalDealIncGST;
import com.quaronor.model.field.advertising.AdBnsQty;
import com.quaronor.model.field.advertising.AdBnsUOM;
import com.quaronor.model.field.advertising.AdReqQty;
import com.quaronor.model.field.advertising.AdType;
import com.quaronor.model.field.advertising.AdUOM;
import com.quaronor.model.field.advertising.BookingId;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.ProductDetail;

/**
 * One line of the basket: a product (its view) with the cartons and units ordered and the deal data
 * of the request it came from. Prices are in cents per carton.
 */
public class BasketLine extends Segment {

    public OrderCtnQty ctnQty;
    public OrderUnitQty unitQty;
    public OrderLineStatus status = new OrderLineStatus();
    public StringField originalProductId = new StringField();
    public PriceOverride priceOverride = new PriceOverride(0);
    public SupplierDeal suppDeal = new SupplierDeal(0);
    public PpAllowanceExGST ppAllowanceEx;
    public IntegerField universalDealExGST;
    public UniversalDealIncGST universalDealIncGST = new UniversalDealIncGST(0);
    public BookingId bookingId = new BookingId(0);
    public SupplierRepId supplierRepId;
    public StringField supplierRefId;
    public IsBonus isBonus = new IsBonus(false);
    public BooleanField isExemptBonus = new BooleanField(false);
    public BooleanField noClaimBonus = new BooleanField(false);
    public StringField adLineNumber;
    public IntegerField adOlLineNumber = new IntegerField();
    public StringField adBnsProductId;
    public AdBnsUOM adBnsUom;
    public AdBnsQty adBonusQty;
    public IntegerField adMaxQtyCust;
    public AdReqQty adReqQty;
    public AdUOM adReqUom;
    public AdType adType;
    public StringField adTargetType;
    public ParcelId parcelId;

    private ProductView product;
    private Allowance allowance;
    private MasterId masterId = new MasterId();
    private ChildId childId = new ChildId();

    public BasketLine() {
        this(new ProductView(null), new OrderCtnQty(), new OrderUnitQty());
    }

    public BasketLine(ProductView product, OrderCtnQty ctnQty, OrderUnitQty unitQty) {
        this.product = product;
        this.ctnQty = ctnQty;
        this.unitQty = unitQty;
    }

    public ProductView getProductView() {
        return product;
    }

    public ProductDetail getProductDetail() {
        return product.getProductDetail();
    }

    public ProductId getProductId() {
        return product.getProductId();
    }

    public PackQty getPackQty() {
        return product.getPackQty();
    }

    public IntegerField getMinOrdQty() {
        return product.getMinOrdQty();
    }

    public BooleanField getBrokenPackFlag() {
        return product.getBrokenPackFlag();
    }

    public Allowance getAllowance() {
        return allowance;
    }

    public void setAllowance(Allowance allowance) {
        this.allowance = allowance;
    }

    public MasterId getMasterId() {
        return masterId;
    }

    public void setMasterId(MasterId masterId) {
        this.masterId = masterId;
    }

    public ChildId getChildId() {
        return childId;
    }

    public void setChildId(ChildId childId) {
        this.childId = childId;
    }

    /** Cartons times pack quantity plus units. */
    public int getTotalUnitsOrdered() {
        // Example: 2 cartons with a pack of 12 plus 5 units gives 29 units. Unlike the request, a
        // null pack quantity is not guarded here.
        return ctnQty.internalValue() * getPackQty().internalValue() + unitQty.internalValue();
    }

    /** The allowance taken off the carton price: the customer's allowance, else the promotion's. */
    private int allowanceAmount() {
        // A customer allowance wins even when its amount is 0; the promotion allowance is then not
        // used.
        if (allowance != null) return allowance.alwAllowanceExGst.internalValue();
        if (ppAllowanceEx != null) return ppAllowanceEx.internalValue();
        return 0;
    }

    /** Carton price ex GST of the line: the base cost price less the allowance, in cents. */
    public IntegerField getLinePrice() {
        // Example: a base cost of 2500 cents less an allowance of 300 gives 2200 cents a carton.
        return new IntegerField(product.getBaseCostPriceExGST().internalValue() - allowanceAmount());
    }

    /** Carton price ex GST of an advertised line: the base cost price less the deal (price override), in cents. */
    public IntegerField getAdvertisingPrice() {
        return new IntegerField(product.getBaseCostPriceExGST().internalValue() - priceOverride.internalValue());
    }

    /**
     * The carton price ex GST that applies to a line, in dollars: the advertising price when the line has
     * a deal (price override), else the line price less the universal deal.
     */
    public double getApplicableWholesalePrice(BasketLine line) {
        int cents;
        // Only a positive override marks an advertised line; the default of 0 falls through to the
        // line price. The universal deal is taken off only in the other branch.
        if (line.priceOverride != null && line.priceOverride.internalValue() > 0) {
            cents = line.getAdvertisingPrice().internalValue();
        } else {
            cents = line.getLinePrice().internalValue();
            if (line.universalDealExGST != null) cents -= line.universalDealExGST.internalValue();
        }
        // Cents become dollars only here, so the steps above stay in whole cents. Example: 2150
        // cents gives 21.5.
        return cents / 100.0;
    }

    /** The price of the line in dollars: the applicable carton price for the cartons and the units ordered. */
    public double getTotalPrice() {
        int pack = getPackQty().internalValue();
        // Loose units are priced as a share of a carton. Example: 2 cartons plus 6 units with a
        // pack of 12 is 2.5 cartons, so 21.50 a carton gives 53.75. With no pack, the units are
        // priced at nothing.
        double cartons = ctnQty.internalValue() + (pack > 0 ? unitQty.internalValue() / (double) pack : 0);
        return getApplicableWholesalePrice(this) * cartons;
    }
}
