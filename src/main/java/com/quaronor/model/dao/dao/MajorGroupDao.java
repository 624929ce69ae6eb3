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
}
