/*
 * Reads one promo rating by its store and quarter key; nothing else is offered.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dto.IBAPromoRatingPk;
import com.quaronor.model.dao.dao.IBAPromoRatingDao;
import com.quaronor.model.dao.dto.IBAPromoRating;
import com.quaronor.model.dao.exceptions.IBAPromoRatingDaoException;

import java.sql.Connection;

public class IBAPromoRatingDaoImpl extends AbstractDaoImpl<IBAPromoRating, IBAPromoRatingDaoException> implements IBAPromoRatingDao {

    public IBAPromoRatingDaoImpl() {
        this(null);
    }

    public IBAPromoRatingDaoImpl(Connection conn) {
        // Key order is store id, then quarter id.
        super(conn, IBAPromoRating.class, IBAPromoRatingDaoException.class, "IBP_STORE_ID", "IBP_QUARTER_ID");
    }

    public IBAPromoRating findByPrimaryKey(IBAPromoRatingPk pk) throws IBAPromoRatingDaoException { return selectByKey(keyOf(pk)); }
}
