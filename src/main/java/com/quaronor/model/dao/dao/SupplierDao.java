package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Supplier;
import com.quaronor.model.dao.dto.SupplierPk;
import com.quaronor.model.dao.exceptions.SupplierDaoException;

/** Access to SUPPLIER. */
public interface SupplierDao {

    /**
     * Adds the supplier and returns the key it is stored under.
     */
    SupplierPk insert(Supplier dto) throws SupplierDaoException;

    void update(SupplierPk pk, Supplier dto) throws SupplierDaoException;

    void delete(SupplierPk pk) throws SupplierDaoException;

    int count(SupplierPk pk) throws SupplierDaoException;

    /**
     * All suppliers of the state, across every pillar.
     */
    Supplier[] findAllByState(String stateId) throws SupplierDaoException;

    /** the suppliers of the state with this id (one a pillar) */
    Supplier[] findBySupplierAndState(String supplierId, String stateId) throws SupplierDaoException;

    /** the suppliers whose master supplier is the given one */
    Supplier[] findChildSuppliers(String pillarId, String stateId, String masterSupplierId) throws SupplierDaoException;

    /** the supplier of the pillar and state with this id, or null */
    Supplier findByPrimaryKey(String pillarId, String stateId, String supplierId) throws SupplierDaoException;
}
