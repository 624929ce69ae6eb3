/*
 * Declares insert, update, delete and count on BONUS rows by BonusPk, plus a listing of one
 * branch's bonuses within a pillar; every method reports failure as BonusDaoException.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.Bonus;
import com.quaronor.model.dao.dto.BonusPk;
import com.quaronor.model.dao.exceptions.BonusDaoException;

/** Access to BONUS. */
public interface BonusDao {

    BonusPk insert(Bonus dto) throws BonusDaoException;

    void update(BonusPk pk, Bonus dto) throws BonusDaoException;

    void delete(BonusPk pk) throws BonusDaoException;

    int count(BonusPk pk) throws BonusDaoException;

    Bonus[] findAllByBranch(String pillarId, String branchId) throws BonusDaoException;
}
