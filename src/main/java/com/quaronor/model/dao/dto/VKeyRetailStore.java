package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_KEY_RETAIL_STORE: a store registered for a quarter. */
public class VKeyRetailStore implements Serializable {

    private int krsStoreId;
    private int krsQuarterId;
    private String krsStoreName;
    private String krsCustomerId;
    private String krsStateId;
    private String krsStreet;
    private String krsSuburb;
    private String krsPcode;
    private int krsBrandId;
    private String krsBrandName;
    private int krsRewardGroupId;
    private String krsCoolRoom;

    public int getKrsStoreId() { return krsStoreId; }
    public void setKrsStoreId(int v) { krsStoreId = v; }
    public int getKrsQuarterId() { return krsQuarterId; }
    public void setKrsQuarterId(int v) { krsQuarterId = v; }
    public String getKrsStoreName() { return krsStoreName; }
    public void setKrsStoreName(String v) { krsStoreName = v; }
    public String getKrsCustomerId() { return krsCustomerId; }
    public void setKrsCustomerId(String v) { krsCustomerId = v; }
    public String getKrsStateId() { return krsStateId; }
    public void setKrsStateId(String v) { krsStateId = v; }
    public String getKrsStreet() { return krsStreet; }
    public void setKrsStreet(String v) { krsStreet = v; }
    public String getKrsSuburb() { return krsSuburb; }
    public void setKrsSuburb(String v) { krsSuburb = v; }
    public String getKrsPcode() { return krsPcode; }
    public void setKrsPcode(String v) { krsPcode = v; }
    public int getKrsBrandId() { return krsBrandId; }
    public void setKrsBrandId(int v) { krsBrandId = v; }
    public String getKrsBrandName() { return krsBrandName; }
    public void setKrsBrandName(String v) { krsBrandName = v; }
    public int getKrsRewardGroupId() { return krsRewardGroupId; }
    public void setKrsRewardGroupId(int v) { krsRewardGroupId = v; }
    public String getKrsCoolRoom() { return krsCoolRoom; }
    public void setKrsCoolRoom(String v) { krsCoolRoom = v; }
}
