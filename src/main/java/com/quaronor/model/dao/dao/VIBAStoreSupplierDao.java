package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VIBAStoreSupplier;
import com.quaronor.model.dao.exceptions.VIBAStoreSupplierDaoException;

/** Access to the view V_IBA_STORE_SUPPLIER. */
public interface VIBAStoreSupplierDao {

    /** The stores a supplier rates in a state and quarter. */
    VIBAStoreSupplier[] findAllBySupplierIdAndStateId(String supplierId, String stateId, String quarterId, java.util.Date start, java.util.Date end) throws VIBAStoreSupplierDaoException;
}
