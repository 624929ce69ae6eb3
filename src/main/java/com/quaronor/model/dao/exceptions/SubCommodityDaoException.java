/*
 * Message-only and message-with-cause constructors, both forwarding to DaoException; fail uses the
 * second reflectively.
 */
package com.quaronor.model.dao.exceptions;

public class SubCommodityDaoException extends DaoException {

    public SubCommodityDaoException(String message) {
        super(message);
    }

    public SubCommodityDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
