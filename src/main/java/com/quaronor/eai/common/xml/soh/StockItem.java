package com.quaronor.eai.common.xml.soh;

/**
 * Stock on hand of one product at the branch of a <code>SoH</code> message.
 */
public class StockItem implements java.io.Serializable {

    private String _productCode;

    /**
     * A primitive with default 0, so a quantity never set cannot be told from zero.
     */
    private int _quantity;

    public StockItem() {
        super();
    }

    public String getProductCode() {
        return _productCode;
    }

    public int getQuantity() {
        return _quantity;
    }

    public void setProductCode(String productCode) {
        this._productCode = productCode;
    }

    public void setQuantity(int quantity) {
        this._quantity = quantity;
    }
}
