package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VKeyRetailStore;
import com.quaronor.model.dao.exceptions.VKeyRetailStoreDaoException;

/** Access to the view V_KEY_RETAIL_STORE: the stores registered per quarter. */
public interface VKeyRetailStoreDao {

    /**
     * Every store registered in the quarter, across all states.
     */
    VKeyRetailStore[] findKeyRetailStoreByQuarterId(int quarterId) throws VKeyRetailStoreDaoException;

    /**
     * One store's registration: the customer id and the quarter together pick the row.
     */
    VKeyRetailStore findKeyRetailStoreByCustomerId(String customerId, int quarterId) throws VKeyRetailStoreDaoException;

    /** The stores of a quarter and state; brand and reward group when given; the column that searchField names (STORE_NAME, CUSTOMER_ID, SUBURB, PCODE; else the store name) containing the pattern when one is given. */
    VKeyRetailStore[] fetchStoreListBySearchCondition(int quarterId, String stateId, String brandId, String rewardGroupId, String searchField, String searchPattern) throws VKeyRetailStoreDaoException;
}
