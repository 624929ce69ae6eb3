/*
 * Looks up a MIP customer account by its single String key, MCA_ACCOUNT_ID. The no-argument
 * constructor passes a null Connection to the base class.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.MIPCustomerAccountDao;
import com.quaronor.model.dao.dto.MIPCustomerAccount;
import com.quaronor.model.dao.exceptions.MIPCustomerAccountDaoException;

import java.sql.Connection;

public class MIPCustomerAccountDaoImpl extends AbstractDaoImpl<MIPCustomerAccount, MIPCustomerAccountDaoException>
        implements MIPCustomerAccountDao {

    public MIPCustomerAccountDaoImpl() {
        this(null);
    }

    public MIPCustomerAccountDaoImpl(Connection conn) {
        super(conn, MIPCustomerAccount.class, MIPCustomerAccountDaoException.class, "MCA_ACCOUNT_ID");
    }

    public MIPCustomerAccount findByPrimaryKey(String accountId) throws MIPCustomerAccountDaoException {
        // The account id is passed through as the only key value.
        return selectByKey(accountId);
    }
}
