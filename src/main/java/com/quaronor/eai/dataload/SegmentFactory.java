/*
 * Turns a GenericData record into a SegmentTransformation.SegmentWrapper. It picks a
 * Transformation implementation, builds it reflectively through its no-argument constructor and
 * casts whatever transform returns. The implementation is chosen either from a fully qualified
 * class name or from a numeric record type id. Ids map to simple class names in the
 * transformations package, and several ids share one class. Both public entry points log any
 * failure and return null, so callers must handle a null segment.
 */
package com.quaronor.eai.dataload;

import com.quaronor.eai.dataload.transformations.SegmentTransformation;
import com.quaronor.model.field.GenericData;
import com.quaronor.model.field.RecordType;
import com.quaronor.util.Transformation;
import com.quaronor.util.system.Log;

public class SegmentFactory {

	/**
	 * Record type ids, compared against RecordType.internalValue parsed as an int. Ids not
	 * declared here, such as 11, 25 or 30, fall to the default case and yield no transformation.
	 */
	private static final int ALMCUSTOMER = 1;
	private static final int ALMPRODUCT = 2;
	private static final int ALMPRODUCT_BRANCH = 3;
	private static final int ALMPRODUCT_HISTORY = 4;
	private static final int ALMORDER_HEADER = 5;
	private static final int ALMORDER_LINE = 6;
	private static final int ALMMAJOR_GROUP = 7;
	private static final int ALMITEM_TYPE = 8;
	private static final int ALMSUB_COMMODITY = 9;
	private static final int ALMWHOLESALE_PRICE = 10;
	private static final int ALMPROMOTION = 12;
	private static final int ALMPROMOTIONAL_PRODUCT = 13;
	private static final int ALMALTERNATE_PRODUCT = 14;
	private static final int ALMBONUS = 15;
	private static final int ALMQDA = 16;
	private static final int ALMSTOCK_ON_HAND = 17;
	/**
	 * Declared out of numeric order: 26 sits between 17 and 18.
	 */
	private static final int ALMRESERVED_STOCK_ON_HAND = 26;
	private static final int ALMSUPPLIER = 18;
	private static final int ALMALLOWANCE = 19;
	private static final int ALMUNIVERSAL_DEAL = 22;
	private static final int ALMCUSTOMER_UNIVERSAL_DEAL = 23;
	private static final int ALMCUSTOMER_QDA = 20;
	private static final int ALMCUSTOMER_BONUS = 21;
	private static final int ALMIDS_PRODUCT_BRANCH = 24;
	private static final int ALMALLOWANCE_WITHOUT_PRICE = 27;
	private static final int ALMPROMO_PRD_WITHOUT_PRICE = 28;
	private static final int HOP_TRIPLEP_PROMOTIONS = 29;
	private static final int HOP_TRIPLEP_PRODUCT = 48;
	private static final int HOP_TRIPLEP_POINT = 49;

	//CCC
	private static final int CCCCUSTOMER = 31;
	/**
	 * The CCC ids are the matching ALM id plus 30, e.g. CCCPRODUCT 32 = ALMPRODUCT 2 + 30, and
	 * CCCPROMOTION 42 = ALMPROMOTION 12 + 30.
	 */
	private static final int CCCPRODUCT = 32;
	private static final int CCCPRODUCT_BRANCH = 33;
	private static final int CCCORDER_HEADER = 35;
	private static final int CCCORDER_LINE = 36;
	private static final int CCCMAJOR_GROUP = 37;
	private static final int CCCITEM_TYPE = 38;
	private static final int CCCSUB_COMMODITY = 39;
	private static final int CCCWHOLESALE_PRICE = 40;
	private static final int CCCTOP_TEN_LINE = 41;
	private static final int CCCPROMOTION = 42;
	private static final int CCCPROMOTIONAL_PRODUCT = 43;

	//CSD
	private static final int CSDCUSTOMER = 61;
	/**
	 * The CSD ids are the matching ALM id plus 60, e.g. CSDORDER_HEADER 65 = ALMORDER_HEADER 5 +
	 * 60.
	 */
	private static final int CSDPRODUCT = 62;
	private static final int CSDPRODUCT_BRANCH = 63;
	private static final int CSDORDER_HEADER = 65;
	private static final int CSDORDER_LINE = 66;
	private static final int CSDMAJOR_GROUP = 67;
	private static final int CSDITEM_TYPE = 68;
	private static final int CSDSUB_COMMODITY = 69;
	private static final int CSDWHOLESALE_PRICE = 70;
	private static final int CSDTOP_TEN_LINE = 71;
	private static final int CSDPROMOTION = 72;
	private static final int CSDPROMOTIONAL_PRODUCT = 73;

