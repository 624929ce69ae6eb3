/*
 * Lists the categories of a supplier and state from V_IBA_CATEGORIES that have at least one reward
 * detail row in the given quarter, with each parent category followed by its children.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VIBACategoriesDao;
import com.quaronor.model.dao.dto.VIBACategories;
import com.quaronor.model.dao.exceptions.VIBACategoriesDaoException;

import java.sql.Connection;

public class VIBACategoriesDaoImpl extends AbstractDaoImpl<VIBACategories, VIBACategoriesDaoException> implements VIBACategoriesDao {

    public VIBACategoriesDaoImpl() {
        this(null);
    }

    public VIBACategoriesDaoImpl(Connection conn) {
        super(conn, VIBACategories.class, VIBACategoriesDaoException.class);
        table = "V_IBA_CATEGORIES";
    }

    public VIBACategories[] findCategories(String supplierId, String stateId, int quarterId) throws VIBACategoriesDaoException {
        // The EXISTS subquery matches detail rows on the outer row's IRC_CAT_ID, so categories
        // without detail rows in that quarter are dropped.
        return select("IRSC_SUPP_ID = ? AND IRSC_STATE_ID = ? AND EXISTS (SELECT 1 FROM IBA_REW_DETAILS D WHERE D.IRD_CAT_ID = IRC_CAT_ID"
                + " AND D.IRD_QUARTER_ID = ?) ORDER BY CASE WHEN IRC_CAT_PARENT_ID = 0 THEN IRC_CAT_ID ELSE IRC_CAT_PARENT_ID END,"
                + " IRC_CAT_PARENT_ID, IRC_CAT_ID", supplierId, stateId, quarterId);
    }
}
