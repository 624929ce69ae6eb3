package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VKeyRetailStoreRebate;
import com.quaronor.model.dao.exceptions.VKeyRetailStoreRebateDaoException;

/** Reads V_KEY_RETAIL_STORE_REBATE (state ids are numbers here). */
public interface VKeyRetailStoreRebateDao {

    /** one row per rebate category of the supplier in the state and quarter */
    VKeyRetailStoreRebate[] fetchSupplierRebateCategoriesList(String supplierId, int stateId, int quarterId) throws VKeyRetailStoreRebateDaoException;

    /** one row per rebate category of the supplier in the quarter */
    VKeyRetailStoreRebate[] fetchSupplierRebateCategoriesListAllState(String supplierId, int quarterId) throws VKeyRetailStoreRebateDaoException;

    /** one row per store, by store id, rows offset to offset + next - 1 */
    VKeyRetailStoreRebate[] fetchStoreListbyPage(String supplierId, int quarterId, int offset, int next, int stateId) throws VKeyRetailStoreRebateDaoException;

    /** the rebate of a store in a category, or null */
    VKeyRetailStoreRebate fetchSupplierRebateInfo(String supplierId, int quarterId, int stateId, int storeId, String categoryId) throws VKeyRetailStoreRebateDaoException;

    /** the number of stores */
    int fetchStoreCount(String supplierId, int quarterId, int stateId) throws VKeyRetailStoreRebateDaoException;

    /** the sum of all slabs' rebate amounts */
    double fetchTotalPaymentBySupplier(String supplierId, int quarterId, int stateId) throws VKeyRetailStoreRebateDaoException;

    /** every rebate, by store and category */
    VKeyRetailStoreRebate[] fetchSupplierRebateInfoList(String supplierId, int quarterId, int stateId) throws VKeyRetailStoreRebateDaoException;

    /** every rebate of every state, by state, store and category */
    VKeyRetailStoreRebate[] fetchSupplierRebateInfoListAllStates(String supplierId, int quarterId) throws VKeyRetailStoreRebateDaoException;

    /** the sum of all slabs' rebate amounts in every state */
    double fetchTotalPaymentBySupplierAllStates(String supplierId, int quarterId) throws VKeyRetailStoreRebateDaoException;
}
