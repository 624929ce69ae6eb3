package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REWARDS_CAT: a category of the IBA rewards programme; a sub-category names its parent. */
public class IBARewardsCat implements Serializable {

    private int ircCatId;
    private String ircCatName;
    private String ircLiterage;
    private int ircCatParentId;

    public int getIrcCatId() { return ircCatId; }
    public void setIrcCatId(int v) { ircCatId = v; }
    public String getIrcCatName() { return ircCatName; }
    public void setIrcCatName(String v) { ircCatName = v; }
    public String getIrcLiterage() { return ircLiterage; }
    public void setIrcLiterage(String v) { ircLiterage = v; }
    public int getIrcCatParentId() { return ircCatParentId; }
    public void setIrcCatParentId(int v) { ircCatParentId = v; }
}
