/*
 * Reads the whole of IBA_REWARDS_CAT as an array; no filtered lookup or write is declared.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBARewardsCat;
import com.quaronor.model.dao.exceptions.IBARewardsCatDaoException;

/** Access to IBA_REWARDS_CAT. */
public interface IBARewardsCatDao {

    IBARewardsCat[] findAll() throws IBARewardsCatDaoException;
}
