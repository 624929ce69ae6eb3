package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.dto.MajorGroupPk;
import com.quaronor.model.dao.exceptions.MajorGroupDaoException;

/** Access to MAJOR_GROUP. */
public interface MajorGroupDao {

    /**
     * Adds the major group and returns the key it is stored under.
     */
    MajorGroupPk insert(MajorGroup dto) throws MajorGroupDaoException;

    /**
     * The key picks the row to change, and the DTO supplies the new values.
     */
    void update(MajorGroupPk pk, MajorGroup dto) throws MajorGroupDaoException;

    void delete(MajorGroupPk pk) throws MajorGroupDaoException;

    int count(MajorGroupPk pk) throws MajorGroupDaoException;

    /**
     * Lookup by the key object; the overload below takes the key as separate parts.
     */
    MajorGroup findByPrimaryKey(MajorGroupPk pk) throws MajorGroupDaoException;

    MajorGroup[] findAllByPillar(String pillarId) throws MajorGroupDaoException;

    MajorGroup[] findAllByPillarAndState(String pillarId, String stateId) throws MajorGroupDaoException;

    /** the major groups of Australia (every state but New Zealand), or of New Zealand */
    MajorGroup[] findByNation(boolean isAussie) throws MajorGroupDaoException;

    /**
     * The number of major groups of the pillar in the state.
     */
    int getTotalCountForState(String pillarId, String stateId) throws MajorGroupDaoException;

    /** the major groups whose name matches (LIKE) the given name or pattern */
    MajorGroup[] findAllByPillarStateAndName(String pillarId, String stateId, String name) throws MajorGroupDaoException;

    /**
     * Takes its arguments in the order pillar, major group, state, which differs from the order
     * the other finders use.
     */
    MajorGroup findByPrimaryKey(String pillarId, String majorGroupId, String stateId) throws MajorGroupDaoException;

    /** sets the block-turn-in flag of the row with the key to the DTO's */
    void updateTurninFlag(MajorGroupPk pk, MajorGroup dto) throws MajorGroupDaoException;
    /** The major groups (of a pillar and state) that take deals of a type for a business, through DEALS_MAJOR_GROUP. */
    MajorGroup[] findByBusinessIdAndType(String pillarId, String stateId, String businessId, String type) throws MajorGroupDaoException;

    /** As findByBusinessIdAndType, for the deals of one branch. */
    MajorGroup[] findByBusinessIdAndBranchIdAndType(String pillarId, String stateId, String branchId, String businessId, String type)
            throws MajorGroupDaoException;
}
