package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A row of the IBA categories view, with its sub-categories. */
public class VIBACategories extends Segment {

    public java.util.List subCategory = new java.util.ArrayList<>();

    public java.util.List getSubCategory() {
        return subCategory;
    }
}
