/*
 * Mutable Serializable bean for one category of an audit, identified by audit id and category id.
 * It holds stack counts, four scores, a sign-off value, two rep names and a comment. The two ids
 * can be set here but have no getters.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_AUDIT_CATS: the scores and sign-off of a category in an audit. */
public class IBAAuditCats implements Serializable {

    /**
     * Both ids are ints that default to 0, so a row built without them reads as audit 0, category
     * 0.
     */
    private int iacAuditId;
    private int iacCatId;
    /**
     * The stack counts are plain ints, and the class derives none of them from the others, so
     * callers must keep executed, store and mandatory counts consistent.
     */
    private int iacStoreStacks;
    private int iacMandatoryStacks;
    private int iacStacksExecuted;
    /**
     * The scores are doubles set independently of each other. Setting the base, Extd or Prem score
     * leaves iacTotalscore unchanged, so base 2.5 and Prem 1.0 do not produce a total of 3.5 until
     * setIacTotalscore is called.
     */
    private double iacBasescore;
    private double iacExtdScore;
    private double iacPremScore;
    private double iacTotalscore;
    /**
     * An int rather than a boolean, and the class puts no limit on its range.
     */
    private int iacStoresignOff;
    private String iacSupplierRepName;
    private String iacStoreRepName;
    private String iacComment;

    public void setIacAuditId(int v) { iacAuditId = v; }
    public void setIacCatId(int v) { iacCatId = v; }
    public int getIacStoreStacks() { return iacStoreStacks; }
    public void setIacStoreStacks(int v) { iacStoreStacks = v; }
    public int getIacMandatoryStacks() { return iacMandatoryStacks; }
    public void setIacMandatoryStacks(int v) { iacMandatoryStacks = v; }
    public int getIacStacksExecuted() { return iacStacksExecuted; }
    public void setIacStacksExecuted(int v) { iacStacksExecuted = v; }
    public double getIacBasescore() { return iacBasescore; }
    public void setIacBasescore(double v) { iacBasescore = v; }
    public double getIacExtdScore() { return iacExtdScore; }
    public void setIacExtdScore(double v) { iacExtdScore = v; }
    public double getIacPremScore() { return iacPremScore; }
    public void setIacPremScore(double v) { iacPremScore = v; }
    public double getIacTotalscore() { return iacTotalscore; }
    public void setIacTotalscore(double v) { iacTotalscore = v; }
    public int getIacStoresignOff() { return iacStoresignOff; }
    public void setIacStoresignOff(int v) { iacStoresignOff = v; }
    public String getIacSupplierRepName() { return iacSupplierRepName; }
    public void setIacSupplierRepName(String v) { iacSupplierRepName = v; }
    public String getIacStoreRepName() { return iacStoreRepName; }
    public void setIacStoreRepName(String v) { iacStoreRepName = v; }
    public String getIacComment() { return iacComment; }
    public void setIacComment(String v) { iacComment = v; }
}
