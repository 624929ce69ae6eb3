package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ProductHistoryDao;
import com.quaronor.model.dao.dto.ProductHistory;
import com.quaronor.model.dao.dto.ProductHistoryPk;
import com.quaronor.model.dao.exceptions.ProductHistoryDaoException;

import java.sql.Connection;

public class ProductHistoryDaoImpl extends AbstractDaoImpl<ProductHistory, ProductHistoryDaoException> implements ProductHistoryDao {

    public ProductHistoryDaoImpl() {
        this(null);
    }

    public ProductHistoryDaoImpl(Connection conn) {
        super(conn, ProductHistory.class, ProductHistoryDaoException.class,
                "PH_PILLAR_ID", "PH_CUSTOMER_ID", "PH_STATE_ID", "PH_PRODUCT_ID", "PH_MONTH", "PH_YEAR");
    }

    public ProductHistoryPk insert(ProductHistory dto) throws ProductHistoryDaoException { insertRow(dto); return dto.createPk(); }
    public void update(ProductHistoryPk pk, ProductHistory dto) throws ProductHistoryDaoException { updateRow(pk, dto); }
    public ProductHistory findByPrimaryKey(ProductHistoryPk pk) throws ProductHistoryDaoException { return selectByKey(keyOf(pk)); }

    public void deleteBeforeDate(int year, int month) throws ProductHistoryDaoException {
        execute("DELETE FROM PRODUCT_HISTORY WHERE PH_YEAR < ? OR (PH_YEAR = ? AND PH_MONTH < ?)", year, year, month);
    }
}
