package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.CustomerQdaDao;
import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.dto.CustomerQdaPk;
import com.quaronor.model.dao.exceptions.CustomerQdaDaoException;

import java.sql.Connection;

public class CustomerQdaDaoImpl extends AbstractDaoImpl<CustomerQda, CustomerQdaDaoException> implements CustomerQdaDao {

    public CustomerQdaDaoImpl() {
        this(null);
    }

    public CustomerQdaDaoImpl(Connection conn) {
        super(conn, CustomerQda.class, CustomerQdaDaoException.class, "CQD_PILLAR_ID", "CQD_STATE_ID", "CQD_CUSTOMER_ID", "CQD_PRODUCT_ID");
    }

    public CustomerQdaPk insert(CustomerQda dto) throws CustomerQdaDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(CustomerQdaPk pk, CustomerQda dto) throws CustomerQdaDaoException {
        updateRow(pk, dto);
    }

    public void delete(CustomerQdaPk pk) throws CustomerQdaDaoException {
        deleteRow(pk);
    }

    public int count(CustomerQdaPk pk) throws CustomerQdaDaoException {
        return countRow(pk);
    }

    public CustomerQda findByPrimaryKey(CustomerQdaPk pk) throws CustomerQdaDaoException {
        return selectByKey(keyOf(pk));
    }

    public CustomerQda[] findAllByState(String stateId) throws CustomerQdaDaoException {
        return select("CQD_STATE_ID = ?", stateId);
    }
}
