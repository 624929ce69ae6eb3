/*
 * Holds the array of bonus views given at construction and returns that same array reference.
 */
package com.quaronor.model.segment;

import java.io.Serializable;

/** The bonus deals on one product. */
public class BonusGroup implements Serializable {

    private BonusView[] bonuses;

    public BonusGroup(BonusView[] bonuses) {
        this.bonuses = bonuses;
    }

    public BonusView[] getBonuses() {
        return bonuses;
    }
}
