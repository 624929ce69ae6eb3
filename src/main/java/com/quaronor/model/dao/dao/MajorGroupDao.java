package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.dto.MajorGroupPk;
import com.quaronor.model.dao.exceptions.MajorGroupDaoException;

/** Access to MAJOR_GROUP. */
public interface MajorGroupDao {

    MajorGroupPk insert(MajorGroup dto) throws MajorGroupDaoException;

    void update(MajorGroupPk pk, MajorGroup dto) throws MajorGroupDaoException;

    void delete(MajorGroupPk pk) throws MajorGroupDaoException;

    int count(MajorGroupPk pk) throws MajorGroupDaoException;

    MajorGroup findByPrimaryKey(MajorGroupPk pk) throws MajorGroupDaoException;

    MajorGroup[] findAllByPillar(String pillarId) throws MajorGroupDaoException;

    MajorGroup[] findAllByPillarAndState(String pillarId, String stateId) throws MajorGroupDaoException;

    /** The major groups (of a pillar and state) that take deals of a type for a business, through DEALS_MAJOR_GROUP. */
    MajorGroup[] findByBusinessIdAndType(String pillarId, String stateId, String businessId, String type) throws MajorGroupDaoException;

    /** As findByBusinessIdAndType, for the deals of one branch. */
    MajorGroup[] findByBusinessIdAndBranchIdAndType(String pillarId, String stateId, String branchId, String businessId, String type)
            throws MajorGroupDaoException;
}
