package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VCustomerBonus;
import com.quaronor.model.dao.exceptions.VCustomerBonusDaoException;

/** Reads V_CUSTOMER_BONUS. */
public interface VCustomerBonusDao {

    /** the customer's current bonus deals (not parcel deals), by product */
    VCustomerBonus[] findAllByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId, String majorGroupId) throws VCustomerBonusDaoException;

    /** the customer's current bonus parcel deals, by product */
    VCustomerBonus[] findParcelDealsByCustomerFiltered(String pillarId, String stateId, String customerId, String branchId, String majorGroupId) throws VCustomerBonusDaoException;
}
