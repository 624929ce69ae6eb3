/*
 * Reads quarter configuration: one quarter by id, the quarter in force now or most recently
 * started, published quarters, and published quarters that have rebates or ratings for a supplier.
 * Most lists come newest quarter id first.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dto.IBAQuarterConf;
import com.quaronor.model.dao.dto.IBAQuarterConfPk;
import com.quaronor.model.dao.exceptions.IBAQuarterConfDaoException;

import java.sql.Connection;

public class IBAQuarterConfDaoImpl extends AbstractDaoImpl<IBAQuarterConf, IBAQuarterConfDaoException> implements IBAQuarterConfDao {

    public IBAQuarterConfDaoImpl() {
        this(null);
    }

    public IBAQuarterConfDaoImpl(Connection conn) {
        super(conn, IBAQuarterConf.class, IBAQuarterConfDaoException.class, "IQR_QUARTER_ID");
    }

    public IBAQuarterConf findByPrimaryKey(IBAQuarterConfPk pk) throws IBAQuarterConfDaoException {
        return selectByKey(keyOf(pk));
    }

    public IBAQuarterConf[] findPrevPaymentQuarterListBySuppId(String supplierId) throws IBAQuarterConfDaoException {
        // Published quarters in which the supplier has any rebate row; IN keeps each quarter once
        // even if the supplier has many rebate rows in it.
        return select("IQR_PUBLISHED = 'Y' AND IQR_QUARTER_ID IN (SELECT IRSB_QUARTER_ID FROM IBA_STORE_SUPP_REBATE"
                + " WHERE IRSB_SUPPLIER_ID = ?) ORDER BY IQR_QUARTER_ID DESC", supplierId);
    }

    public IBAQuarterConf findCurrentQuarterInfo() throws IBAQuarterConfDaoException {
        // Quarters whose start and end bracket now; if several overlap, the latest start comes
        // first.
        return selectOne("IQR_START_DATE <= CURRENT_TIMESTAMP AND IQR_END_DATE >= CURRENT_TIMESTAMP ORDER BY IQR_START_DATE DESC");
    }

    public IBAQuarterConf findQuarterInfo() throws IBAQuarterConfDaoException {
        // No end bound, so a quarter that has already ended still qualifies; the most recently
        // started one comes first, and quarters not yet begun are left out.
        return selectOne("IQR_START_DATE <= CURRENT_TIMESTAMP ORDER BY IQR_START_DATE DESC");
    }

    public IBAQuarterConf[] findPublishedQuarters() throws IBAQuarterConfDaoException {
        return select("IQR_PUBLISHED = 'Y' ORDER BY IQR_QUARTER_ID DESC");
    }

    /**
     * EXISTS keeps each published quarter once however many rating rows the supplier has in it;
     * the ? is the supplier id.
     */
    private static final String RATED = "IQR_PUBLISHED = 'Y' AND EXISTS (SELECT 1 FROM IBA_REW_RATING R"
            + " WHERE R.IRA_QUARTER_ID = IQR_QUARTER_ID AND R.IRA_SUPP_ID = ?)";

    public IBAQuarterConf[] findQuarterlyRatingBySuppId(String supplierId) throws IBAQuarterConfDaoException {
        return select(RATED + " ORDER BY IQR_QUARTER_ID DESC", supplierId);
    }

    public IBAQuarterConf[] findQuarterlyRatingBySuppIdAndArchive(String supplierId, String archive) throws IBAQuarterConfDaoException {
        // The supplier id binds first, then the archive flag, following the placeholders.
        return select(RATED + " AND IQR_ARCHIVE = ? ORDER BY IQR_QUARTER_ID DESC", supplierId, archive);
    }

    public IBAQuarterConf[] findAll() throws IBAQuarterConfDaoException {
        // Uses a full statement rather than a condition; rows are sorted by start date, with the
        // quarter id breaking ties.
        return query("SELECT Q.*, Q.IQR_QUARTER_NAME FROM IBA_QUARTER_CONF Q ORDER BY Q.IQR_START_DATE, Q.IQR_QUARTER_ID");
    }
}
