/*
 * Maintains major group rows keyed by MG_PILLAR_ID, MG_MAJOR_GRP_ID and MG_STATE_ID, with
 * key-based insert, update, delete, count and lookup, and with finders by pillar, state, name,
 * nation and deal links. Most finders pass a condition whose ? placeholders are bound from the
 * arguments in order. The two deal finders share one partial subquery, and each closes it
 * differently.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.dto.MajorGroupPk;
import com.quaronor.model.dao.exceptions.MajorGroupDaoException;

import java.sql.Connection;

public class MajorGroupDaoImpl extends AbstractDaoImpl<MajorGroup, MajorGroupDaoException> implements MajorGroupDao {

    public MajorGroupDaoImpl() {
        this(null);
    }

    public MajorGroupDaoImpl(Connection conn) {
        super(conn, MajorGroup.class, MajorGroupDaoException.class, "MG_PILLAR_ID", "MG_MAJOR_GRP_ID", "MG_STATE_ID");
    }

    public MajorGroupPk insert(MajorGroup dto) throws MajorGroupDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(MajorGroupPk pk, MajorGroup dto) throws MajorGroupDaoException {
        updateRow(pk, dto);
    }

    public void delete(MajorGroupPk pk) throws MajorGroupDaoException {
        deleteRow(pk);
    }

    public int count(MajorGroupPk pk) throws MajorGroupDaoException {
        return countRow(pk);
    }

    public MajorGroup findByPrimaryKey(MajorGroupPk pk) throws MajorGroupDaoException {
        return selectByKey(keyOf(pk));
    }

    public MajorGroup[] findAllByPillar(String pillarId) throws MajorGroupDaoException {
        return select("MG_PILLAR_ID = ?", pillarId);
    }

    public MajorGroup[] findAllByPillarAndState(String pillarId, String stateId) throws MajorGroupDaoException {
        return select("MG_PILLAR_ID = ? AND MG_STATE_ID = ?", pillarId, stateId);
    }

    public MajorGroup[] findByNation(boolean isAussie) throws MajorGroupDaoException {
        // One value is bound either way: true selects every state other than the NZ value, and
        // false selects only the NZ state.
        return select(isAussie ? "MG_STATE_ID <> ?" : "MG_STATE_ID = ?", com.quaronor.model.field.StateId.NZ.internalValue());
    }

    public int getTotalCountForState(String pillarId, String stateId) throws MajorGroupDaoException {
        return countWhere("MG_PILLAR_ID = ? AND MG_STATE_ID = ?", pillarId, stateId);
    }

    public MajorGroup[] findAllByPillarStateAndName(String pillarId, String stateId, String name) throws MajorGroupDaoException {
        // name goes to LIKE unchanged, so the caller supplies any % or _ wildcards; without them
        // the match is exact.
        return select("MG_PILLAR_ID = ? AND MG_STATE_ID = ? AND MG_NAME LIKE ?", pillarId, stateId, name);
    }

    public MajorGroup findByPrimaryKey(String pillarId, String majorGroupId, String stateId) throws MajorGroupDaoException {
        // The arguments follow the constructor's key order: pillar, major group, state.
        return selectByKey(pillarId, majorGroupId, stateId);
    }

    public void updateTurninFlag(MajorGroupPk pk, MajorGroup dto) throws MajorGroupDaoException {
        // The flag takes the first placeholder and key[0], key[1] and key[2] follow, so keyOf's
        // values must be in the same order as the placeholders keyWhere() produces.
        Object[] key = keyOf(pk);
        execute("UPDATE MAJOR_GROUP SET MG_BLOCK_TURNIN_FLAG = ? WHERE " + keyWhere(), dto.getMgBlockTurninFlag(), key[0], key[1], key[2]);
    }

    /**
     * The IN subquery is left open, and each caller appends the closing parenthesis, either
     * directly or after a branch condition.
     */
    private static final String DEALS = "MG_PILLAR_ID = ? AND MG_STATE_ID = ? AND MG_MAJOR_GRP_ID IN (SELECT D.DMG_MAJOR_GRP_ID FROM DEALS_MAJOR_GROUP D"
            + " WHERE D.DMG_PILLAR_ID = MG_PILLAR_ID AND D.DMG_STATE_ID = MG_STATE_ID AND D.DMG_BUSINESS_ID = ? AND D.DMG_TYPE = ?";

    public MajorGroup[] findByBusinessIdAndType(String pillarId, String stateId, String businessId, String type) throws MajorGroupDaoException {
        return select(DEALS + ")", pillarId, stateId, businessId, type);
    }

    public MajorGroup[] findByBusinessIdAndBranchIdAndType(String pillarId, String stateId, String branchId, String businessId, String type)
            throws MajorGroupDaoException {
        // branchId is bound last, after type, because its placeholder is appended after DMG_TYPE,
        // even though it is the third parameter.
        return select(DEALS + " AND D.DMG_BRANCH_ID = ?)", pillarId, stateId, businessId, type, branchId);
    }
}
