/*
 * Declares the operations on TP_PRODUCT rows. Insert yields a TPProductPk, the same key type that
 * update, delete and count take. Two finders return arrays of rows for a pillar, narrowed by
 * branch or by state.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.TPProduct;
import com.quaronor.model.dao.dto.TPProductPk;
import com.quaronor.model.dao.exceptions.TPProductDaoException;

/** Access to TP_PRODUCT. */
public interface TPProductDao {

    TPProductPk insert(TPProduct dto) throws TPProductDaoException;

    void update(TPProductPk pk, TPProduct dto) throws TPProductDaoException;

    void delete(TPProductPk pk) throws TPProductDaoException;

    int count(TPProductPk pk) throws TPProductDaoException;

    TPProduct[] findAllByPillarAndBranch(String pillarId, String branchId) throws TPProductDaoException;

    TPProduct[] findAllByPillarAndState(String pillarId, String stateId) throws TPProductDaoException;
}
