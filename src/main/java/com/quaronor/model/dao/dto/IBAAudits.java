/*
 * Carries one audit's header as a bean: its identity (audit, supplier, store and quarter), a
 * coolroom value, four double scores and an int completion value.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_AUDITS: a supplier's Key-Retailer audit of a store in a quarter. */
public class IBAAudits implements Serializable {

    private int iaAuditId;
    private String iaSupplierId;
    private int iaStoreId;
    private int iaQuarterId;
    private int iaShoppableCoolroom;
    /**
     * The four scores are doubles, so fractional values survive, and the setters store them
     * without rounding or range checks.
     */
    private double iaBaseScore;
    private double iaExtdStore;
    private double iaPremStore;
    private double iaTotalStore;
    private int iaAuditComplete;

    public int getIaAuditId() { return iaAuditId; }
    public void setIaAuditId(int v) { iaAuditId = v; }
    /**
     * Supplier, quarter and coolroom have setters but no getters here, so other code can fill them
     * yet cannot read them back through this class.
     */
    public void setIaSupplierId(String v) { iaSupplierId = v; }
    public int getIaStoreId() { return iaStoreId; }
    public void setIaStoreId(int v) { iaStoreId = v; }
    public void setIaQuarterId(int v) { iaQuarterId = v; }
    public void setIaShoppableCoolroom(int v) { iaShoppableCoolroom = v; }
    public double getIaBaseScore() { return iaBaseScore; }
    public void setIaBaseScore(double v) { iaBaseScore = v; }
    public double getIaExtdStore() { return iaExtdStore; }
    public void setIaExtdStore(double v) { iaExtdStore = v; }
    public double getIaPremStore() { return iaPremStore; }
    public void setIaPremStore(double v) { iaPremStore = v; }
    public double getIaTotalStore() { return iaTotalStore; }
    public void setIaTotalStore(double v) { iaTotalStore = v; }
    public int getIaAuditComplete() { return iaAuditComplete; }
    public void setIaAuditComplete(int v) { iaAuditComplete = v; }
}
