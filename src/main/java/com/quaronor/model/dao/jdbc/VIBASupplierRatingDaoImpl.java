/*
 * Reads rated V_IBA_SUPPLIER_RATING rows of one quarter whose spotlight is absent or overlaps the
 * given dates. Both finders use the same filter: one orders by store first, the other by supplier
 * first.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VIBASupplierRatingDao;
import com.quaronor.model.dao.dto.VIBASupplierRating;
import com.quaronor.model.dao.exceptions.VIBASupplierRatingDaoException;

import java.sql.Connection;

public class VIBASupplierRatingDaoImpl extends AbstractDaoImpl<VIBASupplierRating, VIBASupplierRatingDaoException> implements VIBASupplierRatingDao {

    public VIBASupplierRatingDaoImpl() {
        this(null);
    }

    public VIBASupplierRatingDaoImpl(Connection conn) {
        super(conn, VIBASupplierRating.class, VIBASupplierRatingDaoException.class);
        table = "V_IBA_SUPPLIER_RATING";
    }

    /**
     * Only rows with IRA_RATED equal to 'Y' pass; the spotlight test binds end, then start,
     * exactly as both finders below pass them.
     */
    private static final String OF = "IRA_QUARTER_ID = ? AND IRA_RATED = 'Y'"
            + " AND (IRD_SPLIGHT_START IS NULL OR (IRD_SPLIGHT_START <= ? AND IRD_SPLIGHT_END >= ?))";

    public VIBASupplierRating[] findAllByQuarterForCustomer(int quarterId, java.util.Date start, java.util.Date end) throws VIBASupplierRatingDaoException {
        return select(OF + " ORDER BY IBS_STORE_ID, IRA_SUPP_ID, IRA_CAT_ID", quarterId, end, start);
    }

    public VIBASupplierRating[] findAllByQuarterForSupplier(int quarterId, java.util.Date start, java.util.Date end) throws VIBASupplierRatingDaoException {
        // Sorting by supplier state right after supplier keeps each of a supplier's states
        // together before the store and category order applies.
        return select(OF + " ORDER BY IRA_SUPP_ID, IRA_SUPP_STATE_ID, IBS_STORE_ID, IRA_CAT_ID", quarterId, end, start);
    }
}
