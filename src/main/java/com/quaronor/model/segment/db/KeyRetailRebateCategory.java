/*
 * Holds a rebate category's id and name as strings, with a literage flag; unlike IBARewardsCat, it
 * has no key object.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A key retail rebate category. */
public class KeyRetailRebateCategory extends Segment {

    public StringField krCategoryId = new StringField();
    public StringField krCategoryName = new StringField();
    public BooleanField krLiterage = new BooleanField();
}
