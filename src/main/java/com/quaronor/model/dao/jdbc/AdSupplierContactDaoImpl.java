/*
 * Maps supplier contact rows, keyed by the generated ADS_CONTACT_ID, onto AdSupplierContact
 * objects. Reads and writes go through the inherited row helpers. There are finders by id, by the
 * full business, pillar, state, supplier and name combination, and by supplier and state.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdSupplierContactDao;
import com.quaronor.model.dao.dto.AdSupplierContact;
import com.quaronor.model.dao.dto.AdSupplierContactPk;
import com.quaronor.model.dao.exceptions.AdSupplierContactDaoException;

import java.sql.Connection;

public class AdSupplierContactDaoImpl extends AbstractDaoImpl<AdSupplierContact, AdSupplierContactDaoException> implements AdSupplierContactDao {

    public AdSupplierContactDaoImpl() {
        this(null);
    }

    public AdSupplierContactDaoImpl(Connection conn) {
        super(conn, AdSupplierContact.class, AdSupplierContactDaoException.class, "ADS_CONTACT_ID");
        generatedKey("ADS_CONTACT_ID");
    }

    public AdSupplierContactPk insert(AdSupplierContact dto) throws AdSupplierContactDaoException {
        // The key comes from the dto after insertRow returns, so it holds whatever contact id the
        // dto carries then.
        insertRow(dto); return dto.createPk();
    }

    public void update(AdSupplierContactPk pk, AdSupplierContact dto) throws AdSupplierContactDaoException {
        updateRow(pk, dto);
    }

    public AdSupplierContact[] findAll() throws AdSupplierContactDaoException {
        return select(null);
    }

    public AdSupplierContact findSupplierContactById(int adsContactId) throws AdSupplierContactDaoException {
        return selectByKey(adsContactId);
    }

    public AdSupplierContact findSupplierContact(String businessId, String pillarId, String stateId, String supplierId, String supplierName) throws AdSupplierContactDaoException {
        // All five values must match. A null argument never equals anything in SQL, so it finds no
        // row.
        return selectOne("ADS_BUSINESS_ID = ? AND ADS_PILLAR_ID = ? AND ADS_STATE_ID = ? AND ADS_SUPPLIER_ID = ? AND ADS_SUPPLIER_NAME = ?",
                businessId, pillarId, stateId, supplierId, supplierName);
    }

    public String findSupplierNameByPrimaryKey(int adsContactId) throws AdSupplierContactDaoException {
        // Reads only the name column instead of the whole row and returns it as a String.
        return (String) scalar("SELECT ADS_SUPPLIER_NAME FROM " + table + " WHERE ADS_CONTACT_ID = ?", adsContactId);
    }

    public AdSupplierContact[] findWhereAdsSupplierIdAdsStateIdEquals(String supplierId, String stateId) throws AdSupplierContactDaoException {
        // Returns every contact of that supplier in the state, across all businesses and pillars.
        return select("ADS_SUPPLIER_ID = ? AND ADS_STATE_ID = ?", supplierId, stateId);
    }
}
