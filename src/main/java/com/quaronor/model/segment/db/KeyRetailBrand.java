/*
 * Holds a brand's id and name, with no key object.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A key retail brand. */
public class KeyRetailBrand extends Segment {
    public BrandId brandId = new BrandId();
    public StringField brandName = new StringField();
}
