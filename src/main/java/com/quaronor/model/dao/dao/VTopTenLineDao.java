package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VTopTenLine;
import com.quaronor.model.dao.exceptions.VTopTenLineDaoException;

/** Access to the view V_TOP_TEN_LINE (the top ten products of each item type). */
public interface VTopTenLineDao {

    /** the lines of the pillar and state, by item type and sequence */
    VTopTenLine[] findAllByPillarAndState(String pillarId, String stateId) throws VTopTenLineDaoException;
}
