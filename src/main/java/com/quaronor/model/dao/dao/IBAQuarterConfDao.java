package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAQuarterConf;
import com.quaronor.model.dao.dto.IBAQuarterConfPk;
import com.quaronor.model.dao.exceptions.IBAQuarterConfDaoException;

/** Access to IBA_QUARTER_CONF. */
public interface IBAQuarterConfDao {

    /** the quarter, or null */
    IBAQuarterConf findByPrimaryKey(IBAQuarterConfPk pk) throws IBAQuarterConfDaoException;

    /** the published quarters in which the supplier paid Key-Retailer rebates, latest first */
    IBAQuarterConf[] findPrevPaymentQuarterListBySuppId(String supplierId) throws IBAQuarterConfDaoException;

    /** The quarter that today falls in, or null. */
    IBAQuarterConf findCurrentQuarterInfo() throws IBAQuarterConfDaoException;

    /** The quarter being rated: the latest that has started, or null. */
    IBAQuarterConf findQuarterInfo() throws IBAQuarterConfDaoException;

    /** The published quarters, latest first. */
    IBAQuarterConf[] findPublishedQuarters() throws IBAQuarterConfDaoException;

    /** The published quarters in which the supplier has IBA ratings, latest first. */
    IBAQuarterConf[] findQuarterlyRatingBySuppId(String supplierId) throws IBAQuarterConfDaoException;

    /** As findQuarterlyRatingBySuppId, of the quarters with this archive flag (Y/N). */
    IBAQuarterConf[] findQuarterlyRatingBySuppIdAndArchive(String supplierId, String archive) throws IBAQuarterConfDaoException;

    /** Every quarter, earliest first. */
    IBAQuarterConf[] findAll() throws IBAQuarterConfDaoException;
}
