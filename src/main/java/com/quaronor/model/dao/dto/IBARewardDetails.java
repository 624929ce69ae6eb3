package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A reward detail of a quarter (IBARewRatingDao.findAllIbaRewDetails): a store's rewarded category with one
 * supplier of it, the store's ALM and CCC customer and its focus period. The reward window is worked out by the
 * reward-rating load.
 */
public class IBARewardDetails implements Serializable {

    private int irdStoreId;
    private int irdCatId;
    private String ircCatName;
    private String irdSuppId;
    private String irdSuppStateId;
    private String ibsCustomerId;
    private String ibsCustomerStateId;
    private String ibsCCCCustomerId;
    /**
     * The focus dates come with the row; the reward dates below are set afterwards.
     */
    private Date ibrFocusStartDate;
    private Date ibrFocusEndDate;
    /**
     * Transient, so these are not serialized. A deserialized copy has null reward dates until the
     * load sets them again.
     */
    private transient Date rewardStartDate;
    private transient Date rewardEndDate;

    public int getIrdStoreId() { return irdStoreId; }
    public int getIrdCatId() { return irdCatId; }
    public String getIrcCatName() { return ircCatName; }
    public String getIrdSuppId() { return irdSuppId; }
    public String getIrdSuppStateId() { return irdSuppStateId; }
    public String getIbsCustomerId() { return ibsCustomerId; }
    public String getIbsCustomerStateId() { return ibsCustomerStateId; }
    public String getIbsCCCCustomerId() { return ibsCCCCustomerId; }
    /**
     * The Date getters return the stored object itself; changing it changes this detail.
     */
    public Date getIbrFocusStartDate() { return ibrFocusStartDate; }
    public Date getIbrFocusEndDate() { return ibrFocusEndDate; }
    public Date getRewardStartDate() { return rewardStartDate; }
    public void setRewardStartDate(Date v) { rewardStartDate = v; }
    public Date getRewardEndDate() { return rewardEndDate; }
    public void setRewardEndDate(Date v) { rewardEndDate = v; }
}
