/*
 * Maps bonus rows onto Bonus objects through the inherited row helpers. The key has seven columns:
 * pillar, state, major group, branch, product, bonus parcel deal and line number.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.BonusDao;
import com.quaronor.model.dao.dto.Bonus;
import com.quaronor.model.dao.dto.BonusPk;
import com.quaronor.model.dao.exceptions.BonusDaoException;

import java.sql.Connection;

public class BonusDaoImpl extends AbstractDaoImpl<Bonus, BonusDaoException> implements BonusDao {

    public BonusDaoImpl() {
        this(null);
    }

    public BonusDaoImpl(Connection conn) {
        super(conn, Bonus.class, BonusDaoException.class, "BO_PILLAR_ID", "BO_STATE_ID", "BO_MAJOR_GROUP_ID", "BO_BRANCH_ID", "BO_PRODUCT_ID", "BO_BONUS_PARCEL_DEAL_ID", "BO_LINE_NUMBER");
    }

    public BonusPk insert(Bonus dto) throws BonusDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(BonusPk pk, Bonus dto) throws BonusDaoException {
        updateRow(pk, dto);
    }

    public void delete(BonusPk pk) throws BonusDaoException {
        deleteRow(pk);
    }

    public int count(BonusPk pk) throws BonusDaoException {
        // Counts rows with this full key, which shows whether it is already stored.
        return countRow(pk);
    }

    public Bonus[] findAllByBranch(String pillarId, String branchId) throws BonusDaoException {
        // Returns the branch's bonuses across all states and major groups.
        return select("BO_PILLAR_ID = ? AND BO_BRANCH_ID = ?", pillarId, branchId);
    }
}
