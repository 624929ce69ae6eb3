package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBARewRatingPk;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.exceptions.IBARewRatingDaoException;

/** Access to IBA_REW_RATING. */
public interface IBARewRatingDao {

    IBARewRating findByPrimaryKey(IBARewRatingPk pk) throws IBARewRatingDaoException;

    /** Saves each IBARewRating of the list over the row with its key. */
    void update(java.util.List ratings) throws IBARewRatingDaoException;
}
