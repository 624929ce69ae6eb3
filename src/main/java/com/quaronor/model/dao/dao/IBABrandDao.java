package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBABrand;
import com.quaronor.model.dao.exceptions.IBABrandDaoException;

/** Access to IBA_BRAND. */
public interface IBABrandDao {

    /** The brands whose stores are audited in the Key-Retailer programme. */
    IBABrand[] fetchKeyReatilAuditableBrands() throws IBABrandDaoException;
}
