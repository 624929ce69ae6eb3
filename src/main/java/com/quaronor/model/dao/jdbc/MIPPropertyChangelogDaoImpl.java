/*
 * Inserts property change log rows whose MPC_ID key is registered as a generated key in the
 * constructor.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.MIPPropertyChangelogDao;
import com.quaronor.model.dao.dto.MIPPropertyChangelog;
import com.quaronor.model.dao.exceptions.MIPPropertyChangelogDaoException;

import java.sql.Connection;

public class MIPPropertyChangelogDaoImpl extends AbstractDaoImpl<MIPPropertyChangelog, MIPPropertyChangelogDaoException>
        implements MIPPropertyChangelogDao {

    public MIPPropertyChangelogDaoImpl() {
        this(null);
    }

    public MIPPropertyChangelogDaoImpl(Connection conn) {
        super(conn, MIPPropertyChangelog.class, MIPPropertyChangelogDaoException.class, "MPC_ID");
        generatedKey("MPC_ID");
    }

    /**
     * Unlike the other inserts here, this one returns nothing, so a caller gets no key back from
     * it; what the DTO holds afterwards depends on insertRow.
     */
    public void insert(MIPPropertyChangelog dto) throws MIPPropertyChangelogDaoException {
        insertRow(dto);
    }
}
