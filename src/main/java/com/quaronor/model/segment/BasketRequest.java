package com.quaronor.model.segment;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.IsBonus;
import com.quaronor.model.field.MasterId;
import com.quaronor.model.field.OrderCtnQty;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderUnitQty;
import com.quaronor.model.field.OrigOrderCtnQty;
import com.quaronor.model.field.OrigOrderUnitQty;
import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.ParcelId;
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
import com.quaronor.model.segment.db.OrderHeader;

/**
 * A request to put a quantity of one product into the basket, as entered on one row of a page
 * (index). Quantities are cartons plus units. Members left null are not part of the request:
 * a plain request has no price override, booking, advertising data or supplier rep.
 */
public class BasketRequest extends Segment {

    public ProductId productId;
    public OrderCtnQty ctnQty;
    public OrderUnitQty unitQty;
    public OrigOrderCtnQty origOrderCtnQty = new OrigOrderCtnQty();
    public OrigOrderUnitQty origOrderUnitQty = new OrigOrderUnitQty();
    public MasterId masterId = new MasterId();
    public OrderLineStatus status = new OrderLineStatus();
    public UniversalDealIncGST universalDealIncGST;
    public IntegerField universalDealExGST;
    public int index;
    public IsBonus isBonus = new IsBonus(false);
    public BooleanField isExemptBonus = new BooleanField(false);
    public BooleanField noClaimBonus = new BooleanField(false);
    public PriceOverride priceOverride;
    public SupplierDeal suppDeal;
    public Allowance allowance;
    public SupplierRepId supplierRepId;
    public StringField supplierRefId;
    public BookingId bookingId;
    public AdReqQty adReqQty;
    public AdBnsQty adBonusQty;
    public AdUOM adReqUom;
    public AdBnsUOM adBnsUom;
    public StringField adBnsProductId;
    public IntegerField adMaxQtyCust;
    public StringField adLineNumber;
    public AdType adType;
    public StringField adTargetType;
    public ParcelId parcelId;

    public BasketRequest() {
        // An empty product, empty quantities and row 0, to be filled in later.
        this(new ProductId(), new OrderCtnQty(), new OrderUnitQty(), new UniversalDealIncGST(), 0);
    }

    public BasketRequest(ProductId productId, OrderCtnQty ctnQty, OrderUnitQty unitQty,
            UniversalDealIncGST universalDealIncGST, int index) {
        this.productId = productId;
        this.ctnQty = ctnQty;
        this.unitQty = unitQty;
        this.universalDealIncGST = universalDealIncGST;
        this.index = index;
    }

    /** An advertised (booking) request, e.g. the bonus line of an advertised deal. */
    public BasketRequest(ProductId productId, OrderCtnQty ctnQty, OrderUnitQty unitQty,
            UniversalDealIncGST universalDealIncGST, BookingId bookingId, PriceOverride priceOverride,
            AdReqQty adReqQty, AdBnsQty adBonusQty, AdUOM adReqUom, AdBnsUOM adBnsUom,
            StringField adBnsProductId, SupplierRepId supplierRepId, int index, IntegerField adMaxQtyCust,
            StringField adLineNumber, AdType adType, StringField supplierRefId, BooleanField isExemptBonus) {
        this(productId, ctnQty, unitQty, universalDealIncGST, index);
        this.bookingId = bookingId;
        this.priceOverride = priceOverride;
        this.adReqQty = adReqQty;
        this.adBonusQty = adBonusQty;
        this.adReqUom = adReqUom;
        this.adBnsUom = adBnsUom;
        this.adBnsProductId = adBnsProductId;
        this.supplierRepId = supplierRepId;
        this.adMaxQtyCust = adMaxQtyCust;
        this.adLineNumber = adLineNumber;
        this.adType = adType;
        this.supplierRefId = supplierRefId;
        // A null flag keeps the default of false rather than leaving the field null.
        if (isExemptBonus != null) this.isExemptBonus = isExemptBonus;
    }

    /** Requests the quantity of an existing order line again (the order quantity is in units). */
    public BasketRequest(OrderHeader.OrderLine line) {
        // The whole order quantity goes into units and the cartons stay empty.
        // getActualCtnsOrdered and getActualUnitsOrdered split it by the pack. The row index is
        // the order line number.
        this(line.productId, new OrderCtnQty(), new OrderUnitQty(line.orderQty.internalValue()),
                new UniversalDealIncGST(), line.getOrderLineKey().orderLineNumber.internalValue());
        // Shares the order line's field object; a change made through either one shows in both.
        this.noClaimBonus = line.noClaimBonus;
    }

