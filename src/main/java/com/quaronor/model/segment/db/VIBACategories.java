/*
 * Holds one category row (id, name, parent id) and a subCategory list that starts empty;
 * getSubCategory returns that list itself, so callers fill the sub-categories by adding to it.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A row of the IBA categories view, with its sub-categories. */
public class VIBACategories extends Segment {
    public CategoryId ircCatId = new CategoryId();
    public StringField ircCatName = new StringField();
    public IntegerField ircCatParentId = new IntegerField();

    public java.util.List subCategory = new java.util.ArrayList<>();

    public java.util.List getSubCategory() {
        return subCategory;
    }
}
