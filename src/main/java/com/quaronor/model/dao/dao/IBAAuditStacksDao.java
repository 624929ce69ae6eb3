package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.IBAAuditStacks;
import com.quaronor.model.dao.exceptions.IBAAuditStacksDaoException;

/** Access to IBA_AUDIT_STACKS. */
public interface IBAAuditStacksDao {

    /** The stacks the supplier asks for in a category, in a state and quarter. */
    IBAAuditStacks[] fetchAuditStackBySuppCatID(String supplierId, int quarterId, int stateId, int categoryId) throws IBAAuditStacksDaoException;
}
