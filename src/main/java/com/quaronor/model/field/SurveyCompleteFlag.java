/*
 * Holds a survey-complete flag; BooleanField gives the text "Y" or "N", and unset reads as false.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** SurveyCompleteFlag field (boolean value). */
public class SurveyCompleteFlag extends BooleanField {
    public SurveyCompleteFlag() {
    }

    public SurveyCompleteFlag(boolean value) {
        super(value);
    }
}
