/*
 * Maps SuppRep rows keyed by pillar, state and supplier rep id and offers only a lookup by that
 * key, so this class reads rows but never writes them.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SuppRepDao;
import com.quaronor.model.dao.dto.SuppRep;
import com.quaronor.model.dao.exceptions.SuppRepDaoException;

import java.sql.Connection;

public class SuppRepDaoImpl extends AbstractDaoImpl<SuppRep, SuppRepDaoException> implements SuppRepDao {

    public SuppRepDaoImpl() {
        this(null);
    }

    public SuppRepDaoImpl(Connection conn) {
        super(conn, SuppRep.class, SuppRepDaoException.class, "SR_PILLAR_ID", "SR_STATE_ID", "SR_SUPPLIER_REP_ID");
    }

    public SuppRep findByPrimaryKey(String pillarId, String stateId, String supplierRepId) throws SuppRepDaoException {
        // Arguments follow the key column order set in the constructor.
        return selectByKey(pillarId, stateId, supplierRepId);
    }
}
