/*
 * Reads one supplier-category reward row by its supplier, state and category key; no other
 * operation is offered.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dto.IBARewSuppCatPk;
import com.quaronor.model.dao.dao.IBARewSuppCatDao;
import com.quaronor.model.dao.dto.IBARewSuppCat;
import com.quaronor.model.dao.exceptions.IBARewSuppCatDaoException;

import java.sql.Connection;

public class IBARewSuppCatDaoImpl extends AbstractDaoImpl<IBARewSuppCat, IBARewSuppCatDaoException> implements IBARewSuppCatDao {

    public IBARewSuppCatDaoImpl() {
        this(null);
    }

    public IBARewSuppCatDaoImpl(Connection conn) {
        super(conn, IBARewSuppCat.class, IBARewSuppCatDaoException.class, "IRSC_SUPP_ID", "IRSC_STATE_ID", "IRSC_CAT_ID");
    }

    public IBARewSuppCat findByPrimaryKey(IBARewSuppCatPk pk) throws IBARewSuppCatDaoException { return selectByKey(keyOf(pk)); }
}
