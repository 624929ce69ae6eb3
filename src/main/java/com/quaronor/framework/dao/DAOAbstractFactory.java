package com.quaronor.framework.dao;

import com.quaronor.framework.dao.exception.DAOException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Root of the DAO factories. {@link #getDAOFactory(Class)} hands out one shared instance per factory class.
 */
public abstract class DAOAbstractFactory {

    /**
     * A ConcurrentHashMap allows lookups from several threads without locking. A null factoryClass
     * throws NullPointerException here, before any DAOException.
     */
    private static final Map<Class, DAOAbstractFactory> FACTORIES = new ConcurrentHashMap<Class, DAOAbstractFactory>();

    /**
     * @param factoryClass a concrete subclass, e.g. {@code FirestormDAOFactory.class}
     * @return the shared instance of that factory
     * @throws DAOException if the factory cannot be instantiated
     */
    public static DAOAbstractFactory getDAOFactory(Class factoryClass) throws DAOException {
        DAOAbstractFactory factory = FACTORIES.get(factoryClass);
        if (factory == null) {
            try {
                // The class needs a no-argument constructor. Any failure, including a class that
                // is not a DAOAbstractFactory (the cast), is wrapped below.
                factory = (DAOAbstractFactory) factoryClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new DAOException("Cannot create DAO factory " + factoryClass.getName(), e);
            }
            // putIfAbsent keeps the first instance stored for the class.
            FACTORIES.putIfAbsent(factoryClass, factory);
        }
        return factory;
    }
}
