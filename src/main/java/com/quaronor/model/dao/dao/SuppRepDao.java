package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.SuppRep;
import com.quaronor.model.dao.exceptions.SuppRepDaoException;

/** Access to SUPP_REP (the supplier representatives). */
public interface SuppRepDao {

    /** the representative of the pillar and state with this id, or null */
    SuppRep findByPrimaryKey(String pillarId, String stateId, String supplierRepId) throws SuppRepDaoException;
}
