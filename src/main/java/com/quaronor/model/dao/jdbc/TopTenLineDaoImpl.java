/*
 * Data access for top-ten line rows: insert, update and delete through the generic row helpers of
 * AbstractDaoImpl, plus two lists filtered by pillar alone or by pillar and state. The constructor
 * gives the base class four column names in the order pillar, state, item type and sequence
 * number.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.TopTenLineDao;
import com.quaronor.model.dao.dto.TopTenLine;
import com.quaronor.model.dao.dto.TopTenLinePk;
import com.quaronor.model.dao.exceptions.TopTenLineDaoException;

import java.sql.Connection;

public class TopTenLineDaoImpl extends AbstractDaoImpl<TopTenLine, TopTenLineDaoException> implements TopTenLineDao {

    public TopTenLineDaoImpl() {
        this(null);
    }

    public TopTenLineDaoImpl(Connection conn) {
        super(conn, TopTenLine.class, TopTenLineDaoException.class, "TTL_PILLAR_ID", "TTL_STATE_ID", "TTL_ITEM_TYPE_ID", "TTL_SEQUENCE_NUMBER");
    }

    public TopTenLinePk insert(TopTenLine dto) throws TopTenLineDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(TopTenLinePk pk, TopTenLine dto) throws TopTenLineDaoException {
        updateRow(pk, dto);
    }

    public void delete(TopTenLinePk pk) throws TopTenLineDaoException {
        deleteRow(pk);
    }

    public TopTenLine[] findAllByPillar(String pillarId) throws TopTenLineDaoException {
        return select("TTL_PILLAR_ID = ?", pillarId);
    }

    public TopTenLine[] findAllByPillarState(String pillarId, String stateId) throws TopTenLineDaoException {
        // Placeholders bind in order: pillarId, then stateId.
        return select("TTL_PILLAR_ID = ? AND TTL_STATE_ID = ?", pillarId, stateId);
    }
}
