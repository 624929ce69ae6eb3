package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ProductHistory;
import com.quaronor.model.dao.dto.ProductHistoryPk;
import com.quaronor.model.dao.exceptions.ProductHistoryDaoException;

/** Access to PRODUCT_HISTORY. */
public interface ProductHistoryDao {

    /**
     * Single-row insert that returns the key. The batch insert(List) below is the one whose
     * comment names PRODUCT_HISTORY_TEMP.
     */
    ProductHistoryPk insert(ProductHistory dto) throws ProductHistoryDaoException;

    /**
     * The key picks the row to change, and the DTO supplies the new values.
     */
    void update(ProductHistoryPk pk, ProductHistory dto) throws ProductHistoryDaoException;

    /** the row, or null */
    ProductHistory findByPrimaryKey(ProductHistoryPk pk) throws ProductHistoryDaoException;

    /** deletes the months before the given one (month 0-based) */
    void deleteBeforeDate(int year, int month) throws ProductHistoryDaoException;

    /** Drops PRODUCT_HISTORY_TEMP, the table a reload is built in, when it exists. */
    void dropTempTable() throws ProductHistoryDaoException;

    /**
     * Creates an empty PRODUCT_HISTORY_TEMP shaped like PRODUCT_HISTORY for the reload of a file whose first
     * row is of this month (0-based) and year; true when it was created.
     */
    boolean createTempTable(int month, int year) throws ProductHistoryDaoException;

    /** Inserts the ProductHistory rows of the list into PRODUCT_HISTORY_TEMP as one batch; the rows inserted. */
    int insert(java.util.List rows) throws ProductHistoryDaoException;
}
