package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dto.IBARewRatingPk;
import com.quaronor.model.dao.dao.IBARewRatingDao;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.exceptions.IBARewRatingDaoException;

import java.sql.Connection;

public class IBARewRatingDaoImpl extends AbstractDaoImpl<IBARewRating, IBARewRatingDaoException> implements IBARewRatingDao {

    public IBARewRatingDaoImpl() {
        this(null);
    }

    public IBARewRatingDaoImpl(Connection conn) {
        super(conn, IBARewRating.class, IBARewRatingDaoException.class, "IRA_STORE_ID", "IRA_SUPP_ID", "IRA_CAT_ID", "IRA_QUARTER_ID");
    }

    public IBARewRating findByPrimaryKey(IBARewRatingPk pk) throws IBARewRatingDaoException { return selectByKey(keyOf(pk)); }

    public void update(java.util.List ratings) throws IBARewRatingDaoException {
        for (Object rating : ratings) updateRow(rating, (IBARewRating) rating);
    }
}
