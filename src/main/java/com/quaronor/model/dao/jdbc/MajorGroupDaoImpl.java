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
}
