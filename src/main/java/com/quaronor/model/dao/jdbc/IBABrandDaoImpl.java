/*
 * Lists brands marked auditable for key retail, sorted by brand name.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBABrandDao;
import com.quaronor.model.dao.dto.IBABrand;
import com.quaronor.model.dao.exceptions.IBABrandDaoException;

import java.sql.Connection;

public class IBABrandDaoImpl extends AbstractDaoImpl<IBABrand, IBABrandDaoException> implements IBABrandDao {

    public IBABrandDaoImpl() {
        this(null);
    }

    public IBABrandDaoImpl(Connection conn) {
        super(conn, IBABrand.class, IBABrandDaoException.class, "IB_BRAND_ID");
    }

    public IBABrand[] fetchKeyReatilAuditableBrands() throws IBABrandDaoException {
        // The condition has no placeholders, so select gets no bind values; rows with any value
        // but 'Y', null included, are left out.
        return select("IB_KR_AUDITABLE = 'Y' ORDER BY IB_BRAND_NAME");
    }
}