    private static int pack(PackQty packQty) {
        // A missing pack counts as 0, so cartons then add nothing to unit totals.
        return packQty == null ? 0 : packQty.internalValue();
    }

    private static boolean isCartons(String uom) {
        // The constant is on the left, so a null UOM gives false rather than an exception.
        return AdUOM.CARTONS.equals(uom);
    }

    /** Cartons times pack quantity plus units. */
    public int getTotalUnitsOrdered(PackQty packQty) {
        // Example: 3 cartons with a pack of 6 plus 4 units gives 22 units.
        return ctnQty.internalValue() * pack(packQty) + unitQty.internalValue();
    }

    /** The required quantity of the advertised deal in units (0 when the request has none). */
    public int getAdReqQtyInUnits(PackQty packQty) {
        if (adReqQty == null) return 0;
        int qty = adReqQty.internalValue();
        // Any UOM other than cartons, null included, is taken as units. Example: 2 cartons with a
        // pack of 12 gives 24 units.
        return adReqUom != null && isCartons(adReqUom.internalValue()) ? qty * pack(packQty) : qty;
    }

    /** The maximum quantity a customer may order of the advertised deal, in units (UOM of the deal). */
    public int getAdMaxQtyCustInUnits(PackQty packQty) {
        if (adMaxQtyCust == null) return 0;
        int qty = adMaxQtyCust.internalValue();
        // Uses the required quantity's UOM, since the maximum has no UOM of its own.
        return adReqUom != null && isCartons(adReqUom.internalValue()) ? qty * pack(packQty) : qty;
    }

    /** Whole cartons of the quantity ordered (units over a full pack become cartons). */
    public OrderCtnQty getActualCtnsOrdered(PackQty packQty) {
        int pack = pack(packQty);
        // With no pack the entered quantity is returned as it is, not regrouped.
        if (pack <= 0) return new OrderCtnQty(ctnQty.internalValue());
        // Example: 1 carton plus 14 units with a pack of 12 is 26 units, so 2 cartons;
        // getActualUnitsOrdered gives the 2 left over.
        return new OrderCtnQty(getTotalUnitsOrdered(packQty) / pack);
    }

    /** Units left over the whole cartons of the quantity ordered. */
    public OrderUnitQty getActualUnitsOrdered(PackQty packQty) {
        int pack = pack(packQty);
        if (pack <= 0) return new OrderUnitQty(unitQty.internalValue());
        return new OrderUnitQty(getTotalUnitsOrdered(packQty) % pack);
    }

    /** Bonus cartons earned by this request on its advertised deal. */
    public OrderCtnQty getActualBnsCtnsOrdered(PackQty packQty) {
        // Non-zero only when the deal's bonus UOM is cartons; getActualBnsUnitsOrdered gives the
        // units case, so at most one of the two is non-zero.
        return new OrderCtnQty(bonusOrdered(packQty, AdUOM.CARTONS));
    }

    /** Bonus units earned by this request on its advertised deal. */
    public OrderUnitQty getActualBnsUnitsOrdered(PackQty packQty) {
        return new OrderUnitQty(bonusOrdered(packQty, AdUOM.UNITS));
    }

    private int bonusOrdered(PackQty packQty, String uom) {
        // A deal with any part missing earns no bonus.
        if (adReqQty == null || adBonusQty == null || adBnsUom == null || adReqUom == null) return 0;
        return getActualBnsUnitsOrdered(pack(packQty), adReqQty.internalValue(), adBonusQty.internalValue(),
                adBnsUom.internalValue(), adReqUom.internalValue(), ctnQty.internalValue(), unitQty.internalValue(), uom);
    }

    /**
     * The bonus earned on a deal "buy reqQty (reqUom), get bnsQty (bnsUom) free": the bonus quantity
     * times the number of times the quantity ordered (ctnQty cartons plus unitQty units) holds the
     * required quantity. Answered in uom: the bonus when uom is the bonus UOM, else 0.
     */
    public static int getActualBnsUnitsOrdered(int packQty, int reqQty, int bnsQty, String bnsUom, String reqUom,
            int ctnQty, int unitQty, String uom) {
        // The required quantity in units. With cartons and no pack this is 0, and no bonus is
        // earned.
        int reqUnits = isCartons(reqUom) ? reqQty * packQty : reqQty;
        if (reqUnits <= 0 || uom == null || !uom.equals(bnsUom)) return 0;
        // Division comes first, so only whole multiples of the requirement earn a bonus. Example:
        // buy 2 cartons (pack 12) get 1 free; 5 cartons is 60 units, and 60 / 24 = 2, so 2 bonus
        // cartons.
        return (ctnQty * packQty + unitQty) / reqUnits * bnsQty;
    }
}
