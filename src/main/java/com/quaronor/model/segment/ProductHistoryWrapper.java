package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.List;

/** The order history of a product for a customer, month by month (the segments of the product history view). */
public class ProductHistoryWrapper implements Serializable {

    /**
     * The list is held as given and not copied, so size() throws NullPointerException when it was
     * built with null.
     */
    private List details;

    public ProductHistoryWrapper(List details) {
        this.details = details;
    }

    public List getDetails() {
        return details;
    }

    public int size() {
        return details.size();
    }
}
