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
}
