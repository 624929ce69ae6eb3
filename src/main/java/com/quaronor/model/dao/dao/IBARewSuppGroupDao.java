package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBARewSuppGroup;
import com.quaronor.model.dao.exceptions.IBARewSuppGroupDaoException;

/** Access to IBA_REW_SUPP_GROUP: the child suppliers of a parent supplier. */
public interface IBARewSuppGroupDao {

    /** The children of a parent in a state, in any quarter, once each. */
    IBARewSuppGroup[] findWhereStateIdParentSuIdEquals(int stateId, int parentSupplierId) throws IBARewSuppGroupDaoException;

    /**
     * The children of the parent in the state for one quarter only; the method above spans every
     * quarter.
     */
    IBARewSuppGroup[] findWhereStateIdQuarterIdParentSuIdEquals(int stateId, int quarterId, int parentSupplierId) throws IBARewSuppGroupDaoException;
}