    /**
     * Private so the class is never instantiated; all access goes through the static methods.
     */
    private SegmentFactory() {

    }

	/**
	 * Loads the named class through getParser and runs it on genericData. Several failures are
	 * caught below: a missing class, a class that is not a Transformation, or a result that is not
	 * a SegmentWrapper (ClassCastException). In each case the method logs and returns null.
	 */
	public static SegmentTransformation.SegmentWrapper getSegment(
			String className, GenericData genericData) {
		try {
			Transformation transformer = getParser(className);
			return (SegmentTransformation.SegmentWrapper) transformer.transform(genericData);
		} catch (Exception e) {
			// Logs the message and stack trace; control then falls through to the null return.
			Log.error(SegmentFactory.class, e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Resolves the transformation from the record type's internal value, e.g. "2" parses to 2,
	 * which selects GenericDataToProduct. A non-numeric value throws NumberFormatException. An
	 * unknown id gives a null transformer, so calling transform throws NullPointerException. Both
	 * are caught here and end in a null return.
	 */
	public static SegmentTransformation.SegmentWrapper getSegment(RecordType recordType,
			GenericData genericData) {
		try {
			Transformation transformer = getTransformation(Integer
					.parseInt(recordType.internalValue()));
			return (SegmentTransformation.SegmentWrapper) transformer.transform(genericData);
		} catch (Exception e) {
			Log.error(SegmentFactory.class, e.getMessage(), e);
		}

		return null;
	}
	/**
	 * Needs a non-empty class name whose class has an accessible no-argument constructor. A class
	 * that does not implement Transformation fails with a ClassCastException at runtime, which is
	 * not a declared exception.
	 */
	private static Transformation getParser(String className)
			throws IllegalAccessException, ClassNotFoundException,
			InstantiationException {
		// Null or empty names are reported as ClassNotFoundException, so the caller handles them
		// in the same catch as an unknown class.
		if (className == null || className.equals("")) {
			throw new ClassNotFoundException("NULL className provided");
		}
		Transformation t = (Transformation) Class.forName(className)
				.newInstance();
		return t;
	}

	/**
	 * Maps an id to a simple class name, prefixes the package and instantiates a new object on
	 * every call. It returns null when the id is unknown or instantiation fails; the failure is
	 * logged here rather than thrown.
	 */
	private static Transformation getTransformation(int id) {
		// Stays empty when no case matches; the check before instantiation relies on that.
		String className = "";
		String packageName = "com.quaronor.eai.dataload.transformations.";
		Transformation t = null;

		switch (id) {
		case ALMCUSTOMER:
			className = "GenericDataToCustomer";
			break;
		case ALMPRODUCT:
			className = "GenericDataToProduct";
			break;
		case ALMPRODUCT_BRANCH:
			className = "GenericDataToProductBranch";
			break;
		case ALMPRODUCT_HISTORY:
			className = "GenericDataToProductHistory";
			break;
		case ALMORDER_HEADER:
			className = "GenericDataToOrderHeader";
			break;
		case ALMORDER_LINE:
			className = "GenericDataToOrderLine";
			break;
		case ALMMAJOR_GROUP:
			className = "GenericDataToMajorGroup";
			break;
		case ALMITEM_TYPE:
			className = "GenericDataToItemType";
			break;
		case ALMSUB_COMMODITY:
			className = "GenericDataToSubCommodity";
			break;
		case ALMWHOLESALE_PRICE:
			className = "GenericDataToWholesalePrice";
			break;
		case ALMPROMOTION:
			className = "GenericDataToPromotion";
			break;
		case ALMPROMOTIONAL_PRODUCT:
			className = "GenericDataToPromotionalProduct";
			break;
		case ALMALTERNATE_PRODUCT:
			className = "GenericDataToAlternativeProduct";
			break;
		case ALMBONUS:
			className = "GenericDataToBonus";
			break;
		case ALMQDA:
			className = "GenericDataToQda";
			break;
		case ALMSTOCK_ON_HAND:
			className = "GenericDataToStock";
			break;
		case ALMSUPPLIER:
			className = "GenericDataToSupplier";
			break;
		case ALMALLOWANCE:
			className = "GenericDataToAllowance";
			break;
		case ALMCUSTOMER_QDA:
			className = "GenericDataToCustomerQda";
			break;
		case ALMCUSTOMER_BONUS:
			className = "GenericDataToCustomerBonus";
			break;
		case ALMUNIVERSAL_DEAL:
			className = "GenericDataToUniversalDeal";
			break;
		case ALMCUSTOMER_UNIVERSAL_DEAL:
			className = "GenericDataToCustomerUniversalDeal";
			break;
		case ALMIDS_PRODUCT_BRANCH:
			className = "GenericDataToIDSProductBranch";
			break;
		case ALMRESERVED_STOCK_ON_HAND:
			className = "GenericDataToReservedStock";
			break;
		case ALMALLOWANCE_WITHOUT_PRICE:
			className = "GenericDataToAllowanceCalc";
			break;
		// Reuses the same class as ALMPROMOTIONAL_PRODUCT, so ids 13, 28, 43 and 73 all produce a
		// GenericDataToPromotionalProduct.
		case ALMPROMO_PRD_WITHOUT_PRICE:
			className = "GenericDataToPromotionalProduct";
			break;
		case HOP_TRIPLEP_PROMOTIONS:
			className = "GenericDataToTPPromotions";
			break;
		case HOP_TRIPLEP_PRODUCT:
			className = "GenericDataToTPProduct";
			break;
		case HOP_TRIPLEP_POINT:
			className = "GenericDataToTPPoint";
			break;
		//CCC
		case CCCCUSTOMER:
			className = "GenericDataToCCCCustomer";
			break;
		// Only customer, product branch and wholesale price have CCC-specific classes; the other
		// CCC ids reuse the shared ALM classes.
		case CCCPRODUCT:
			className = "GenericDataToProduct";
			break;
		case CCCPRODUCT_BRANCH:
			className = "GenericDataToCCCProductBranch";
			break;
		case CCCORDER_HEADER:
			className = "GenericDataToOrderHeader";
			break;
		case CCCORDER_LINE:
			 className = "GenericDataToOrderLine";
			 break;
		case CCCMAJOR_GROUP:
			 className = "GenericDataToMajorGroup";
			 break;
		case CCCITEM_TYPE:
			 className = "GenericDataToItemType";
			 break;
		case CCCSUB_COMMODITY:
			 className = "GenericDataToSubCommodity";
			 break;
		case CCCWHOLESALE_PRICE:
			 className = "GenericDataToCCCWholesalePrice";
			 break;
		case CCCTOP_TEN_LINE:
			 className = "GenericDataToTopTenLine";
			 break;
		case CCCPROMOTION:
			 className = "GenericDataToPromotion";
			 break;
		case CCCPROMOTIONAL_PRODUCT:
			 className = "GenericDataToPromotionalProduct";
			 break;

		//CSD
		case CSDCUSTOMER:
			className = "GenericDataToCSDCustomer";
			break;
		// As with CCC, only customer, product branch and wholesale price get CSD-specific classes.
		case CSDPRODUCT:
			className = "GenericDataToProduct";
			break;
		case CSDPRODUCT_BRANCH:
			className = "GenericDataToCSDProductBranch";
			break;
		case CSDORDER_HEADER:
			className = "GenericDataToOrderHeader";
			break;
		case CSDORDER_LINE:
			 className = "GenericDataToOrderLine";
			 break;
		case CSDMAJOR_GROUP:
			 className = "GenericDataToMajorGroup";
			 break;
		case CSDITEM_TYPE:
			 className = "GenericDataToItemType";
			 break;
		case CSDSUB_COMMODITY:
			 className = "GenericDataToSubCommodity";
			 break;
		case CSDWHOLESALE_PRICE:
			 className = "GenericDataToCSDWholesalePrice";
			 break;
		case CSDTOP_TEN_LINE:
			 className = "GenericDataToTopTenLine";
			 break;
		case CSDPROMOTION:
			 className = "GenericDataToPromotion";
			 break;
		case CSDPROMOTIONAL_PRODUCT:
			 className = "GenericDataToPromotionalProduct";
			 break;

		// Unknown ids leave className empty, so t is returned as null.
		default:
			break;
		}

		try {
			// Skips reflection for unmatched ids, which would otherwise try to load the bare
			// package name.
			if (!className.equals(""))
				t = (Transformation) Class.forName(packageName + className)
						.newInstance();

		} catch (Exception e) {
			// Logs only the exception; t stays null and the caller sees no transformation.
			Log.error(SegmentFactory.class, e);
		}
		return t;
	}
}
