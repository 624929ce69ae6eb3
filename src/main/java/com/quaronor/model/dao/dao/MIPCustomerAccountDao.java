package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.MIPCustomerAccount;
import com.quaronor.model.dao.exceptions.MIPCustomerAccountDaoException;

/** Access to MIP_CUSTOMER_ACCOUNT. */
public interface MIPCustomerAccountDao {

    /** the account "7" + state + customer id, or null */
    MIPCustomerAccount findByPrimaryKey(String accountId) throws MIPCustomerAccountDaoException;
}
