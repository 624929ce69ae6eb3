/*
 * Holds one audit category: its id, name and comment, four scores, the executed, mandatory and
 * store stacks as strings, the store and supplier rep names and a sign-off flag. It sits at the
 * top of a small tree. It owns lists of KeyRetailAuditStacks and KeyRetailRewardGroup, and each
 * reward group in turn owns a list of KeyRetailProduct.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A category of a key retail audit with its scores, stacks and reward groups. */
public class KeyRetailCatagory extends Segment {

    public IntegerField krCategoryId = new IntegerField();
    public StringField krCategoryName = new StringField();
    public StringField krAuditComment = new StringField();
    public DoubleField krBaseScore = new DoubleField();
    public DoubleField krExtdScore = new DoubleField();
    public DoubleField krPremScore = new DoubleField();
    public DoubleField krTotalScore = new DoubleField();
    public StringField krExecutedStacks = new StringField();
    public StringField krMandatoryStacks = new StringField();
    public StringField krStoreStacks = new StringField();
    public StringField krStoreRepName = new StringField();
    public StringField krSupplierRepName = new StringField();
    public BooleanField krFlagStoreCatSignOff = new BooleanField();
    /**
     * Both lists start empty rather than null, so callers can add to them at once; being public,
     * the fields can still be replaced wholesale.
     */
    public java.util.List<KeyRetailAuditStacks> keyRetailAuditStacksList = new java.util.ArrayList<>();
    public java.util.List<KeyRetailRewardGroup> keyRetailRewardGroupList = new java.util.ArrayList<>();
}
