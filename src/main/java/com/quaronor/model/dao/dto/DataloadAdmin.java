package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of DATALOAD_ADMIN: each field is a column (Firestorm naming). */
public class DataloadAdmin implements Serializable {

    private String daFilename;
    private String daDatatype;
    private java.util.Date daLoadDate;

    /**
     * The key is the file name alone. Loading the same file name again with another datatype or
     * date gives a key with the same value.
     */
    public DataloadAdminPk createPk() {
        return new DataloadAdminPk(daFilename);
    }

    public void setDaFilename(String v) { daFilename = v; }
    public void setDaDatatype(String v) { daDatatype = v; }
    public void setDaLoadDate(java.util.Date v) { daLoadDate = v; }
}
