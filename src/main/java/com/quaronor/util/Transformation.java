package com.quaronor.util;

/**
 * Turns one object into another.
 */
public interface Transformation {

    /**
     * Failure is reported through the checked TransformationException, which callers must catch or
     * declare.
     */
    Object transform(Object src) throws TransformationException;
}
