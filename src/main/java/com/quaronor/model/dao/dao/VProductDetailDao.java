package com.quaronor.model.dao.dao;

/** Access to the view V_PRODUCT_DETAIL (products with their branch, price and range details). */
public interface VProductDetailDao {
}
