package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBARewRatingPk;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.exceptions.IBARewRatingDaoException;

/** Access to IBA_REW_RATING. */
public interface IBARewRatingDao {

    /**
     * Looks up one rating by its composite key. The raw List given to update must hold only
     * IBARewRating objects, as its comment says; the compiler does not check this.
     */
    IBARewRating findByPrimaryKey(IBARewRatingPk pk) throws IBARewRatingDaoException;

    /** Saves each IBARewRating of the list over the row with its key. */
    void update(java.util.List ratings) throws IBARewRatingDaoException;

    /** Saves the rating over the row with its key. */
    void update(IBARewRating rating) throws IBARewRatingDaoException;

    /**
     * The reward details of the quarter: for each store's rewarded category, the store's ALM and CCC customer,
     * each supplier of that category in the store's state, and the store's focus period.
     */
    com.quaronor.model.dao.dto.IBARewardDetails[] findAllIbaRewDetails(int quarterId) throws IBARewRatingDaoException;

    /** The quarter's ratings, keyed by storeId + suppId + catId + quarterId. */
    java.util.HashMap findQtrIbaRewRating(int quarterId) throws IBARewRatingDaoException;

    /** As findQtrIbaRewRating, the ratings whose supplier category carries supplier sales (IRC_SUPP_SALES not null). */
    java.util.HashMap findQtrIbaRewRatingSupSale(int quarterId) throws IBARewRatingDaoException;
}
