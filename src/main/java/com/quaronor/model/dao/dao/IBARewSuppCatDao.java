/*
 * Reads single rows of IBA_REW_SUPP_CAT by key; no other query or write is declared.
 */
package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBARewSuppCatPk;
import com.quaronor.model.dao.dto.IBARewSuppCat;
import com.quaronor.model.dao.exceptions.IBARewSuppCatDaoException;

/** Access to IBA_REW_SUPP_CAT. */
public interface IBARewSuppCatDao {

    /**
     * Takes the key as one IBARewSuppCatPk object, not as separate column values.
     */
    IBARewSuppCat findByPrimaryKey(IBARewSuppCatPk pk) throws IBARewSuppCatDaoException;
}
