/*
 * Holds a KRRewardGroupId as a String value by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** KRRewardGroupId field (String value). */
public class KRRewardGroupId extends StringField {
    public KRRewardGroupId() {
    }

    public KRRewardGroupId(String value) {
        super(value);
    }
}
