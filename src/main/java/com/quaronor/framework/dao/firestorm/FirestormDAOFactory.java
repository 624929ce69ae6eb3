package com.quaronor.framework.dao.firestorm;

import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.exception.DAOException;

import java.sql.Connection;

/**
 * Firestorm DAO factory: the DAO interface {@code com.quaronor.model.dao.dao.XDao} is implemented by
 * {@code com.quaronor.model.dao.jdbc.XDaoImpl}, which has the constructors {@code ()} and {@code (Connection)}.
 */
public class FirestormDAOFactory extends DAOAbstractFactory {

    private static final String IMPL_PACKAGE = "com.quaronor.model.dao.jdbc.";

    /**
     * @return a DAO that opens and closes its own connection for each call
     */
    public Object getFirestormDAO(Class daoInterface) throws DAOException {
        return create(daoInterface, null);
    }

    /**
     * @return a DAO working on the caller's connection: it never commits, rolls back or closes it
     */
    public Object getFirestormDAO(Class daoInterface, Connection userConn) throws DAOException {
        return create(daoInterface, userConn);
    }

    private Object create(Class daoInterface, Connection userConn) throws DAOException {
        // Only the simple name is used, so the interface's own package does not matter. For
        // example, interface OrderDao maps to com.quaronor.model.dao.jdbc.OrderDaoImpl.
        String implName = IMPL_PACKAGE + daoInterface.getSimpleName() + "Impl";
        try {
            Class impl = Class.forName(implName);
            // A null connection selects the no-argument constructor; otherwise the (Connection)
            // constructor must exist.
            return userConn == null ? impl.getDeclaredConstructor().newInstance()
                    : impl.getDeclaredConstructor(Connection.class).newInstance(userConn);
        } catch (Exception e) {
            // A missing class, a missing constructor or a constructor that throws all end up here.
            throw new DAOException("Cannot create DAO " + implName, e);
        }
    }
}
