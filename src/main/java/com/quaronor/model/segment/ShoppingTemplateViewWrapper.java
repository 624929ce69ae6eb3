package com.quaronor.model.segment;

import java.util.HashMap;
import java.util.List;

/**
 * The product views of a shopping list (template); its product details are
 * ShoppingTemplateProductDetails, which carry the saved quantities and item numbers.
 */
public class ShoppingTemplateViewWrapper extends ProductViewWrapper {

    private boolean isSequencedList;
    private boolean displaySavedQuantities;

    /**
     * Here promotions is the last parameter, but it is third in the super constructor. Keep this
     * mapping when adding arguments.
     */
    public ShoppingTemplateViewWrapper(List products, List allowances, HashMap promotionalProducts, HashMap qdaGroups,
            HashMap qdaGroupParcels, HashMap bonusGroups, HashMap bonusGroupParcels, boolean isSequencedList,
            boolean displaySavedQuantities, List promotions) {
        // The super constructor does all the deal matching, and only the two display flags are
        // added here.
        super(products, allowances, promotions, promotionalProducts, qdaGroups, qdaGroupParcels, bonusGroups,
                bonusGroupParcels);
        this.isSequencedList = isSequencedList;
        this.displaySavedQuantities = displaySavedQuantities;
    }

    /** The products are in the list's own order (not sorted by sub commodity). */
    public boolean isSequencedList() {
        return isSequencedList;
    }

    /** The saved quantities of the list are to be shown with the products. */
    public boolean isDisplaySavedQuantities() {
        return displaySavedQuantities;
    }
}
