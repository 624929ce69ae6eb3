package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.IBAEmailNotificationsDaoException;

/** Access to IBA_EMAIL_NOTIFICATIONS: the state champion's address per state. */
public interface IBAEmailNotificationsDao {

    /** The address, or null when the state has none. */
    String fetchStateChampEmailId(int stateId) throws IBAEmailNotificationsDaoException;
}
