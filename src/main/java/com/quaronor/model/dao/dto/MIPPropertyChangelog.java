/*
 * Builds one change entry through setters only: which entity and version changed, which property,
 * its old and new values as text, and the user's id and name.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MIP_PROPERTY_CHANGELOG: one change to a property of a MIP entity, with who made it. */
public class MIPPropertyChangelog implements Serializable {

    /**
     * mpcId has no setter here, so an entry built through this class keeps its default of 0.
     */
    private int mpcId;
    private String mpcEntityName;
    private String mpcEntityId;
    private int mpcEntityVersion;
    private String mpcPropertyName;
    /**
     * Old and new values are Strings, so a property of any type must be turned into text before it
     * is set.
     */
    private String mpcPreviousValue;
    private String mpcNewValue;
    private int mpcChangeUserid;
    private String mpcChangeUsername;

    public void setMpcEntityName(String v) { mpcEntityName = v; }
    public void setMpcEntityId(String v) { mpcEntityId = v; }
    public void setMpcEntityVersion(int v) { mpcEntityVersion = v; }
    public void setMpcPropertyName(String v) { mpcPropertyName = v; }
    public void setMpcPreviousValue(String v) { mpcPreviousValue = v; }
    public void setMpcNewValue(String v) { mpcNewValue = v; }
    public void setMpcChangeUserid(int v) { mpcChangeUserid = v; }
    public void setMpcChangeUsername(String v) { mpcChangeUsername = v; }
}
