/*
 * Declares one read on IBA_PROMO_RATING, the row for an IBAPromoRatingPk; failures come as
 * IBAPromoRatingDaoException.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAPromoRatingPk;
import com.quaronor.model.dao.dto.IBAPromoRating;
import com.quaronor.model.dao.exceptions.IBAPromoRatingDaoException;

/** Access to IBA_PROMO_RATING. */
public interface IBAPromoRatingDao {

    IBAPromoRating findByPrimaryKey(IBAPromoRatingPk pk) throws IBAPromoRatingDaoException;
}
