package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.BusinessDeals;
import com.quaronor.model.dao.exceptions.BusinessDealsDaoException;

/** Access to BUSINESS_DEALS. The type W (web expo) stands for its manual (M) and online (O) rows. */
public interface BusinessDealsDao {

    /** The deal running on the date (the latest started), or null. */
    BusinessDeals findDeals(String pillarId, String businessId, String type, java.util.Date date) throws BusinessDealsDaoException;

    /** The deals not ended by the date, by branch and dates. */
    BusinessDeals[] findAllByPillarAndBusinessAndType(String pillarId, String businessId, String type, java.util.Date date) throws BusinessDealsDaoException;

    /** The branch's deals running on the date, by dates. */
    BusinessDeals[] findAllByPillarAndBusinessAndTypeAndBranch(String pillarId, String businessId, String branchId, String type, java.util.Date date) throws BusinessDealsDaoException;

    /** @return the number of deals with exactly these dates */
    int findDealsExistsByStartEndDates(String pillarId, String businessId, String branchId, String type, java.util.Date startDate, java.util.Date endDate) throws BusinessDealsDaoException;

    /**
     * Fetches the deal that findDealsExistsByStartEndDates counts: the branch's deal with exactly
     * these start and end dates.
     */
    BusinessDeals findDealsByStartEndDates(String pillarId, String businessId, String branchId, String type, java.util.Date startDate, java.util.Date endDate) throws BusinessDealsDaoException;

    /**
     * update finds the row again by its original dates. So the dates, with pillar, business, type
     * and branch, pick out a deal.
     */
    void insert(BusinessDeals dto) throws BusinessDealsDaoException;

    /** Sets dates, file and tile of the deal that had the DTO's original dates. */
    int update(BusinessDeals dto) throws BusinessDealsDaoException;

    /**
     * Deletes by exact dates, with no branch given. The int result is a count, like that of
     * update.
     */
    int delete(String pillarId, String businessId, String type, java.util.Date startDate, java.util.Date endDate) throws BusinessDealsDaoException;

    /**
     * As above, narrowed to one branch.
     */
    int delete(String pillarId, String businessId, String type, java.util.Date startDate, java.util.Date endDate, String branchId) throws BusinessDealsDaoException;
}
