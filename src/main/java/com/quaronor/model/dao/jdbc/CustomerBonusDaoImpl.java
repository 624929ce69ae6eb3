/*
 * Gives inserts, updates, deletes, counts and lookups over customer bonus rows by handing fixed
 * SQL conditions and their bind values to the shared base class. The key is six columns, passed
 * once in the constructor; update, delete and count reach a row through the key object built from
 * them.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerBonusDao;
import com.quaronor.model.dao.dto.CustomerBonus;
import com.quaronor.model.dao.dto.CustomerBonusPk;
import com.quaronor.model.dao.exceptions.CustomerBonusDaoException;

import java.sql.Connection;

public class CustomerBonusDaoImpl extends AbstractDaoImpl<CustomerBonus, CustomerBonusDaoException> implements CustomerBonusDao {

    public CustomerBonusDaoImpl() {
        this(null);
    }

    public CustomerBonusDaoImpl(Connection conn) {
        // Lists the six key columns, from pillar through to line number.
        super(conn, CustomerBonus.class, CustomerBonusDaoException.class, "CBO_PILLAR_ID", "CBO_STATE_ID", "CBO_CUSTOMER_ID", "CBO_PRODUCT_ID", "CBO_PARCEL_DEAL_ID", "CBO_LINE_NUMBER");
    }

    public CustomerBonusPk insert(CustomerBonus dto) throws CustomerBonusDaoException {
        // The returned key is built from the dto's own fields after the row is written, not read
        // back from the database.
        insertRow(dto); return dto.createPk();
    }

    public void update(CustomerBonusPk pk, CustomerBonus dto) throws CustomerBonusDaoException {
        updateRow(pk, dto);
    }

    public void delete(CustomerBonusPk pk) throws CustomerBonusDaoException {
        deleteRow(pk);
    }

    public int count(CustomerBonusPk pk) throws CustomerBonusDaoException {
        return countRow(pk);
    }

    public CustomerBonus[] findAllbyState(String stateId) throws CustomerBonusDaoException {
        // Matches every pillar and customer in the state, in no set order.
        return select("CBO_STATE_ID = ?", stateId);
    }

    public CustomerBonus[] findAllbyCustomerandState(String customerId, String stateId) throws CustomerBonusDaoException {
        // Rows come sorted by product, then parcel deal, then line number, so one product's lines
        // sit together.
        return select("CBO_CUSTOMER_ID = ? AND CBO_STATE_ID = ? ORDER BY CBO_PRODUCT_ID, CBO_PARCEL_DEAL_ID, CBO_LINE_NUMBER", customerId, stateId);
    }
}
