/*
 * Reads a customer's mailbox row by its three-column key of pillar, customer and state; reading by
 * key is the only operation offered.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerMailboxDao;
import com.quaronor.model.dao.dto.CustomerMailbox;
import com.quaronor.model.dao.dto.CustomerMailboxPk;
import com.quaronor.model.dao.exceptions.CustomerMailboxDaoException;

import java.sql.Connection;

public class CustomerMailboxDaoImpl extends AbstractDaoImpl<CustomerMailbox, CustomerMailboxDaoException> implements CustomerMailboxDao {

    public CustomerMailboxDaoImpl() {
        this(null);
    }

    public CustomerMailboxDaoImpl(Connection conn) {
        super(conn, CustomerMailbox.class, CustomerMailboxDaoException.class, "CMB_PILLAR_ID", "CMB_CUSTOMER_ID", "CMB_STATE_ID");
    }

    public CustomerMailbox findByPrimaryKey(CustomerMailboxPk pk) throws CustomerMailboxDaoException {
        return selectByKey(keyOf(pk));
    }
}
