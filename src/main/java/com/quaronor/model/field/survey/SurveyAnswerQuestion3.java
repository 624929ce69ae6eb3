/*
 * Holds the answer to survey question 3 as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field.survey;

import com.quaronor.model.field.base.StringField;

/** SurveyAnswerQuestion3 field (String value). */
public class SurveyAnswerQuestion3 extends StringField {
    public SurveyAnswerQuestion3() {
    }

    public SurveyAnswerQuestion3(String value) {
        super(value);
    }
}
