package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.MIPPropertyChangelog;
import com.quaronor.model.dao.exceptions.MIPPropertyChangelogDaoException;

/** Access to MIP_PROPERTY_CHANGELOG. */
public interface MIPPropertyChangelogDao {

    /** adds the change (its id and date are set by the database) */
    void insert(MIPPropertyChangelog dto) throws MIPPropertyChangelogDaoException;
}
