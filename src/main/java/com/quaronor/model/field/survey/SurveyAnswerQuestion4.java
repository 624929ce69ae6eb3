/*
 * Holds the answer to survey question 4 as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field.survey;

import com.quaronor.model.field.base.StringField;

/** SurveyAnswerQuestion4 field (String value). */
public class SurveyAnswerQuestion4 extends StringField {
    public SurveyAnswerQuestion4() {
    }

    public SurveyAnswerQuestion4(String value) {
        super(value);
    }
}
