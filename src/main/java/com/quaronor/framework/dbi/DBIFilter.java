package com.quaronor.framework.dbi;

import java.util.List;

/**
 * Picks from a list of segments those that pass the filter.
 */
public interface DBIFilter {

    /**
     * l holds segments; the returned list holds those of them that pass.
     */
    List filter(List l);
}
