/*
 * Declares insert, update and delete of RESERVED_STOCK rows by key, plus a list of the rows of a
 * pillar and state.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.ReservedStock;
import com.quaronor.model.dao.dto.ReservedStockPk;
import com.quaronor.model.dao.exceptions.ReservedStockDaoException;

/** Access to RESERVED_STOCK. */
public interface ReservedStockDao {

    ReservedStockPk insert(ReservedStock dto) throws ReservedStockDaoException;

    /**
     * The key picks the row; the DTO supplies the values written.
     */
    void update(ReservedStockPk pk, ReservedStock dto) throws ReservedStockDaoException;

    void delete(ReservedStockPk pk) throws ReservedStockDaoException;

    /**
     * No single-row lookup is declared; rows are read through this list.
     */
    ReservedStock[] findByPillarAndState(String pillarId, String stateId) throws ReservedStockDaoException;
}
