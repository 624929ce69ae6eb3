package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VIBASupplierRating;
import com.quaronor.model.dao.exceptions.VIBASupplierRatingDaoException;

/** Access to the view V_IBA_SUPPLIER_RATING: the rated store categories of a quarter. */
public interface VIBASupplierRatingDao {

    /** In store order. */
    VIBASupplierRating[] findAllByQuarterForCustomer(int quarterId, java.util.Date start, java.util.Date end) throws VIBASupplierRatingDaoException;

    /** In supplier and state order. */
    VIBASupplierRating[] findAllByQuarterForSupplier(int quarterId, java.util.Date start, java.util.Date end) throws VIBASupplierRatingDaoException;
}
