/*
 * Identifies a count row by pillar, customer, state, product, month and year, set once in that
 * constructor order, which ProductHistory.createPk follows. The count is not in the key, so
 * changing a count keeps the same key.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of a product a customer ordered in a month (month 0-based). */
public class ProductHistoryPk implements Serializable {

    private String phPillarId;
    private String phCustomerId;
    private String phStateId;
    private String phProductId;
    private int phMonth;
    private int phYear;

    public ProductHistoryPk(String phPillarId, String phCustomerId, String phStateId, String phProductId, int phMonth, int phYear) {
        this.phPillarId = phPillarId;
        this.phCustomerId = phCustomerId;
        this.phStateId = phStateId;
        this.phProductId = phProductId;
        this.phMonth = phMonth;
        this.phYear = phYear;
    }
}
