package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MIP_PROPERTY_CHANGELOG: one change to a property of a MIP entity, with who made it. */
public class MIPPropertyChangelog implements Serializable {

    private int mpcId;
    private String mpcEntityName;
    private String mpcEntityId;
    private int mpcEntityVersion;
    private String mpcPropertyName;
    private String mpcPreviousValue;
    private String mpcNewValue;
    private int mpcChangeUserid;
    private String mpcChangeUsername;

    public int getMpcId() { return mpcId; }
    public void setMpcId(int v) { mpcId = v; }
    public String getMpcEntityName() { return mpcEntityName; }
    public void setMpcEntityName(String v) { mpcEntityName = v; }
    public String getMpcEntityId() { return mpcEntityId; }
    public void setMpcEntityId(String v) { mpcEntityId = v; }
    public int getMpcEntityVersion() { return mpcEntityVersion; }
    public void setMpcEntityVersion(int v) { mpcEntityVersion = v; }
    public String getMpcPropertyName() { return mpcPropertyName; }
    public void setMpcPropertyName(String v) { mpcPropertyName = v; }
    public String getMpcPreviousValue() { return mpcPreviousValue; }
    public void setMpcPreviousValue(String v) { mpcPreviousValue = v; }
    public String getMpcNewValue() { return mpcNewValue; }
    public void setMpcNewValue(String v) { mpcNewValue = v; }
    public int getMpcChangeUserid() { return mpcChangeUserid; }
    public void setMpcChangeUserid(int v) { mpcChangeUserid = v; }
    public String getMpcChangeUsername() { return mpcChangeUsername; }
    public void setMpcChangeUsername(String v) { mpcChangeUsername = v; }
}
