/*
 * Reads reward supplier rows for one supplier in one state, the same two columns that make up its
 * key.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBARewardsSuppliersDao;
import com.quaronor.model.dao.dto.IBARewardsSuppliers;
import com.quaronor.model.dao.exceptions.IBARewardsSuppliersDaoException;

import java.sql.Connection;

public class IBARewardsSuppliersDaoImpl extends AbstractDaoImpl<IBARewardsSuppliers, IBARewardsSuppliersDaoException> implements IBARewardsSuppliersDao {

    public IBARewardsSuppliersDaoImpl() {
        this(null);
    }

    public IBARewardsSuppliersDaoImpl(Connection conn) {
        super(conn, IBARewardsSuppliers.class, IBARewardsSuppliersDaoException.class, "IRS_SUPP_ID", "IRS_STATE_ID");
    }

    public IBARewardsSuppliers[] findRewards(String supplierId, String stateId) throws IBARewardsSuppliersDaoException {
        // Both key columns are bound, yet the result comes back as an array rather than a single
        // row.
        return select("IRS_SUPP_ID = ? AND IRS_STATE_ID = ?", supplierId, stateId);
    }
}
