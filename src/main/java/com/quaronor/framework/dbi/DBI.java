package com.quaronor.framework.dbi;

/**
 * The database interface a reconciliation may be run against.
 */
public interface DBI {
}
