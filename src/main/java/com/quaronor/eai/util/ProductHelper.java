package com.quaronor.eai.util;

import com.quaronor.model.field.UniversalDealIncGST;
import com.quaronor.model.segment.ProductView;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerUniversalDeal;
import com.quaronor.model.segment.db.UniversalDeal;

/**
 * This is the place to put any 'static' methods used by eai
 * that perform calculations on product values. See calcLuc below
 * for example
 */
public class ProductHelper {

    /**
     * GST as a fraction: 0.1 means 10%.
     */
    public static final float GST_RATE = 0.1F;

    /**
     * Returns the UniversalDealIncGST value for
     * either a UniversalDeal OR a CustomerUniversalDeal.
     *
     * Returns a 0 UniversalDealIncGST if neither have a UniversalDealIncGST
     *
     * @param prodView
     * @return UniversalDealIncGST
     */

    public static UniversalDealIncGST getUniversalDealIncGSTForProduct (ProductView prodView) {
      // A null view or deal gives zero. So does a deal of any type other than UniversalDeal or
      // CustomerUniversalDeal.
      if (prodView != null && prodView.getUniversalDeal() != null) {
        if (prodView.getUniversalDeal() instanceof UniversalDeal ) {
          return prodView.getUniversalDeal().universalDealIncGST;
        }
        else if (prodView.getUniversalDeal() instanceof CustomerUniversalDeal) {
          return ((CustomerUniversalDeal)prodView.getUniversalDeal()).universalDealIncGST;
        } else {
          return new UniversalDealIncGST(0);
        }
      } else {
        return new UniversalDealIncGST(0);
      }
    }

    /**
     *  Inputs:
     *  - a customer object,
     *  - ProdVw object
     *  - boolean params for whether the finance fee, delivery fee and GST are included
     *
     *  calculate the LUC based on the values for the CLIENT
     *
     *  The algorithm for this is as follows:
     *      Net Ws price = prBasePrice_INT - allwAllowanceExGST
     *
     *      Wholesale price with WET = Net Ws price + WET
     *
     *      Landed Price Per Carton  = (Wholesale price + Delivery Fee Per Carton +
     *                                  Admin fee per Carton) * 1.1 + finance fee
     *      Landed Price Per Portion = Landed Price / Pack quantity
     *
     */
    public static int calcLuc( Customer cust , ProductView product, boolean includeFinanceFee, boolean includeDeliveryFee, boolean calcGst )
    {
        int luc = 0;
        // All amounts are in cents. The net wholesale price here already includes WET.
        int netWsPrice = ProductHelper.calcNetWsaleInCents( product, true );
        int adminFeeCarton = calcAdminFee( cust, netWsPrice );
        int deliveryFeeCarton = 0;
        int financeFee = 0;
        float totalCost = 0.0f;
        float taxRate = 0;
        int packQty = 0;

        if ( calcGst ) {
            taxRate = GST_RATE;
        }
        
        if ( includeDeliveryFee ) {
            deliveryFeeCarton = cust.deliveryFeePerCarton.internalValue();
        }
        if ( includeFinanceFee ) {
            financeFee = calcFinanceFee( cust, netWsPrice );
        }

        packQty = product.getProductDetail().packQty.internalValue();

        // Example: net 1000, delivery 200, admin 100, GST on, finance 20. (1300 * 1.1) + 20 =
        // 1450.
        totalCost = ( ( netWsPrice + deliveryFeeCarton + adminFeeCarton ) *
                    ( 1 + taxRate ) ) + financeFee;

        // A net price of zero or less gives 0 whatever the fees are.
        if ( netWsPrice > 0 ) {
            if ( packQty > 0 ) {
                // The cast applies to totalCost before the integer division, so the result
                // truncates. 1450 / 12 = 120.
                luc = (int) totalCost / packQty;
            } else {
                // A pack quantity of zero or less returns the whole carton cost instead of
                // dividing by zero.
                luc = (int) totalCost;
            }
        }

        return luc;
    }

    public static int calcAdminFee(Customer customer, int netWsPrice) {
        int adminFeeCarton = customer.adminFeePerCarton.internalValue();
        if (customer.adminFeeType.internalValue().equals("%")) {
            int deliveryFeeCarton = customer.deliveryFeePerCarton.internalValue();
            // For type "%", the stored fee is in hundredths of a percent of net plus delivery. 250
            // is 2.5%, so (1000 + 200) * 0.025 = 30. For any other type it is a fixed amount in
            // cents.
            adminFeeCarton = (int) ( (netWsPrice + deliveryFeeCarton) * (adminFeeCarton/10000.0) );
        }
        return adminFeeCarton;
    }

    public static int calcFinanceFee(Customer customer, int netWsPrice) {
        int deliveryFeeCarton = customer.deliveryFeePerCarton.internalValue();
        int adminFeeCarton = calcAdminFee(customer, netWsPrice);
        // The fees get a fixed 1.1 factor whatever calcGst says in calcLuc. The percentage is in
        // hundredths. Example: (1000 + (30 + 200) * 1.1) * 150 / 10000 = 18.795, which becomes 18.
        int financeFee = (int) ((netWsPrice + (adminFeeCarton + deliveryFeeCarton) * 1.1f) * (customer.financeFeePercentage.internalValue() / 10000.0) );
        return financeFee;
    }

    /**
     * Returns the wholesale environmental tax (WET)
     *  based on the given net wholesale price and the product's WET rate
     *
     * @param product object
     * @return wet figure
     */
    public static float calcWet ( ProductView product, int netWsPriceExTax ) {
      float wet = 0.0f;
      // An empty rate gives no WET. Otherwise the rate is a percentage, so "29" on 1000 gives 290.
      // A non-numeric rate throws a NumberFormatException.
      if ( "".equals(product.getProductDetail().prWetRate.toString()) ) {
        wet = 0.0f;
        } else {
        wet = Float.parseFloat(product.getProductDetail().prWetRate.toString());
        wet = (netWsPriceExTax * wet / 100);
      }
        return wet;
    }

    /**
     *  Returns the real wholesale price of the product in cents
     *  for this customer taking into account any WET or allowances
     */
    public static int calcNetWsaleInCents( ProductView product, boolean intclWet )
    {
        // A customer allowance takes precedence over a promotional allowance, and only one of them
        // is taken off. Any universal deal is taken off as well. The result can go negative.
        int result = product.getBaseCostPriceExGST().internalValue();
        Allowance allw = product.getAllowance();

        if ( allw != null )
        {
            int allwPrice = allw.alwAllowanceExGst.internalValue();
            result = result - allwPrice;
        }
        else if ( product.isInPromotion() )
        {
            int allwPrice = product.getPromotionalProduct().allowanceExGST.internalValue();
            result = result - allwPrice;
        }

        if ( product.getUniversalDeal() != null ) {
            int uniDeal = product.getUniversalDeal().getUniversalDealExGST();
            result = result - uniDeal;
        }

        if ( intclWet )
        {
            // WET is worked out on the price after deductions, and the sum is truncated to whole
            // cents.
            result = (int)(result + calcWet( product, result ));
        }

        return result;
    }
}
