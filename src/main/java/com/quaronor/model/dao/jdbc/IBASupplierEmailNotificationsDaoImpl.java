/*
 * Reads a supplier's notification email address from IBA_SUPPLIER_EMAIL_NOTIFICATIONS by state and
 * supplier id.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBASupplierEmailNotificationsDao;
import com.quaronor.model.dao.exceptions.IBASupplierEmailNotificationsDaoException;

import java.sql.Connection;

public class IBASupplierEmailNotificationsDaoImpl extends AbstractDaoImpl<Object, IBASupplierEmailNotificationsDaoException> implements IBASupplierEmailNotificationsDao {

    public IBASupplierEmailNotificationsDaoImpl() {
        this(null);
    }

    public IBASupplierEmailNotificationsDaoImpl(Connection conn) {
        super(conn, Object.class, IBASupplierEmailNotificationsDaoException.class);
        // No row type or key columns are given, so the table name is set here, and
        // fetchSupplierEmailId builds its SQL from it.
        table = "IBA_SUPPLIER_EMAIL_NOTIFICATIONS";
    }

    public String fetchSupplierEmailId(int stateId, int supplierId) throws IBASupplierEmailNotificationsDaoException {
        // The cast assumes ISEN_EMAIL_ID comes back as a String. stateId binds to the first
        // placeholder and supplierId to the second.
        return (String) scalar("SELECT ISEN_EMAIL_ID FROM " + table + " WHERE ISEN_STATE_ID = ? AND ISEN_SUPPLIER_ID = ?", stateId, supplierId);
    }
}
