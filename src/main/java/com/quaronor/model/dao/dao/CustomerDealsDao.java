package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.CustomerDeals;
import com.quaronor.model.dao.exceptions.CustomerDealsDaoException;

/** Access to CUSTOMER_DEALS. A major group's deals belong to a business through DEALS_MAJOR_GROUP. */
public interface CustomerDealsDao {

    /** The deals of a major group of the business for a month (1-12): the branch's own, else those for every branch; null when none. */
    CustomerDeals findDeals(String pillarId, String branchId, String majorGroupId, String stateId, int month, int year, String businessId) throws CustomerDealsDaoException;

    /**
     * Inserts one row. update later finds it by the DTO's pillar, state, branch, major group,
     * month and year, with the business passed apart.
     */
    void insert(CustomerDeals dto) throws CustomerDealsDaoException;

    /** Sets the pages and files of the DTO's row (pillar, state, branch, major group, month, year) of the business. */
    int update(CustomerDeals dto, String businessId) throws CustomerDealsDaoException;
}
