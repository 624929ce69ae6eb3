/*
 * Both constructors delegate to DaoException; fail builds this from the error text with the SQL
 * appended in brackets.
 */
package com.quaronor.model.dao.exceptions;

public class VShoppingListProductDaoException extends DaoException {

    public VShoppingListProductDaoException(String message) {
        super(message);
    }

    public VShoppingListProductDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
