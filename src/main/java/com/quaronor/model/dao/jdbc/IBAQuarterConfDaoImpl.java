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
        return select("IQR_PUBLISHED = 'Y' AND IQR_QUARTER_ID IN (SELECT IRSB_QUARTER_ID FROM IBA_STORE_SUPP_REBATE"
                + " WHERE IRSB_SUPPLIER_ID = ?) ORDER BY IQR_QUARTER_ID DESC", supplierId);
    }
}
