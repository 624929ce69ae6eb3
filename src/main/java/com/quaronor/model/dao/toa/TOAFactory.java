/*
 * Converts between DTO rows and segment objects by reflection, driven by the MAP table. toDTO
 * picks the MAP row by segment class and toSegment picks it by DTO class. pairs then matches each
 * public FieldBase member of the segment, and of its key for a KeyedSegment, to a DTO field by
 * lower-cased name. Most typed get...DTO and get...Segment methods are thin casts around those
 * two. The supplier, supplier-rep, reward-group, IBA-category and bonus-view conversions build
 * their results by hand. The class holds no instance state; MAP and all lookups are static.
 */
package com.quaronor.model.dao.toa;

import com.quaronor.core.mvc.FieldBase;
import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dto.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts DTOs (table rows) to segments and back.
 * <p>
 * The mapping is by name: the segment member {@code blockTurninFlag} (key members included) is the DTO field
 * {@code <prefix> + BlockTurninFlag}, e.g. {@code mgBlockTurninFlag}; a member that already starts with the
 * prefix ({@code alwBranchId}) is the DTO field of that name. Other names are listed in the row of {@link #MAP}
 * as {@code "member=DtoProperty"}. Values: a String DTO field holds the field's text (booleans as Y/N), number
 * (Integer, Long, Double: null stays null), date and byte[] fields their value (a number held as text, e.g. the product's wet rate, is parsed).
 * <p>
 * To add a conversion: add a row {DTO class, segment class, prefix, renames} to {@link #MAP} and a one-line
 * method calling {@link #toDTO} or {@link #toSegment}.
 */
public class TOAFactory {

    /**
     * Each row is {DTO class, segment class, prefix, renames}. row() returns the first row whose
     * column matches with ==, so a class listed twice uses its earlier row. ShoppingItem,
     * ProductHistory, ProductDetail and TopTenLine segments therefore always convert to the
     * ShoppingItem, ProductHistory, VProductDetail and TopTenLine DTOs. Renames are
     * comma-separated member=Property pairs, and a space around ',' or '=' becomes part of the
     * name.
     */
    private static final Object[][] MAP = {
        {Customer.class, com.quaronor.model.segment.db.Customer.class, "cu", ""},
        {Product.class, com.quaronor.model.segment.db.Product.class, "pr", ""},
        {ProductBranch.class, com.quaronor.model.segment.db.ProductBranch.class, "pb", ""},
        {ItemType.class, com.quaronor.model.segment.db.ItemType.class, "it", ""},
        {SubCommodity.class, com.quaronor.model.segment.db.SubCommodity.class, "sc", ""},
        {MajorGroup.class, com.quaronor.model.segment.db.MajorGroup.class, "mg", "majorGroupId=MajorGrpId"},
        {WholesalePrice.class, com.quaronor.model.segment.db.WholesalePrice.class, "wp", "wholesaleCode=WsaleId"},
        {Promotion.class, com.quaronor.model.segment.db.Promotion.class, "pn", ""},
        {PromotionalProduct.class, com.quaronor.model.segment.db.PromotionalProduct.class, "pp", ""},
        {AlternativeProduct.class, com.quaronor.model.segment.db.AlternativeProduct.class, "alt", "altProductId=AltProductId"},
        {Bonus.class, com.quaronor.model.segment.db.Bonus.class, "bo", ""},
        {Qda.class, com.quaronor.model.segment.db.Qda.class, "qd", ""},
        {Stock.class, com.quaronor.model.segment.db.Stock.class, "sk", ""},
        {ReservedStock.class, com.quaronor.model.segment.db.ReservedStock.class, "rs", ""},
        {Supplier.class, com.quaronor.model.segment.db.SupplierMF.class, "su", "supplierId=Id"},
        {Allowance.class, com.quaronor.model.segment.db.Allowance.class, "alw", ""},
        {UniversalDeal.class, com.quaronor.model.segment.db.UniversalDeal.class, "ud", ""},
        {CustomerUniversalDeal.class, com.quaronor.model.segment.db.CustomerUniversalDeal.class, "cud", ""},
        {CustomerQda.class, com.quaronor.model.segment.db.CustomerQda.class, "cqd", ""},
        {CustomerBonus.class, com.quaronor.model.segment.db.CustomerBonus.class, "cbo", ""},
        {TPPromotions.class, com.quaronor.model.segment.db.TPPromotions.class, "tpm", ""},
        {TPProduct.class, com.quaronor.model.segment.db.TPProduct.class, "tpr", ""},
        {TPPoint.class, com.quaronor.model.segment.db.TPPoint.class, "tpt", ""},
        {TopTenLine.class, com.quaronor.model.segment.db.TopTenLine.class, "ttl", ""},
        {SupplierLo40.class, com.quaronor.model.segment.db.SupplierLo40.class, "lo", ""},
        {SupplierPerformance.class, com.quaronor.model.segment.db.SupplierPerformance.class, "sp", ""},
        {OrderHeader.class, com.quaronor.model.segment.db.OrderHeader.class, "oh",
                "webOrderId=OrderId,erpOrderId=MfOrderId,orderSource=Source,turnInOrderApproved=TrnApproved,orderConfirmationDate=OrderConfUploadDate"},
        {OrderLine.class, com.quaronor.model.segment.db.OrderHeader.OrderLine.class, "ol", "webOrderId=OrderId,orderLineNumber=LineNum"},
        {CustomerProfile.class, com.quaronor.model.segment.db.CustomerProfile.class, "cp", ""},
        {CustomerMailbox.class, com.quaronor.model.segment.db.CustomerMailbox.class, "cmb", ""},
        {VSubcommodityDetail.class, com.quaronor.model.segment.db.SubCommodityDetail.class, "vsc", ""},
        {AdProductHistory.class, com.quaronor.model.segment.db.advertising.AdProductHistory.class, "adh", ""},
        {AdBooking.class, com.quaronor.model.segment.db.advertising.AdBooking.class, "adb", ""},
        {AdProduct.class, com.quaronor.model.segment.db.advertising.AdProduct.class, "adp", ""},
        {AdTarget.class, com.quaronor.model.segment.db.advertising.AdTarget.class, "adt", ""},
        {AdParcelList.class, com.quaronor.model.segment.db.advertising.AdParcelList.class, "adp", ""},
        {ShoppingList.class, com.quaronor.model.segment.db.ShoppingList.class, "sl", ""},
        {ShoppingItem.class, com.quaronor.model.segment.db.ShoppingList.ShoppingItem.class, "si", "shoppingItemNumber=ShoppingItemId"},
        {VShoppingListProduct.class, com.quaronor.model.segment.db.ShoppingList.ShoppingItem.class, "si", "shoppingItemNumber=ShoppingItemId"},
        // Key-Retailer, IBA and deals
        {VKeyRetailStore.class, com.quaronor.model.segment.db.VKeyRetailStore.class, "krs", "krCoolRoom=CoolRoom"},
        {IBABrand.class, com.quaronor.model.segment.db.KeyRetailBrand.class, "ib", ""},
        {IBAAuditStacks.class, com.quaronor.model.segment.db.KeyRetailAuditStacks.class, "ias", ""},
        {VKeyRetailAuditProduct.class, com.quaronor.model.segment.db.VKeyRetailAuditProduct.class, "irp", ""},
        {VIBAAudit.class, com.quaronor.model.segment.db.VIBAAudit.class, "ird", ""},
        {VIBAStoreSupplier.class, com.quaronor.model.segment.db.VIBAStoreSupplier.class, "ird", ""},
        {VIBACategories.class, com.quaronor.model.segment.db.VIBACategories.class, "irc", ""},
        {IBARewardsCat.class, com.quaronor.model.segment.db.IBARewardsCat.class, "irc", ""},
        {IBARewSuppGroup.class, com.quaronor.model.segment.db.IBARewSuppGroup.class, "isg", ""},
        {CustomerDeals.class, com.quaronor.model.segment.db.CustomerDeals.class, "cds", "majorGroupId=MajorGrpId"},
        {BusinessDeals.class, com.quaronor.model.segment.db.BusinessDeals.class, "bds", "dealsType=Type"},
        {Branch.class, com.quaronor.model.segment.db.Branch.class, "br", ""},
        {ProductHistory.class, com.quaronor.model.segment.db.ProductHistory.class, "ph", ""},
        {VProductHistory.class, com.quaronor.model.segment.db.ProductHistory.class, "ph", ""},
        {IBAQuarterConf.class, com.quaronor.model.segment.db.IBAQuarterConf.class, "iqr", ""},
        {MIPStore.class, com.quaronor.model.segment.db.MIPStore.class, "ms", ""},
        {VMIPRebate.class, com.quaronor.model.segment.db.VMIPRebate.class, "mr", "storeName=MsStoreName,promotionName=MpName"},
        {VMIPPromotion.class, com.quaronor.model.segment.db.VMIPPromotion.class, "mp", ""},
        {TPPointDetail.class, com.quaronor.model.segment.db.TPPointDetail.class, "tpt",
                "promotionDesc=TpmPromotionDesc,promotionStart=TpmPromotionStart,promotionEnd=TpmPromotionEnd,portalEndDate=TpmPortalEndDate"},
        {VBonusView.class, com.quaronor.model.segment.BonusView.class, "bo", "parcelDealId=BonusParcelDealId"},
        {VProductDetail.class, com.quaronor.model.segment.db.ProductDetail.class, "pr", "packQty=PbPackQty,subCommodityDescription=ScSubCommodityDescription,availability=PbAvailability,minOrdQty=PbMinOrdQty,"
                + "baseCostPriceExGST=WpBaseCostPriceExGst,brokenPackFlag=PbBrokenPackFlag,multiPackFlag=PbMultiPackFlag,subProductId=PbSubProductId"},
        {VPromoProduct.class, com.quaronor.model.segment.db.ProductDetail.class, "pr", "packQty=PbPackQty,subCommodityDescription=ScSubCommodityDescription,availability=PbAvailability,minOrdQty=PbMinOrdQty,"
                + "baseCostPriceExGST=WpBaseCostPriceExGst,brokenPackFlag=PbBrokenPackFlag,multiPackFlag=PbMultiPackFlag,subProductId=PbSubProductId"},
        {VProductSoh.class, com.quaronor.model.segment.db.ProductSoh.class, "pr", "subCommodityDescription=ScSubCommodityDescription,stockOnHand=SkStockOnHand"},
        {VTopTenLine.class, com.quaronor.model.segment.db.TopTenLine.class, "ttl", ""},
    };

    // ---------------------------------------------------------------- segment → DTO

    public Customer getCustomerDTO(com.quaronor.model.segment.db.Customer s) { return (Customer) toDTO(s); }
    /**
     * Each typed method casts toDTO's result. The segment's exact runtime class must have a MAP
     * row in the segment column. Otherwise row() returns null and toDTO fails with a
     * NullPointerException, as it also does for a null segment.
     */
    public Product getProductDTO(com.quaronor.model.segment.db.Product s) { return (Product) toDTO(s); }
    public ProductBranch getProductBranchDTO(com.quaronor.model.segment.db.ProductBranch s) { return (ProductBranch) toDTO(s); }
    public ItemType getItemTypeDTO(com.quaronor.model.segment.db.ItemType s) { return (ItemType) toDTO(s); }
    public SubCommodity getSubCommodityDTO(com.quaronor.model.segment.db.SubCommodity s) { return (SubCommodity) toDTO(s); }
    public MajorGroup getMajorGroupDTO(com.quaronor.model.segment.db.MajorGroup s) { return (MajorGroup) toDTO(s); }
    public WholesalePrice getWholesalePriceDTO(com.quaronor.model.segment.db.WholesalePrice s) { return (WholesalePrice) toDTO(s); }
    public Promotion getPromotionDTO(com.quaronor.model.segment.db.Promotion s) { return (Promotion) toDTO(s); }
    public PromotionalProduct getPromotionalProductDTO(com.quaronor.model.segment.db.PromotionalProduct s) { return (PromotionalProduct) toDTO(s); }
    public AlternativeProduct getAlternativeProductDTO(com.quaronor.model.segment.db.AlternativeProduct s) { return (AlternativeProduct) toDTO(s); }
    public Bonus getBonusDTO(com.quaronor.model.segment.db.Bonus s) { return (Bonus) toDTO(s); }
    public Qda getQdaDTO(com.quaronor.model.segment.db.Qda s) { return (Qda) toDTO(s); }
    public Stock getStockDTO(com.quaronor.model.segment.db.Stock s) { return (Stock) toDTO(s); }
    public ReservedStock getReservedStockDTO(com.quaronor.model.segment.db.ReservedStock s) { return (ReservedStock) toDTO(s); }
    /**
     * The segment's supplierId member maps to the DTO field suId through the rename supplierId=Id.
     * Without the rename it would look for suSupplierId.
     */
    public Supplier getSupplierDTO(com.quaronor.model.segment.db.SupplierMF s) { return (Supplier) toDTO(s); }
    public Allowance getAllowanceDTO(com.quaronor.model.segment.db.Allowance s) { return (Allowance) toDTO(s); }
    public UniversalDeal getUniversalDealDTO(com.quaronor.model.segment.db.UniversalDeal s) { return (UniversalDeal) toDTO(s); }
    public CustomerUniversalDeal getCustomerUniversalDealDTO(com.quaronor.model.segment.db.CustomerUniversalDeal s) { return (CustomerUniversalDeal) toDTO(s); }
    public CustomerQda getCustomerQdaDTO(com.quaronor.model.segment.db.CustomerQda s) { return (CustomerQda) toDTO(s); }
    public CustomerBonus getCustomerBonusDTO(com.quaronor.model.segment.db.CustomerBonus s) { return (CustomerBonus) toDTO(s); }
    public TPPromotions getTPPromotionsDTO(com.quaronor.model.segment.db.TPPromotions s) { return (TPPromotions) toDTO(s); }
    public TPProduct getTPProductDTO(com.quaronor.model.segment.db.TPProduct s) { return (TPProduct) toDTO(s); }
    public TPPoint getTPPointDTO(com.quaronor.model.segment.db.TPPoint s) { return (TPPoint) toDTO(s); }
    public TopTenLine getTopTenLineDTO(com.quaronor.model.segment.db.TopTenLine s) { return (TopTenLine) toDTO(s); }
    public SupplierLo40 getSupplierLo40DTO(com.quaronor.model.segment.db.SupplierLo40 s) { return (SupplierLo40) toDTO(s); }
    public SupplierPerformance getSupplierPerformanceDTO(com.quaronor.model.segment.db.SupplierPerformance s) { return (SupplierPerformance) toDTO(s); }
    /**
     * The renames map webOrderId to ohOrderId, erpOrderId to ohMfOrderId, and turnInOrderApproved
     * to ohTrnApproved.
     */
    public OrderHeader getOrderHeaderDTO(com.quaronor.model.segment.db.OrderHeader s) { return (OrderHeader) toDTO(s); }
    /**
     * The renames map orderLineNumber to olLineNum and webOrderId to olOrderId.
     */
    public OrderLine getOrderLineDTO(com.quaronor.model.segment.db.OrderHeader.OrderLine s) { return (OrderLine) toDTO(s); }

    // ---------------------------------------------------------------- DTO arrays → segment lists

    /**
     * @param dtos DTOs of one kind (a DTO array or {@code List.toArray()}), may be null
     * @param dtoClass the DTO class; the array's element type decides
     * @return a segment per DTO, in order
     * @throws ClassNotFoundException when no segment is mapped to the DTO type
     */
    public ArrayList getDTOArrayAsSegmentList(Object[] dtos, Class dtoClass) throws ClassNotFoundException {
        ArrayList list = new ArrayList();
        // Null or empty input returns an empty list before any type lookup, so an unmapped type
        // raises no ClassNotFoundException in that case.
        if (dtos == null || dtos.length == 0) return list;
        // A typed array such as VPromoProduct[] supplies its component type. An Object[], such as
        // one from List.toArray(), falls back to the class of its first element, so every element
        // is expected to share that class. For example, a List of Branch DTOs gives the type
        // Branch. A null first element in an Object[] throws.
        Class type = dtos.getClass().getComponentType() != Object.class ? dtos.getClass().getComponentType() : dtos[0].getClass();
        Object[] row = row(type, 0);
        if (row == null) throw new ClassNotFoundException("No segment mapped to " + type.getName());
        // toSegment looks up the MAP row again from each element's own class, and a null element
        // throws on dto.getClass().
        for (Object dto : dtos) list.add(toSegment(dto, (Class) row[1]));
        return list;
    }

    public ArrayList getSupplierMFDTOArrAsSegmentList(Supplier[] dtos, Class dtoClass) throws ClassNotFoundException {
        // Supplier DTOs map to SupplierMF segments through the Supplier row, not to the segment
        // that getSupplierSegment builds by hand.
        return getDTOArrayAsSegmentList(dtos, dtoClass);
    }

    // ---------------------------------------------------------------- the mapping

    /** A new DTO with the values of the segment (its key members included). */
    protected Object toDTO(Segment s) {
        // The lookup is in the segment column, using the segment's exact class, and the first
        // matching row decides which DTO class is built.
        Object[] row = row(s.getClass(), 1);
        try {
            // The DTO class needs a no-argument constructor that reflection can call. If it
            // cannot, the reflective error becomes the IllegalStateException below.
            Object dto = ((Class) row[0]).getDeclaredConstructor().newInstance();
            for (Object[] m : pairs(row, s)) {
                Field df = (Field) m[1];
                Object v = ((FieldBase) m[0]).getValue();
                Class t = df.getType();
                // A String value bound for a non-String field is parsed as a number. Blank text
                // gives null; otherwise Double.valueOf trims and parses it. For example, " 12.5"
                // bound for an Integer field becomes 12.5, then 12 below. Non-numeric text throws
                // NumberFormatException, which is not caught.
                if (v instanceof String && t != String.class) v = ((String) v).trim().length() == 0 ? null : Double.valueOf((String) v);
                // For a String field the member's text form is stored rather than its raw value. A
                // null value stays null rather than taking the text form.
                if (t == String.class) v = v == null ? null : ((FieldBase) m[0]).getAsText();
                else if (v instanceof Number && (t == Integer.class || t == int.class)) v = ((Number) v).intValue();
                else if (v instanceof Number && (t == Long.class || t == long.class)) v = ((Number) v).longValue();
                else if (v instanceof Number && (t == Double.class || t == double.class)) v = ((Number) v).doubleValue();
                // A null value for a primitive field is skipped. The field keeps its default of 0
                // or false, and Field.set never receives a null it would reject.
                if (v == null && t.isPrimitive()) continue;
                // Values of other types, such as dates, byte[] and Boolean, pass through unchanged
                // and must already fit the field. A mismatch makes Field.set throw
                // IllegalArgumentException, which is not caught here.
                df.set(dto, v);
            }
            return dto;
        } catch (ReflectiveOperationException e) {
            // Reflective failures become an unchecked exception that names the segment class and
            // keeps the cause.
            throw new IllegalStateException("Cannot convert " + s.getClass().getName(), e);
        }
    }

    /** A new segment of the given class with the values of the DTO. */
    protected Segment toSegment(Object dto, Class segmentClass) {
        try {
            // The segment class needs a no-argument constructor that reflection can call.
            Segment s = (Segment) segmentClass.getDeclaredConstructor().newInstance();
            // The MAP row comes from the DTO's exact class, not from segmentClass, so that row's
            // prefix and renames apply to whatever segment class is passed. If the DTO class has
            // no row, pairs throws on the null row. Each DTO value goes to setValue without
            // conversion.
            for (Object[] m : pairs(row(dto.getClass(), 0), s)) ((FieldBase) m[0]).setValue(((Field) m[1]).get(dto));
            return s;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot convert " + dto.getClass().getName(), e);
        }
    }

    private static Object[] row(Class c, int column) {
        // Classes are compared with ==, so a subclass or interface never matches a row.
        // getDTOArrayAsSegmentList turns a null result into ClassNotFoundException, while toDTO
        // and toSegment fail with NullPointerException.
        for (Object[] row : MAP) if (row[column] == c) return row;
        return null;
    }

    /** {field object of the segment, DTO field} for each segment member (key first) that has a DTO field. */
    private static ArrayList<Object[]> pairs(Object[] row, Segment s) throws IllegalAccessException {
        // Only fields declared on the DTO class itself are seen, not inherited ones. Names are
        // lower-cased so matching ignores case: for example, mgMajorGrpId is stored as
        // "mgmajorgrpid".
        Map<String, Field> dtoFields = new HashMap<String, Field>();
        for (Field f : ((Class<?>) row[0]).getDeclaredFields()) {
            // setAccessible lets private DTO fields be read and written directly, without going
            // through getters or setters.
            f.setAccessible(true);
            dtoFields.put(f.getName().toLowerCase(), f);
        }
        Map<String, String> renames = new HashMap<String, String>();
        // Each comma-separated piece with '=' after its first character becomes one rename, so an
        // empty renames string gives none. For example, "webOrderId=OrderId,erpOrderId=MfOrderId"
        // maps webOrderId to OrderId and erpOrderId to MfOrderId. Any text after a second '=' in a
        // piece is dropped.
        for (String r : ((String) row[3]).split(",")) if (r.indexOf('=') > 0) renames.put(r.split("=")[0], r.split("=")[1]);
        String prefix = (String) row[2];
        ArrayList<Object[]> pairs = new ArrayList<Object[]>();
        // For a KeyedSegment the key's members are paired first, before the segment's own members.
        Object[] owners = s instanceof KeyedSegment ? new Object[] {((KeyedSegment) s).getKey(), s} : new Object[] {s};
        for (Object owner : owners) {
            // getFields returns public fields only, including inherited ones. Its order is
            // unspecified, so pair order should not be relied on.
            for (Field f : owner.getClass().getFields()) {
                // Static fields are skipped, as are public fields whose current value is not a
                // FieldBase. A member that is still null is one of these, so it is never
                // converted.
                if (Modifier.isStatic(f.getModifiers()) || !(f.get(owner) instanceof FieldBase)) continue;
                // A rename replaces the member name before the prefix is added. For example, with
                // prefix "wp" and wholesaleCode=WsaleId, the first lookup is "wpwsaleid".
                String name = renames.containsKey(f.getName()) ? renames.get(f.getName()) : f.getName();
                Field df = dtoFields.get((prefix + name).toLowerCase());
                // When the prefixed name has no match, the bare name is tried. This lets a rename
                // target be a full DTO field name: with prefix "tpt",
                // promotionDesc=TpmPromotionDesc is tried as "tpttpmpromotiondesc" and then as
                // "tpmpromotiondesc".
                if (df == null) df = dtoFields.get(name.toLowerCase());
                // Members with no matching DTO field are left out without error. The stored object
                // is the segment's own FieldBase, so getValue and setValue act on the segment
                // directly.
                if (df != null) pairs.add(new Object[] {f.get(owner), df});
            }
        }
        return pairs;
    }

    // ---------------------------------------------------------------- DTO → segment (null gives null)

    public com.quaronor.model.segment.db.Customer getCustomerSegment(Customer dto) {
        // A null DTO returns null before toSegment runs; toSegment would otherwise throw on
        // dto.getClass().
        return dto == null ? null : (com.quaronor.model.segment.db.Customer) toSegment(dto, com.quaronor.model.segment.db.Customer.class);
    }

    public com.quaronor.model.segment.db.CustomerProfile getCustomerProfileSegment(CustomerProfile dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.CustomerProfile) toSegment(dto, com.quaronor.model.segment.db.CustomerProfile.class);
    }

    public com.quaronor.model.segment.db.CustomerMailbox getCustomerMailboxSegment(CustomerMailbox dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.CustomerMailbox) toSegment(dto, com.quaronor.model.segment.db.CustomerMailbox.class);
    }

    public com.quaronor.model.segment.db.OrderHeader getOrderHeaderSegment(OrderHeader dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.OrderHeader) toSegment(dto, com.quaronor.model.segment.db.OrderHeader.class);
    }

    public com.quaronor.model.segment.db.OrderHeader.OrderLine getOrderLineSegment(OrderLine dto) {
        // The renames map orderLineNumber to olLineNum.
        return dto == null ? null : (com.quaronor.model.segment.db.OrderHeader.OrderLine) toSegment(dto, com.quaronor.model.segment.db.OrderHeader.OrderLine.class);
    }

    public AdProductHistory getAdProductHistoryDTO(com.quaronor.model.segment.db.advertising.AdProductHistory s) { return (AdProductHistory) toDTO(s); }
    public AdBooking getAdBookingDTO(com.quaronor.model.segment.db.advertising.AdBooking s) { return (AdBooking) toDTO(s); }
    public AdProduct getAdProductDTO(com.quaronor.model.segment.db.advertising.AdProduct s) { return (AdProduct) toDTO(s); }
    public AdTarget getAdTargetDTO(com.quaronor.model.segment.db.advertising.AdTarget s) { return (AdTarget) toDTO(s); }
    /**
     * A ShoppingList segment's list of items is not a FieldBase member, so only the list's own
     * fields reach the DTO.
     */
    public ShoppingList getShoppingListDTO(com.quaronor.model.segment.db.ShoppingList s) { return (ShoppingList) toDTO(s); }

    /** @param s a {@code ShoppingList.ShoppingItem} (the list hands its items out as Object) */
    public ShoppingItem getShoppingItemDTO(Object s) { return (ShoppingItem) toDTO((Segment) s); }

    public com.quaronor.model.segment.db.advertising.AdBooking getAdBookingSegment(AdBooking dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.advertising.AdBooking) toSegment(dto, com.quaronor.model.segment.db.advertising.AdBooking.class);
    }

    public com.quaronor.model.segment.db.advertising.AdParcelList getAdParcelListSegment(AdParcelList dto) {
        // AdParcelList and AdProduct share the prefix "adp". Rows are chosen by class, so the
        // shared prefix only affects field names.
        return dto == null ? null : (com.quaronor.model.segment.db.advertising.AdParcelList) toSegment(dto, com.quaronor.model.segment.db.advertising.AdParcelList.class);
    }

    public com.quaronor.model.segment.db.ShoppingList getShoppingListSegment(ShoppingList dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.ShoppingList) toSegment(dto, com.quaronor.model.segment.db.ShoppingList.class);
    }

    // ---------------------------------------------------------------- Key-Retailer, IBA and deals (null DTO: null segment)

    public com.quaronor.model.segment.db.VKeyRetailStore getVKeyRetailStoreSeg(VKeyRetailStore d) {
        // The rename maps krCoolRoom to krsCoolRoom.
        return d == null ? null : (com.quaronor.model.segment.db.VKeyRetailStore) toSegment(d, com.quaronor.model.segment.db.VKeyRetailStore.class);
    }

    public com.quaronor.model.segment.db.KeyRetailBrand getKeyRetailBrandSeg(IBABrand d) {
        return d == null ? null : (com.quaronor.model.segment.db.KeyRetailBrand) toSegment(d, com.quaronor.model.segment.db.KeyRetailBrand.class);
    }

    public com.quaronor.model.segment.db.KeyRetailAuditStacks getIBAAuditStacksSeg(IBAAuditStacks d) {
        return d == null ? null : (com.quaronor.model.segment.db.KeyRetailAuditStacks) toSegment(d, com.quaronor.model.segment.db.KeyRetailAuditStacks.class);
    }

    public com.quaronor.model.segment.db.VKeyRetailAuditProduct getVKeyRetailAuditProductSeg(VKeyRetailAuditProduct d) {
        return d == null ? null : (com.quaronor.model.segment.db.VKeyRetailAuditProduct) toSegment(d, com.quaronor.model.segment.db.VKeyRetailAuditProduct.class);
    }

    /** The reward group (id and name) of an audit product row. */
    public com.quaronor.model.segment.db.KeyRetailRewardGroup getKeyRetailRewardGroupSeg(VKeyRetailAuditProduct d) {
        if (d == null) return null;
        // KeyRetailRewardGroup has no MAP row, so its two members are set directly from the audit
        // product's group id and full group name.
        com.quaronor.model.segment.db.KeyRetailRewardGroup s = new com.quaronor.model.segment.db.KeyRetailRewardGroup();
        s.krRewardGroupId.setValue(d.getIrpProductGroupID());
        s.krRewardGroupName.setValue(d.getIrpgProductGroupFullName());
        return s;
    }

    public com.quaronor.model.segment.db.VIBAAudit getIBAAuditSegment(VIBAAudit d) {
        return d == null ? null : (com.quaronor.model.segment.db.VIBAAudit) toSegment(d, com.quaronor.model.segment.db.VIBAAudit.class);
    }

    public com.quaronor.model.segment.db.VIBAStoreSupplier getIBAStoreSuppliersSegment(VIBAStoreSupplier d) {
        return d == null ? null : (com.quaronor.model.segment.db.VIBAStoreSupplier) toSegment(d, com.quaronor.model.segment.db.VIBAStoreSupplier.class);
    }

    /** The main categories in order, each holding its sub-categories (rows naming it as parent) in subCategory. */
    public java.util.List getVIBACategoriesSegment(VIBACategories[] d) {
        java.util.List<com.quaronor.model.segment.db.VIBACategories> main = new ArrayList<com.quaronor.model.segment.db.VIBACategories>();
        Map<Integer, com.quaronor.model.segment.db.VIBACategories> byId = new HashMap<Integer, com.quaronor.model.segment.db.VIBACategories>();
        java.util.List<VIBACategories> subs = new ArrayList<VIBACategories>();
        // A null array gives an empty list.
        for (int i = 0; d != null && i < d.length; i++) {
            // A parent id of 0 marks a main category. Any other row is held back until all main
            // categories are known, so a sub-category listed before its parent is still attached.
            // For example, rows [sub 5 with parent 2, main 2] give one main category 2 holding sub
            // 5.
            if (d[i].getIrcCatParentId() != 0) {
                subs.add(d[i]);
                continue;
            }
            com.quaronor.model.segment.db.VIBACategories s = (com.quaronor.model.segment.db.VIBACategories) toSegment(d[i], com.quaronor.model.segment.db.VIBACategories.class);
            main.add(s);
            // If two main rows share an id, both appear in the list, but sub-categories attach
            // only to the later one because put overwrites.
            byId.put(d[i].getIrcCatId(), s);
        }
        for (VIBACategories sub : subs) {
            // A sub whose parent id names no main category in the array is dropped. A sub-category
            // of a sub-category is also dropped, since only main categories are indexed.
            com.quaronor.model.segment.db.VIBACategories parent = byId.get(sub.getIrcCatParentId());
            if (parent != null) parent.subCategory.add(toSegment(sub, com.quaronor.model.segment.db.VIBACategories.class));
        }
        return main;
    }

    public com.quaronor.model.segment.db.CustomerDeals getCustomerDealsSegment(CustomerDeals d) {
        return d == null ? null : (com.quaronor.model.segment.db.CustomerDeals) toSegment(d, com.quaronor.model.segment.db.CustomerDeals.class);
    }

    public com.quaronor.model.segment.db.BusinessDeals getBusinessDealsSegment(BusinessDeals d) {
        // The rename maps dealsType to bdsType.
        return d == null ? null : (com.quaronor.model.segment.db.BusinessDeals) toSegment(d, com.quaronor.model.segment.db.BusinessDeals.class);
    }

    // ---------------------------------------------------------------- major groups, product history, IBA quarters, MIP, TP points, bonus views

    public com.quaronor.model.segment.db.MajorGroup getMajorGroupSegment(MajorGroup dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.MajorGroup) toSegment(dto, com.quaronor.model.segment.db.MajorGroup.class);
    }

    /**
     * ProductHistory segments always convert to ProductHistory DTOs, never VProductHistory,
     * because ProductHistory is the first MAP row for that segment.
     */
    public ProductHistory getProductHistoryDTO(com.quaronor.model.segment.db.ProductHistory s) { return (ProductHistory) toDTO(s); }

    public com.quaronor.model.segment.db.ProductHistory getProductHistorySegment(ProductHistory dto) {
        // VProductHistory DTOs also become ProductHistory segments through
        // getDTOArrayAsSegmentList, since their row names the same segment class.
        return dto == null ? null : (com.quaronor.model.segment.db.ProductHistory) toSegment(dto, com.quaronor.model.segment.db.ProductHistory.class);
    }

    public com.quaronor.model.segment.db.IBAQuarterConf getIBAQuarterlySegment(IBAQuarterConf dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.IBAQuarterConf) toSegment(dto, com.quaronor.model.segment.db.IBAQuarterConf.class);
    }

    public com.quaronor.model.segment.db.MIPStore getMIPStoreSeg(MIPStore dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.MIPStore) toSegment(dto, com.quaronor.model.segment.db.MIPStore.class);
    }

    public com.quaronor.model.segment.db.VMIPRebate getVMIPRebateSeg(VMIPRebate dto) {
        // The renames use full DTO names: storeName is tried as "mrmsstorename" and then
        // "msstorename", and promotionName is resolved the same way.
        return dto == null ? null : (com.quaronor.model.segment.db.VMIPRebate) toSegment(dto, com.quaronor.model.segment.db.VMIPRebate.class);
    }

    public com.quaronor.model.segment.db.VMIPPromotion getVMIPPromotionSeg(VMIPPromotion dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.VMIPPromotion) toSegment(dto, com.quaronor.model.segment.db.VMIPPromotion.class);
    }

    public com.quaronor.model.segment.db.TPPointDetail getTPPointDetailsSegment(TPPointDetail dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.TPPointDetail) toSegment(dto, com.quaronor.model.segment.db.TPPointDetail.class);
    }

    public com.quaronor.model.segment.BonusView getVBonusViewSegment(VBonusView dto) {
        // parcelDealId reads boBonusParcelDealId, which is the prefix "bo" plus BonusParcelDealId.
        return dto == null ? null : (com.quaronor.model.segment.BonusView) toSegment(dto, com.quaronor.model.segment.BonusView.class);
    }

    /** The objects of the array in a list (empty for null). */
    public ArrayList getArrayAsList(Object[] objects) {
        // The new ArrayList copies the array's references, so adding to or removing from the list
        // leaves the array unchanged. The elements themselves are shared.
        return objects == null ? new ArrayList() : new ArrayList(java.util.Arrays.asList(objects));
    }

    /** A customer's bonus rows as bonus view rows (the customer's own deals have no major group or branch). */
    public VBonusView[] convertCustomerBonusViewArrToVBonusViewArr(VCustomerBonus[] rows) {
        // Null input gives an empty array, never null.
        if (rows == null) return new VBonusView[0];
        VBonusView[] views = new VBonusView[rows.length];
        for (int i = 0; i < rows.length; i++) {
            VCustomerBonus c = rows[i];
            // Only the fields set below are copied. Every other VBonusView field keeps the value a
            // new VBonusView starts with, and a null element in rows throws on its first getter.
            VBonusView v = new VBonusView();
            v.setBoPillarId(c.getCboPillarId());
            v.setBoStateId(c.getCboStateId());
            v.setBoProductId(c.getCboProductId());
            // The customer row's parcel deal id becomes the view's bonus parcel deal id.
            v.setBoBonusParcelDealId(c.getCboParcelDealId());
            v.setBoLineNumber(c.getCboLineNumber());
            v.setBoUnitOfMeasure(c.getCboUnitOfMeasure());
            v.setBoRequiredQty(c.getCboRequiredQty());
            v.setBoBonusQty(c.getCboBonusQty());
            v.setBoBonusProductId(c.getCboBonusProductId());
            v.setBoBonusProductDescription(c.getCboBonusProductDescription());
            v.setBoBonusPackQty(c.getCboBonusPackQty());
            v.setBoBonusStart(c.getCboBonusStart());
            v.setBoBonusEnd(c.getCboBonusEnd());
            views[i] = v;
        }
        return views;
    }

    // ---------------------------------------------------------------- products, promotions, baskets

    /** The product detail of a V_PRODUCT_DETAIL row (null gives null). */
    public com.quaronor.model.segment.db.ProductDetail getVProductDetailSegment(VProductDetail dto) {
        // The renames read product-branch, sub-commodity and wholesale values from full field
        // names. For example, packQty is tried as "prpbpackqty" and then as "pbpackqty".
        return dto == null ? null : (com.quaronor.model.segment.db.ProductDetail) toSegment(dto, com.quaronor.model.segment.db.ProductDetail.class);
    }

    /** The product details of V_PROMO_PRODUCT rows, in order (empty for null). */
    public java.util.List getVPromoProductsAsProductDetailList(VPromoProduct[] dtos) throws ClassNotFoundException {
        // A VPromoProduct[] resolves through its component type to the VPromoProduct row, so each
        // product becomes a ProductDetail with the same renames as V_PRODUCT_DETAIL.
        return getDTOArrayAsSegmentList(dtos, VPromoProduct.class);
    }

    public com.quaronor.model.segment.db.ProductSoh getVProductSohSegment(VProductSoh dto) {
        // stockOnHand reads SkStockOnHand and subCommodityDescription reads
        // ScSubCommodityDescription; both are tried first with the prefix "pr".
        return dto == null ? null : (com.quaronor.model.segment.db.ProductSoh) toSegment(dto, com.quaronor.model.segment.db.ProductSoh.class);
    }

    public com.quaronor.model.segment.db.Product getProductSegment(Product dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.Product) toSegment(dto, com.quaronor.model.segment.db.Product.class);
    }

    public com.quaronor.model.segment.db.SubCommodity getSubCommoditySegment(SubCommodity dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.SubCommodity) toSegment(dto, com.quaronor.model.segment.db.SubCommodity.class);
    }

    public com.quaronor.model.segment.db.Allowance getAllowanceSegment(Allowance dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.Allowance) toSegment(dto, com.quaronor.model.segment.db.Allowance.class);
    }

    public com.quaronor.model.segment.db.Stock getStockSegment(Stock dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.Stock) toSegment(dto, com.quaronor.model.segment.db.Stock.class);
    }

    public com.quaronor.model.segment.db.Promotion getPromotionSegment(Promotion dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.Promotion) toSegment(dto, com.quaronor.model.segment.db.Promotion.class);
    }

    public com.quaronor.model.segment.db.PromotionalProduct getPromotionalProductSegment(PromotionalProduct dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.PromotionalProduct) toSegment(dto, com.quaronor.model.segment.db.PromotionalProduct.class);
    }

    // ---------------------------------------------------------------- branches

    public com.quaronor.model.segment.db.Branch getBranchSegment(Branch dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.Branch) toSegment(dto, com.quaronor.model.segment.db.Branch.class);
    }
    // ---------------------------------------------------------------- supplier reps

    /** The supplier segment of a SUPPLIER row (null gives null): a child supplier has a master other than itself. */
    public com.quaronor.model.segment.db.Supplier getSupplierSegment(Supplier dto) {
        if (dto == null) return null;
        // This Supplier segment has no MAP row, because the Supplier DTO's row maps to SupplierMF.
        // Its key members and master id are therefore set directly.
        com.quaronor.model.segment.db.Supplier s = new com.quaronor.model.segment.db.Supplier();
        s.getSupplierKey().pillarId.setValue(dto.getSuPillarId());
        s.getSupplierKey().stateId.setValue(dto.getSuStateId());
        s.getSupplierKey().supplierId.setValue(dto.getSuId());
        s.supplierMasterId.setValue(dto.getSuSupplierMasterId());
        // The master id and the supplier's own id are both trimmed before the comparison, so a
        // master of "S1 " on supplier "S1" is not a child. A blank or null master is never a
        // child. A master of "M9" on supplier "S1" is a child, and so is any non-blank master when
        // the supplier's own id is null.
        String master = dto.getSuSupplierMasterId() == null ? "" : dto.getSuSupplierMasterId().trim();
        s.childSupplier.internalValue(master.length() > 0 && !master.equals(dto.getSuId() == null ? null : dto.getSuId().trim()));
        return s;
    }

    /** The representative of a SUPP_REP row (null gives null). */
    public com.quaronor.model.segment.db.SupplierRep getSupplierRepSegment(SuppRep dto) {
        if (dto == null) return null;
        // SupplierRep has no MAP row, so each key member and flag is copied by hand from the
        // SUPP_REP DTO's values as they are.
        com.quaronor.model.segment.db.SupplierRep s = new com.quaronor.model.segment.db.SupplierRep();
        s.getSupplierRepKey().pillarId.setValue(dto.getSrPillarId());
        s.getSupplierRepKey().stateId.setValue(dto.getSrStateId());
        s.getSupplierRepKey().supplierRepId.setValue(dto.getSrSupplierRepId());
        s.supplierId.setValue(dto.getSrSupplierId());
        s.supplierRepName.setValue(dto.getSrSupplierRepName());
        s.approvalFlag.setValue(dto.getSrApprovalFlag());
        s.claimApprovalFlag.setValue(dto.getSrClaimApprovalFlag());
        s.headOfficeFlag.setValue(dto.getSrHeadOfficeFlag());
        return s;
    }

    public com.quaronor.model.segment.db.CustomerBonus getCustomerBonusSegment(CustomerBonus dto) {
        return dto == null ? null : (com.quaronor.model.segment.db.CustomerBonus) toSegment(dto, com.quaronor.model.segment.db.CustomerBonus.class);
    }

    /** A segment per DTO of the list, in order (empty for null). */
    public java.util.List getDTOsAsSegmentList(java.util.List dtos, Class dtoClass) throws ClassNotFoundException {
        // List.toArray() yields an Object[], so the class of the first element picks the MAP row.
        // A null list is passed on as null and gives an empty list.
        return getDTOArrayAsSegmentList(dtos == null ? null : dtos.toArray(), dtoClass);
    }
}
