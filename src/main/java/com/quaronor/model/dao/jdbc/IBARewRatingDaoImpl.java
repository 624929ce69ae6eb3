/*
 * Reads and updates store reward ratings keyed by store, supplier, category and quarter, and loads
 * a quarter's reward detail rows through a one-off DAO for IBARewardDetails on the same
 * connection. Two finders return a quarter's ratings as a HashMap keyed by the four key values
 * joined together.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dto.IBARewRatingPk;
import com.quaronor.model.dao.dao.IBARewRatingDao;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.exceptions.IBARewRatingDaoException;

import com.quaronor.model.dao.dto.IBARewardDetails;

import java.sql.Connection;
import java.util.HashMap;

public class IBARewRatingDaoImpl extends AbstractDaoImpl<IBARewRating, IBARewRatingDaoException> implements IBARewRatingDao {

    public IBARewRatingDaoImpl() {
        this(null);
    }

    public IBARewRatingDaoImpl(Connection conn) {
        super(conn, IBARewRating.class, IBARewRatingDaoException.class, "IRA_STORE_ID", "IRA_SUPP_ID", "IRA_CAT_ID", "IRA_QUARTER_ID");
    }

    public IBARewRating findByPrimaryKey(IBARewRatingPk pk) throws IBARewRatingDaoException { return selectByKey(keyOf(pk)); }

    public void update(java.util.List ratings) throws IBARewRatingDaoException {
        // Each element is cast; one that is not an IBARewRating throws ClassCastException after
        // earlier elements were already passed to updateRow. Each rating serves as its own key.
        for (Object rating : ratings) updateRow(rating, (IBARewRating) rating);
    }

    public void update(IBARewRating rating) throws IBARewRatingDaoException { updateRow(rating, rating); }

    public IBARewardDetails[] findAllIbaRewDetails(int quarterId) throws IBARewRatingDaoException {
        // The anonymous subclass reuses the base class to build IBARewardDetails rows on the same
        // userConn. Inner joins drop details lacking a store, a category, or a supplier-category
        // row for the store's state; the left join keeps details with no register row, with null
        // focus dates. A detail whose category has several suppliers in that state yields one row
        // per supplier. Aliases rename columns to names such as IRD_SUPP_ID and IBS_CUSTOMER_ID.
        return new AbstractDaoImpl<IBARewardDetails, IBARewRatingDaoException>(userConn, IBARewardDetails.class,
                IBARewRatingDaoException.class) { }.query("SELECT D.IRD_STORE_ID, D.IRD_CAT_ID, C.IRC_CAT_NAME,"
                + " SC.IRSC_SUPP_ID IRD_SUPP_ID, SC.IRSC_STATE_ID IRD_SUPP_STATE_ID, S.IBS_ALM_CUSTOMER_ID IBS_CUSTOMER_ID,"
                + " S.IBS_STATE_ID IBS_CUSTOMER_STATE_ID, S.IBS_CCC_CUSTOMER_ID, R.IBR_FOCUS_START_DATE, R.IBR_FOCUS_END_DATE"
                + " FROM IBA_REW_DETAILS D JOIN IBA_STORES S ON S.IBS_STORE_ID = D.IRD_STORE_ID"
                + " JOIN IBA_REWARDS_CAT C ON C.IRC_CAT_ID = D.IRD_CAT_ID"
                + " JOIN IBA_REW_SUPP_CAT SC ON SC.IRSC_CAT_ID = D.IRD_CAT_ID AND SC.IRSC_STATE_ID = S.IBS_STATE_ID"
                + " LEFT JOIN IBA_STORE_REGISTER R ON R.IBR_STORE_ID = D.IRD_STORE_ID AND R.IBR_QUARTER_ID = D.IRD_QUARTER_ID"
                + " WHERE D.IRD_QUARTER_ID = ? ORDER BY D.IRD_STORE_ID, D.IRD_CAT_ID, SC.IRSC_SUPP_ID", quarterId);
    }

    public HashMap findQtrIbaRewRating(int quarterId) throws IBARewRatingDaoException {
        return byKey(select("IRA_QUARTER_ID = ?", quarterId));
    }

    public HashMap findQtrIbaRewRatingSupSale(int quarterId) throws IBARewRatingDaoException {
        // Keeps only ratings whose supplier, supplier state and category have a supplier-category
        // row with IRC_SUPP_SALES set.
        return byKey(select("IRA_QUARTER_ID = ? AND EXISTS (SELECT 1 FROM IBA_REW_SUPP_CAT SC WHERE SC.IRSC_SUPP_ID = IRA_SUPP_ID"
                + " AND SC.IRSC_STATE_ID = IRA_SUPP_STATE_ID AND SC.IRSC_CAT_ID = IRA_CAT_ID AND SC.IRC_SUPP_SALES IS NOT NULL)", quarterId));
    }

    /** storeId + suppId + catId + quarterId → rating, the key the reward-rating load builds */
    private static HashMap byKey(IBARewRating[] ratings) {
        HashMap map = new HashMap();
        // put keeps the last rating when two produce the same key.
        for (IBARewRating r : ratings) map.put(r.getIraStoreId() + r.getIraSuppId() + r.getIraCatId() + r.getIraQuarterId(), r);
        return map;
    }
}
