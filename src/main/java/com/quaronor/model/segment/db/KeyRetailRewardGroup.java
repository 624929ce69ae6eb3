/*
 * Holds a reward group's id and name and a list of KeyRetailProduct, which starts as an empty
 * ArrayList rather than null.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A key retail reward group with its products. */
public class KeyRetailRewardGroup extends Segment {

    public StringField krRewardGroupId = new StringField();
    public StringField krRewardGroupName = new StringField();
    public java.util.List<KeyRetailProduct> keyRetailProductList = new java.util.ArrayList<>();
}
