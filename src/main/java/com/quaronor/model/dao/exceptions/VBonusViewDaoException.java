/*
 * A DaoException subtype; both constructors pass their arguments straight through to super
 * unchanged.
 */
package com.quaronor.model.dao.exceptions;

public class VBonusViewDaoException extends DaoException {

    public VBonusViewDaoException(String message) {
        super(message);
    }

    public VBonusViewDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
