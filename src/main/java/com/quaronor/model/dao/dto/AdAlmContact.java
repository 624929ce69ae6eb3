/*
 * Holds one contact row as a mutable bean that callers fill through its setters, and createPk
 * turns its numeric contact id into the key object for that row. Instances are Serializable, so
 * every field travels with them.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_ALM_CONTACT: a company contact for advertising bookings. */
public class AdAlmContact implements Serializable {

    /**
     * This is a primitive int, so a bean whose id is never set holds 0 rather than null.
     */
    private int adaContactId;
    private String adaBusinessId;
    private String adaPillarId;
    private String adaStateId;
    private String adaName;
    private String adaEmail;
    private String adaPhone;

    /**
     * Builds a new key from the id as it stands at call time, so setting a different id later
     * leaves a key made earlier unchanged.
     */
    public AdAlmContactPk createPk() {
        return new AdAlmContactPk(adaContactId);
    }

    public int getAdaContactId() { return adaContactId; }
    public void setAdaContactId(int v) { adaContactId = v; }
    public String getAdaBusinessId() { return adaBusinessId; }
    public void setAdaBusinessId(String v) { adaBusinessId = v; }
    public String getAdaPillarId() { return adaPillarId; }
    public void setAdaPillarId(String v) { adaPillarId = v; }
    public String getAdaStateId() { return adaStateId; }
    public void setAdaStateId(String v) { adaStateId = v; }
    public String getAdaName() { return adaName; }
    public void setAdaName(String v) { adaName = v; }
    public String getAdaEmail() { return adaEmail; }
    public void setAdaEmail(String v) { adaEmail = v; }
    public String getAdaPhone() { return adaPhone; }
    public void setAdaPhone(String v) { adaPhone = v; }
}
