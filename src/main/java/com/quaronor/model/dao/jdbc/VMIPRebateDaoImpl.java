/*
 * Reads MIP rebates from V_MIP_REBATE, either one rebate by id through selectByKey or all the
 * rebates of one state promotion and store.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VMIPRebateDao;
import com.quaronor.model.dao.dto.VMIPRebate;
import com.quaronor.model.dao.exceptions.VMIPRebateDaoException;

import java.sql.Connection;

public class VMIPRebateDaoImpl extends AbstractDaoImpl<VMIPRebate, VMIPRebateDaoException> implements VMIPRebateDao {

    public VMIPRebateDaoImpl() {
        this(null);
    }

    public VMIPRebateDaoImpl(Connection conn) {
        super(conn, VMIPRebate.class, VMIPRebateDaoException.class, "MR_REBATE_ID");
        table = "V_MIP_REBATE";
    }

    public VMIPRebate findMIPRebatesByRebateId(int rebateId) throws VMIPRebateDaoException {
        return selectByKey(rebateId);
    }

    public VMIPRebate[] findMIPRebatesByStoreIdStatePromoId(int statePromoId, int storeId) throws VMIPRebateDaoException {
        // statePromoId binds first, matching MR_STATE_PROMO_ID, even though the method name puts
        // store first.
        return select("MR_STATE_PROMO_ID = ? AND MR_STORE_ID = ?", statePromoId, storeId);
    }
}
