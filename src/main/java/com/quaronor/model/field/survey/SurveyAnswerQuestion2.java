/*
 * Holds the answer to survey question 2 as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field.survey;

import com.quaronor.model.field.base.StringField;

/** SurveyAnswerQuestion2 field (String value). */
public class SurveyAnswerQuestion2 extends StringField {
    public SurveyAnswerQuestion2() {
    }

    public SurveyAnswerQuestion2(String value) {
        super(value);
    }
}
