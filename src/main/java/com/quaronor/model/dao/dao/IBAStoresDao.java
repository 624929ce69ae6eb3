package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAStores;
import com.quaronor.model.dao.exceptions.IBAStoresDaoException;

/** Access to IBA_STORES. */
public interface IBAStoresDao {

    /** The stores whose ALM customer is no longer in the customer master (CUSTOMER of pillar ALM). */
    IBAStores[] findWithoutAlmCustomer() throws IBAStoresDaoException;

    /** Deletes the store and its registrations (IBA_STORE_REGISTER). */
    void delete(int storeId) throws IBAStoresDaoException;
}
