package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of DATALOAD_ADMIN. */
public class DataloadAdminPk implements Serializable {

    private String daFilename;

    public DataloadAdminPk() {
    }

    public DataloadAdminPk(String daFilename) {
        this.daFilename = daFilename;
    }

    public String getDaFilename() { return daFilename; }
    public void setDaFilename(String v) { daFilename = v; }
}
