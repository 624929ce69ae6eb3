/*
 * Looks up supplier and category rebate rows by a four-column key of quarter, supplier, state and
 * category.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dto.IBASuppCatRebatePk;
import com.quaronor.model.dao.dao.IBASuppCatRebateDao;
import com.quaronor.model.dao.dto.IBASuppCatRebate;
import com.quaronor.model.dao.exceptions.IBASuppCatRebateDaoException;

import java.sql.Connection;

public class IBASuppCatRebateDaoImpl extends AbstractDaoImpl<IBASuppCatRebate, IBASuppCatRebateDaoException> implements IBASuppCatRebateDao {

    public IBASuppCatRebateDaoImpl() {
        this(null);
    }

    public IBASuppCatRebateDaoImpl(Connection conn) {
        super(conn, IBASuppCatRebate.class, IBASuppCatRebateDaoException.class, "IQSR_QUARTER_ID", "IQSR_SUPP_ID", "IQSR_STATE_ID", "IQSR_CAT_ID");
    }

    /**
     * keyOf turns the Pk into the key values that selectByKey matches against the four columns
     * listed in the constructor.
     */
    public IBASuppCatRebate findByPrimaryKey(IBASuppCatRebatePk pk) throws IBASuppCatRebateDaoException { return selectByKey(keyOf(pk)); }
}
