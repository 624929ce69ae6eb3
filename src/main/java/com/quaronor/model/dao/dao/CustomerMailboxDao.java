/*
 * Declares one read on CUSTOMER_MAILBOX, the row for a CustomerMailboxPk; failures come as
 * CustomerMailboxDaoException.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.CustomerMailbox;
import com.quaronor.model.dao.dto.CustomerMailboxPk;
import com.quaronor.model.dao.exceptions.CustomerMailboxDaoException;

/** Access to CUSTOMER_MAILBOX. */
public interface CustomerMailboxDao {

    CustomerMailbox findByPrimaryKey(CustomerMailboxPk pk) throws CustomerMailboxDaoException;
}
