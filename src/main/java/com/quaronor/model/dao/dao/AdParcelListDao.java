package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AdParcelList;
import com.quaronor.model.dao.dto.AdParcelListPk;
import com.quaronor.model.dao.exceptions.AdParcelListDaoException;

/** Access to AD_PARCEL_LIST: a parcel list is the rows of one parcel id, one a product. */
public interface AdParcelListDao {

    /**
     * Inserts one product row of a parcel list. All rows of one parcel share the parcel id, and
     * findLastParcelListId gives the highest given so far.
     */
    void insert(AdParcelList dto) throws AdParcelListDaoException;

    /**
     * Deletes one row by its key. delete(int) below removes the whole list.
     */
    void delete(AdParcelListPk pk) throws AdParcelListDaoException;

    /** deletes every row of the parcel list */
    void delete(int adpParcelId) throws AdParcelListDaoException;

    /**
     * Every row of one parcel list, one per product.
     */
    AdParcelList[] findWhereAdpParcelIdEquals(int adpParcelId) throws AdParcelListDaoException;

    /** the parcel lists of the supplier in the state */
    AdParcelList[] findWhereAdpSupplierIdEquals(String supplierId, String stateId) throws AdParcelListDaoException;

    /** the rows of parcel lists that have not ended */
    AdParcelList[] findActiveParcelLists() throws AdParcelListDaoException;

    /** the highest parcel id given so far, 0 when none */
    int findLastParcelListId() throws AdParcelListDaoException;

    /** search screen: each filter that is null or empty is ignored; description and supplier name match in part */
    AdParcelList[] searchParcelList(String supplierId, String description, String supplierName, String stateId) throws AdParcelListDaoException;
}
