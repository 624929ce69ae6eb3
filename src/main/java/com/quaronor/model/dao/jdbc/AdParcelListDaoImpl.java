/*
 * Stores parcel-list rows keyed by parcel id and product id, so one parcel spans one row per
 * product. Reads go through select and scalar with WHERE clauses and matching bind values. Deletes
 * remove either a single keyed row or a whole parcel.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdParcelListDao;
import com.quaronor.model.dao.dto.AdParcelList;
import com.quaronor.model.dao.dto.AdParcelListPk;
import com.quaronor.model.dao.exceptions.AdParcelListDaoException;

import java.sql.Connection;

public class AdParcelListDaoImpl extends AbstractDaoImpl<AdParcelList, AdParcelListDaoException> implements AdParcelListDao {

    public AdParcelListDaoImpl() {
        this(null);
    }

    public AdParcelListDaoImpl(Connection conn) {
        super(conn, AdParcelList.class, AdParcelListDaoException.class, "ADP_PARCEL_ID", "ADP_PRODUCT_ID");
    }

    public void insert(AdParcelList dto) throws AdParcelListDaoException {
        insertRow(dto);
    }

    public void delete(AdParcelListPk pk) throws AdParcelListDaoException {
        deleteRow(pk);
    }

    public void delete(int adpParcelId) throws AdParcelListDaoException {
        // Removes every product row of the parcel, not just one key.
        execute("DELETE FROM " + table + " WHERE ADP_PARCEL_ID = ?", adpParcelId);
    }

    public AdParcelList[] findWhereAdpParcelIdEquals(int adpParcelId) throws AdParcelListDaoException {
        return select("ADP_PARCEL_ID = ?", adpParcelId);
    }

    public AdParcelList[] findWhereAdpSupplierIdEquals(String supplierId, String stateId) throws AdParcelListDaoException {
        return select("ADP_SUPPLIER_ID = ? AND ADP_STATE_ID = ?", supplierId, stateId);
    }

    public AdParcelList[] findActiveParcelLists() throws AdParcelListDaoException {
        // A null end date means the list has no end. Comparing with midnight today keeps lists
        // that end today active.
        return select("ADP_END_DATE IS NULL OR ADP_END_DATE >= CAST(CURRENT_DATE AS TIMESTAMP)");
    }

    public int findLastParcelListId() throws AdParcelListDaoException {
        // COALESCE returns 0 for an empty table, so the value cast to Number is never null.
        return ((Number) scalar("SELECT COALESCE(MAX(ADP_PARCEL_ID), 0) FROM " + table)).intValue();
    }

    public AdParcelList[] searchParcelList(String supplierId, String description, String supplierName, String stateId) throws AdParcelListDaoException {
        // Each optional id is bound twice, once for the blank test and once for the match, so a
        // null or empty supplier or state drops that filter. Text filters are wrapped by like, and
        // COALESCE lets rows with null text still match a "%%" pattern.
        return select("(COALESCE(?, '') = '' OR ADP_SUPPLIER_ID = ?) AND UPPER(COALESCE(ADP_DESCRIPTION, '')) LIKE UPPER(?)"
                + " AND UPPER(COALESCE(ADP_SUPPLIER_NAME, '')) LIKE UPPER(?) AND (COALESCE(?, '') = '' OR ADP_STATE_ID = ?)",
                supplierId, supplierId, like(description), like(supplierName), stateId, stateId);
    }

    private static String like(String part) {
        // Null becomes "%%", which matches any text. Other input is trimmed first, so " ab "
        // becomes "%ab%".
        return "%" + (part == null ? "" : part.trim()) + "%";
    }
}
