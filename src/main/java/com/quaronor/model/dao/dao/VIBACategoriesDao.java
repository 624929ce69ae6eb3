package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VIBACategories;
import com.quaronor.model.dao.exceptions.VIBACategoriesDaoException;

/** Access to the view V_IBA_CATEGORIES. */
public interface VIBACategoriesDao {

    /** The supplier's categories in a state that stores take part in during the quarter, each parent before its sub-categories. */
    VIBACategories[] findCategories(String supplierId, String stateId, int quarterId) throws VIBACategoriesDaoException;
}
