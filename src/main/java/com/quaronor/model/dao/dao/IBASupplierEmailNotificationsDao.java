package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.IBASupplierEmailNotificationsDaoException;

/** Access to IBA_SUPPLIER_EMAIL_NOTIFICATIONS: a supplier's address per state. */
public interface IBASupplierEmailNotificationsDao {

    /** The address, or null when there is none. */
    String fetchSupplierEmailId(int stateId, int supplierId) throws IBASupplierEmailNotificationsDaoException;
}
