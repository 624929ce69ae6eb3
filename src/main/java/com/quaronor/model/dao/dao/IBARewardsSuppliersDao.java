package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBARewardsSuppliers;
import com.quaronor.model.dao.exceptions.IBARewardsSuppliersDaoException;

/** Access to IBA_REWARDS_SUPPLIERS. */
public interface IBARewardsSuppliersDao {

    /** The supplier's rows in the programme in a state (none when it does not take part). */
    IBARewardsSuppliers[] findRewards(String supplierId, String stateId) throws IBARewardsSuppliersDaoException;
}
