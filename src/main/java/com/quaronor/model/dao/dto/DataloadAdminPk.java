/*
 * Keys a data-load record by its file name alone, so each file name maps to one record.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of DATALOAD_ADMIN. */
public class DataloadAdminPk implements Serializable {

    private String daFilename;

    public DataloadAdminPk(String daFilename) {
        this.daFilename = daFilename;
    }
}
