/*
 * Declares the operations on TOP_TEN_LINE rows. Update and delete take the TopTenLinePk that
 * insert returns. The finders return rows either for a whole pillar or narrowed to one state.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.TopTenLine;
import com.quaronor.model.dao.dto.TopTenLinePk;
import com.quaronor.model.dao.exceptions.TopTenLineDaoException;

/** Access to TOP_TEN_LINE. */
public interface TopTenLineDao {

    TopTenLinePk insert(TopTenLine dto) throws TopTenLineDaoException;

    void update(TopTenLinePk pk, TopTenLine dto) throws TopTenLineDaoException;

    void delete(TopTenLinePk pk) throws TopTenLineDaoException;

    TopTenLine[] findAllByPillar(String pillarId) throws TopTenLineDaoException;

    TopTenLine[] findAllByPillarState(String pillarId, String stateId) throws TopTenLineDaoException;
}
