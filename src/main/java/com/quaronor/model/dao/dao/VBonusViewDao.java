package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.VBonusView;
import com.quaronor.model.dao.exceptions.VBonusViewDaoException;

/** Reads V_BONUS_VIEW. */
public interface VBonusViewDao {

    /** the current bonus deals (not parcel deals) of the major group and branch, by product */
    VBonusView[] findByCustomer(String pillarId, String stateId, String majorGroupId, String branchId) throws VBonusViewDaoException;

    /** the current bonus parcel deals of the major group and branch, by product */
    VBonusView[] findParcelDealByCustomer(String pillarId, String stateId, String majorGroupId, String branchId) throws VBonusViewDaoException;
}
