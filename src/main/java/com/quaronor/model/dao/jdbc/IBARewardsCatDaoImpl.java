/*
 * Lists reward categories; the sole finder passes no condition to select.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBARewardsCatDao;
import com.quaronor.model.dao.dto.IBARewardsCat;
import com.quaronor.model.dao.exceptions.IBARewardsCatDaoException;

import java.sql.Connection;

public class IBARewardsCatDaoImpl extends AbstractDaoImpl<IBARewardsCat, IBARewardsCatDaoException> implements IBARewardsCatDao {

    public IBARewardsCatDaoImpl() {
        this(null);
    }

    public IBARewardsCatDaoImpl(Connection conn) {
        super(conn, IBARewardsCat.class, IBARewardsCatDaoException.class, "IRC_CAT_ID");
    }

    /**
     * A null condition is passed where the other finders pass a WHERE clause, and no ordering is
     * set.
     */
    public IBARewardsCat[] findAll() throws IBARewardsCatDaoException { return select(null); }
}
