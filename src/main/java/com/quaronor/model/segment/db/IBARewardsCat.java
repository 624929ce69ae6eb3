/*
 * Holds one rewards category keyed by a CategoryId, with its name, parent category id, a literage
 * flag and category and supplier sales.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.*;

/** An IBA rewards category of a supplier. */
public class IBARewardsCat extends KeyedSegment {

    /** The key of IBARewardsCat. */
    public static class IBARewardsCatPK extends Segment {
        public CategoryId ircCatId = new CategoryId();
    }

    public CategorySales ircCategorySales = new CategorySales();
    public SupplierSales ircSupplierSales = new SupplierSales();
    public BooleanField ircLiterage = new BooleanField();
    public StringField ircCatName = new StringField();
    public IntegerField ircCatParentId = new IntegerField();
    /**
     * Plain Java strings beside the typed ircCategorySales and ircSupplierSales fields; they start
     * as null, and no code here keeps the two pairs in step.
     */
    public String categorySales;
    public String supplierSales;

    public IBARewardsCat() {
        super(new IBARewardsCatPK());
    }

    /**
     * Places the caller's CategoryId object into the key in place of the default one from this().
     */
    public IBARewardsCat(CategoryId ircCatId) {
        this();
        IBARewardsCatPK k = getIBARewardsCatKey();
        k.ircCatId = ircCatId;
    }

    public IBARewardsCatPK getIBARewardsCatKey() {
        return (IBARewardsCatPK) key;
    }
}
