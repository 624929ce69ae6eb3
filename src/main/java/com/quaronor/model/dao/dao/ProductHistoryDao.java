package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ProductHistory;
import com.quaronor.model.dao.dto.ProductHistoryPk;
import com.quaronor.model.dao.exceptions.ProductHistoryDaoException;

/** Access to PRODUCT_HISTORY. */
public interface ProductHistoryDao {

    ProductHistoryPk insert(ProductHistory dto) throws ProductHistoryDaoException;

    void update(ProductHistoryPk pk, ProductHistory dto) throws ProductHistoryDaoException;

    /** the row, or null */
    ProductHistory findByPrimaryKey(ProductHistoryPk pk) throws ProductHistoryDaoException;

    /** deletes the months before the given one (month 0-based) */
    void deleteBeforeDate(int year, int month) throws ProductHistoryDaoException;
}
