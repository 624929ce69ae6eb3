/*
 * Reads one email address per state from IBA_EMAIL_NOTIFICATIONS; there is no row class, so the
 * row type is Object and the table name is set by hand.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAEmailNotificationsDao;
import com.quaronor.model.dao.exceptions.IBAEmailNotificationsDaoException;

import java.sql.Connection;

public class IBAEmailNotificationsDaoImpl extends AbstractDaoImpl<Object, IBAEmailNotificationsDaoException> implements IBAEmailNotificationsDao {

    public IBAEmailNotificationsDaoImpl() {
        this(null);
    }

    public IBAEmailNotificationsDaoImpl(Connection conn) {
        super(conn, Object.class, IBAEmailNotificationsDaoException.class);
        table = "IBA_EMAIL_NOTIFICATIONS";
    }

    public String fetchStateChampEmailId(int stateId) throws IBAEmailNotificationsDaoException {
        // A non-null result that is not a String throws ClassCastException; a null result casts to
        // null.
        return (String) scalar("SELECT IEN_EMAIL_ID FROM " + table + " WHERE IEN_STATE_ID = ?", stateId);
    }
}
