package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.BranchDao;
import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.exceptions.BranchDaoException;

import java.sql.Connection;

public class BranchDaoImpl extends AbstractDaoImpl<Branch, BranchDaoException> implements BranchDao {

    public BranchDaoImpl() {
        this(null);
    }

    public BranchDaoImpl(Connection conn) {
        super(conn, Branch.class, BranchDaoException.class, "BR_BRANCH_ID");
    }

    public Branch[] findByBrBusinessId(String businessId) throws BranchDaoException {
        return select("BR_BUSINESS_ID = ?", businessId);
    }
}
