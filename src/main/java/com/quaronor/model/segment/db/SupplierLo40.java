/*
 * Holds one line of the LO40 supplier report for a product at a branch. It keeps the pillar,
 * state, branch, supplier and product ids, the supplier and branch names, the product description,
 * pactQty, the week1 to week3 and weektd figures, soh and oos case counts, and the extract date.
 * It has no key object: the ids are plain fields.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A line of the supplier LO40 report: sales and stock of a product at a branch. */
public class SupplierLo40 extends Segment {

    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public BranchId branchId = new BranchId();
    public SupplierId supplierId = new SupplierId();
    public ProductId productId = new ProductId();
    public StringField supplierName = new StringField();
    public StringField branchName = new StringField();
    public StringField prodDesc = new StringField();
    public IntegerField pactQty = new IntegerField();
    public IntegerField week1 = new IntegerField();
    public IntegerField week2 = new IntegerField();
    public IntegerField week3 = new IntegerField();
    public IntegerField weektd = new IntegerField();
    public IntegerField sohCases = new IntegerField();
    public IntegerField oosCases = new IntegerField();
    public DateField extractDate = new DateField();

    /**
     * Leaves every field as the fresh default object made at its declaration.
     */
    public SupplierLo40() {
    }

    /**
     * The five ids replace their default objects directly with the caller's objects. Every report
     * figure keeps its default.
     */
    public SupplierLo40(PillarId pillarId, StateId stateId, BranchId branchId, SupplierId supplierId, ProductId productId) {
        this.pillarId = pillarId;
        this.stateId = stateId;
        this.branchId = branchId;
        this.supplierId = supplierId;
        this.productId = productId;
    }
}
