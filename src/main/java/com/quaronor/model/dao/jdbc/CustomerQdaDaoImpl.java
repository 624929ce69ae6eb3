/*
 * Manages customer QDA rows keyed by pillar, state, customer and product, and splits a customer's
 * QDAs now in force into plain ones and parcel deals. Both customer finders share one condition
 * prefix and one sort suffix and differ only in the parcel-deal test joined between them.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerQdaDao;
import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.dto.CustomerQdaPk;
import com.quaronor.model.dao.exceptions.CustomerQdaDaoException;

import java.sql.Connection;

public class CustomerQdaDaoImpl extends AbstractDaoImpl<CustomerQda, CustomerQdaDaoException> implements CustomerQdaDao {

    public CustomerQdaDaoImpl() {
        this(null);
    }

    public CustomerQdaDaoImpl(Connection conn) {
        super(conn, CustomerQda.class, CustomerQdaDaoException.class, "CQD_PILLAR_ID", "CQD_STATE_ID", "CQD_CUSTOMER_ID", "CQD_PRODUCT_ID");
    }

    public CustomerQdaPk insert(CustomerQda dto) throws CustomerQdaDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(CustomerQdaPk pk, CustomerQda dto) throws CustomerQdaDaoException {
        updateRow(pk, dto);
    }

    public void delete(CustomerQdaPk pk) throws CustomerQdaDaoException {
        deleteRow(pk);
    }

    public int count(CustomerQdaPk pk) throws CustomerQdaDaoException {
        return countRow(pk);
    }

    public CustomerQda[] findAllByState(String stateId) throws CustomerQdaDaoException {
        return select("CQD_STATE_ID = ?", stateId);
    }

    /**
     * Ends with the COALESCE expression so each caller appends its own IN test. Dates are cast to
     * DATE and BETWEEN is inclusive, so a QDA whose end falls today still counts whatever its end
     * time.
     */
    private static final String OWN_QDAS = "CQD_PILLAR_ID = ? AND CQD_STATE_ID = ? AND CQD_CUSTOMER_ID = ?"
            + " AND CURRENT_DATE BETWEEN CAST(CQD_QDA_START AS DATE) AND CAST(CQD_QDA_END AS DATE) AND COALESCE(CQD_PARCEL_DEAL_ID, '') ";
    private static final String BY_PRODUCT = " ORDER BY CQD_PRODUCT_ID, CQD_LINE_NUMBER";

    /** The rows are the customer's own: its branch and major group narrow nothing further. */
    public CustomerQda[] findAllByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId, String majorGroupId)
            throws CustomerQdaDaoException {
        // COALESCE turns a null parcel deal id into '', so null, empty and '0' ids all match IN
        // ('', '0'); these are the QDAs that are not parcel deals.
        return select(OWN_QDAS + "IN ('', '0')" + BY_PRODUCT, pillarId, stateId, customerId);
    }

    public CustomerQda[] findParcelDealsByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId,
            String majorGroupId) throws CustomerQdaDaoException {
        // The complement of the finder above: rows whose parcel deal id is set to something other
        // than '' or '0'.
        return select(OWN_QDAS + "NOT IN ('', '0')" + BY_PRODUCT, pillarId, stateId, customerId);
    }

    public CustomerQda[] findAllByCustomerandState(String customerId, String stateId) throws CustomerQdaDaoException {
        // No date filter here, so expired QDAs are returned too; rows are sorted by product,
        // parcel deal, then line.
        return select("CQD_CUSTOMER_ID = ? AND CQD_STATE_ID = ? ORDER BY CQD_PRODUCT_ID, CQD_PARCEL_DEAL_ID, CQD_LINE_NUMBER", customerId, stateId);
    }
}
