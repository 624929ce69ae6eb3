/*
 * Holds the answer to survey question 1 as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field.survey;

import com.quaronor.model.field.base.StringField;

/** SurveyAnswerQuestion1 field (String value). */
public class SurveyAnswerQuestion1 extends StringField {
    public SurveyAnswerQuestion1() {
    }

    public SurveyAnswerQuestion1(String value) {
        super(value);
    }
}
