package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AdSupplierContact;
import com.quaronor.model.dao.dto.AdSupplierContactPk;
import com.quaronor.model.dao.exceptions.AdSupplierContactDaoException;

/** Access to AD_SUPPLIER_CONTACT. */
public interface AdSupplierContactDao {

    /**
     * Returns the key of the new contact. findSupplierContactById takes that key's contact id as
     * an int.
     */
    AdSupplierContactPk insert(AdSupplierContact dto) throws AdSupplierContactDaoException;

    void update(AdSupplierContactPk pk, AdSupplierContact dto) throws AdSupplierContactDaoException;

    AdSupplierContact[] findAll() throws AdSupplierContactDaoException;

    /**
     * Looks up by the contact id alone. findSupplierNameByPrimaryKey gives just its supplier name.
     */
    AdSupplierContact findSupplierContactById(int adsContactId) throws AdSupplierContactDaoException;

    /** the contact of the supplier (id and name) for the business, pillar and state, or null */
    AdSupplierContact findSupplierContact(String businessId, String pillarId, String stateId, String supplierId, String supplierName) throws AdSupplierContactDaoException;

    /** the supplier name of the contact, or null */
    String findSupplierNameByPrimaryKey(int adsContactId) throws AdSupplierContactDaoException;

    /**
     * No business or pillar is given here, unlike findSupplierContact.
     */
    AdSupplierContact[] findWhereAdsSupplierIdAdsStateIdEquals(String supplierId, String stateId) throws AdSupplierContactDaoException;
}
