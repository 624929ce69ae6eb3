package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.dto.CustomerQdaPk;
import com.quaronor.model.dao.exceptions.CustomerQdaDaoException;

/** Access to CUSTOMER_QDA. */
public interface CustomerQdaDao {

    /**
     * Returns the key of the new QDA row.
     */
    CustomerQdaPk insert(CustomerQda dto) throws CustomerQdaDaoException;

    void update(CustomerQdaPk pk, CustomerQda dto) throws CustomerQdaDaoException;

    void delete(CustomerQdaPk pk) throws CustomerQdaDaoException;

    /**
     * The number of rows with this key.
     */
    int count(CustomerQdaPk pk) throws CustomerQdaDaoException;

    /**
     * No pillar or customer is given, unlike the customer finders below.
     */
    CustomerQda[] findAllByState(String stateId) throws CustomerQdaDaoException;

    /** the customer's own QDAs (not parcel deals), by product */
    CustomerQda[] findAllByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId, String majorGroupId)
            throws CustomerQdaDaoException;

    /** the customer's own QDA parcel deals, by product */
    CustomerQda[] findParcelDealsByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId, String majorGroupId)
            throws CustomerQdaDaoException;

    /** the customer's own QDAs in the state (any pillar), by product: the rows of a product follow each other */
    CustomerQda[] findAllByCustomerandState(String customerId, String stateId) throws CustomerQdaDaoException;
}
