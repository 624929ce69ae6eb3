package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.MIPRebateDao;
import com.quaronor.model.dao.exceptions.MIPRebateDaoException;

import java.sql.Connection;

/** Writes MIP_REBATE; its rows are read through V_MIP_REBATE, so no DTO of its own is mapped here. */
public class MIPRebateDaoImpl extends AbstractDaoImpl<Object, MIPRebateDaoException> implements MIPRebateDao {

    public MIPRebateDaoImpl() {
        this(null);
    }

    public MIPRebateDaoImpl(Connection conn) {
        super(conn, Object.class, MIPRebateDaoException.class);
        table = "MIP_REBATE";
    }

    /**
     * customerComment binds to the first placeholder and rebateId to the second. The returned
     * count is 0 when no rebate has that id.
     */
    public int update(int rebateId, String customerComment) throws MIPRebateDaoException {
        return execute("UPDATE MIP_REBATE SET MR_CUSTOMER_COMMENT = ? WHERE MR_REBATE_ID = ?", customerComment, rebateId);
    }
}
