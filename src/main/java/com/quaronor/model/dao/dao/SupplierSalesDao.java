package com.quaronor.model.dao.dao;

/** Access to SUPPLIER_SALES, which the bulk load fills (SuppSalesBulkLoader obtains it and calls nothing on it). */
public interface SupplierSalesDao {
}
