/*
 * Reads and writes business deal rows, which get no key columns from the superclass. Updates and
 * deletes are therefore written out, and they find a row by pillar, business, type, branch and its
 * start and end dates. Every type filter goes through the IN list of TYPE, and args fills its
 * three placeholders by expanding the requested type. update finds the row by its original dates,
 * so the dates themselves can change.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.BusinessDealsDao;
import com.quaronor.model.dao.dto.BusinessDeals;
import com.quaronor.model.dao.exceptions.BusinessDealsDaoException;

import java.sql.Connection;

public class BusinessDealsDaoImpl extends AbstractDaoImpl<BusinessDeals, BusinessDealsDaoException> implements BusinessDealsDao {

    public BusinessDealsDaoImpl() {
        this(null);
    }

    public BusinessDealsDaoImpl(Connection conn) {
        super(conn, BusinessDeals.class, BusinessDealsDaoException.class);
    }

    /**
     * Three type slots let one call match several types; args fills them.
     */
    private static final String TYPE = "BDS_PILLAR_ID = ? AND BDS_BUSINESS_ID = ? AND BDS_TYPE IN (?, ?, ?)";
    /**
     * IS NOT DISTINCT FROM treats two nulls as equal, so a null branch finds the rows that have no
     * branch.
     */
    private static final String EXACT = TYPE + " AND BDS_BRANCH_ID IS NOT DISTINCT FROM ? AND BDS_START_DATE = ? AND BDS_END_DATE = ?";

    public BusinessDeals findDeals(String pillarId, String businessId, String type, java.util.Date date) throws BusinessDealsDaoException {
        // Finds deals that cover the date, with the latest start first.
        return selectOne(TYPE + " AND BDS_START_DATE <= ? AND BDS_END_DATE >= ? ORDER BY BDS_START_DATE DESC", args(pillarId, businessId, type, date, date));
    }

    public BusinessDeals[] findAllByPillarAndBusinessAndType(String pillarId, String businessId, String type, java.util.Date date) throws BusinessDealsDaoException {
        // Keeps deals that have not ended before the date, including ones that start later.
        return select(TYPE + " AND BDS_END_DATE >= ? ORDER BY BDS_BRANCH_ID, BDS_START_DATE, BDS_END_DATE, BDS_TYPE", args(pillarId, businessId, type, date));
    }

    public BusinessDeals[] findAllByPillarAndBusinessAndTypeAndBranch(String pillarId, String businessId, String branchId, String type, java.util.Date date)
            throws BusinessDealsDaoException {
        // Plain equality means a null branchId matches no row here, unlike EXACT.
        return select(TYPE + " AND BDS_BRANCH_ID = ? AND BDS_START_DATE <= ? AND BDS_END_DATE >= ? ORDER BY BDS_START_DATE, BDS_END_DATE, BDS_TYPE",
                args(pillarId, businessId, type, branchId, date, date));
    }

    public int findDealsExistsByStartEndDates(String pillarId, String businessId, String branchId, String type, java.util.Date startDate, java.util.Date endDate)
            throws BusinessDealsDaoException {
        // Counts deals with exactly these dates. args puts type before branch, in the order EXACT
        // expects, although the parameters list branch first.
        return countWhere(EXACT, args(pillarId, businessId, type, branchId, startDate, endDate));
    }

    public BusinessDeals findDealsByStartEndDates(String pillarId, String businessId, String branchId, String type, java.util.Date startDate, java.util.Date endDate)
            throws BusinessDealsDaoException {
        return selectOne(EXACT, args(pillarId, businessId, type, branchId, startDate, endDate));
    }

    public void insert(BusinessDeals dto) throws BusinessDealsDaoException { insertRow(dto); }

    public int update(BusinessDeals dto) throws BusinessDealsDaoException {
        // The type is compared with = rather than the list in TYPE, so "W" updates only "W" rows.
        // The row is found by origStartDate and origEndDate, which lets the start and end change.
        // The returned count is the number of rows updated.
        return execute("UPDATE BUSINESS_DEALS SET BDS_START_DATE = ?, BDS_END_DATE = ?, BDS_FILE = ?, BDS_TILE = ? WHERE BDS_PILLAR_ID = ?"
                + " AND BDS_BUSINESS_ID = ? AND BDS_TYPE = ? AND BDS_BRANCH_ID IS NOT DISTINCT FROM ? AND BDS_START_DATE = ? AND BDS_END_DATE = ?",
                dto.getBdsStartDate(), dto.getBdsEndDate(), dto.getBdsFile(), dto.getBdsTile(), dto.getBdsPillarId(), dto.getBdsBusinessId(),
                dto.getBdsType(), dto.getBdsBranchId(), dto.getOrigStartDate(), dto.getOrigEndDate());
    }

    public int delete(String pillarId, String businessId, String type, java.util.Date startDate, java.util.Date endDate) throws BusinessDealsDaoException {
        // With no branch condition, this deletes matching deals on every branch.
        return execute("DELETE FROM BUSINESS_DEALS WHERE " + TYPE + " AND BDS_START_DATE = ? AND BDS_END_DATE = ?",
                args(pillarId, businessId, type, startDate, endDate));
    }

    public int delete(String pillarId, String businessId, String type, java.util.Date startDate, java.util.Date endDate, String branchId) throws BusinessDealsDaoException {
        return execute("DELETE FROM BUSINESS_DEALS WHERE " + EXACT, args(pillarId, businessId, type, branchId, startDate, endDate));
    }

    /** pillar, business, the types that type stands for, then the rest */
    private static Object[] args(String pillarId, String businessId, String type, Object... rest) {
        // Example: type "W" fills the IN list with W, M, O, while "M" fills it with M three times
        // and so matches only M.
        java.util.List<Object> a = new java.util.ArrayList<Object>(java.util.Arrays.asList(pillarId, businessId, type));
        boolean expo = "W".equals(type);
        a.add(expo ? "M" : type);
        a.add(expo ? "O" : type);
        // The remaining values follow the three type slots, in the order of the clause's later
        // placeholders.
        a.addAll(java.util.Arrays.asList(rest));
        return a.toArray();
    }
}
