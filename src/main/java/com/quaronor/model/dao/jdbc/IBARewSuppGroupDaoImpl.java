/*
 * Reads parent-child supplier groupings within a state, either across all quarters or for one
 * quarter.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBARewSuppGroupDao;
import com.quaronor.model.dao.dto.IBARewSuppGroup;
import com.quaronor.model.dao.exceptions.IBARewSuppGroupDaoException;

import java.sql.Connection;

public class IBARewSuppGroupDaoImpl extends AbstractDaoImpl<IBARewSuppGroup, IBARewSuppGroupDaoException> implements IBARewSuppGroupDao {

    public IBARewSuppGroupDaoImpl() {
        this(null);
    }

    public IBARewSuppGroupDaoImpl(Connection conn) {
        super(conn, IBARewSuppGroup.class, IBARewSuppGroupDaoException.class, "ISG_STATE_ID", "ISG_QUARTER_ID", "ISG_PARENT_SU_ID", "ISG_CHILD_SU_ID");
    }

    public IBARewSuppGroup[] findWhereStateIdParentSuIdEquals(int stateId, int parentSupplierId) throws IBARewSuppGroupDaoException {
        // The quarter column is left out and DISTINCT applied, so a child listed under the same
        // parent in several quarters comes back once; rows are sorted by child id and carry no
        // quarter value.
        return query("SELECT DISTINCT ISG_STATE_ID, ISG_PARENT_SU_ID, ISG_CHILD_SU_ID, ISG_CHILD_SU_NAME FROM " + table
                + " WHERE ISG_STATE_ID = ? AND ISG_PARENT_SU_ID = ? ORDER BY ISG_CHILD_SU_ID", stateId, parentSupplierId);
    }

    public IBARewSuppGroup[] findWhereStateIdQuarterIdParentSuIdEquals(int stateId, int quarterId, int parentSupplierId) throws IBARewSuppGroupDaoException {
        // Full rows for one quarter, in no set order.
        return select("ISG_STATE_ID = ? AND ISG_QUARTER_ID = ? AND ISG_PARENT_SU_ID = ?", stateId, quarterId, parentSupplierId);
    }
}
