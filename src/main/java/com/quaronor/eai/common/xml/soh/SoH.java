/*
 * Holds a stock-on-hand result: a branch code, a result type, an error code and an ordered list of
 * StockItem entries, and converts the whole object to and from XML with Castor. The list is a raw
 * Vector created in the constructor and never replaced, so every list method works on the same
 * instance. The add methods refuse to grow it past 200 entries. marshal, unmarshal, validate and
 * isValid follow the same Castor pattern as MsgHeader.
 */
package com.quaronor.eai.common.xml.soh;

import com.quaronor.eai.common.xml.soh.types.ResultType;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class SoH implements java.io.Serializable {

    private java.util.Vector _stockItemList;

    private String _branchCode;

    private ResultType _result;

    private String _errorCode;

    public SoH() {
        super();
        _stockItemList = new Vector();
    }

    public void addStockItem(StockItem vStockItem) throws IndexOutOfBoundsException {
        // The cap is checked before adding: with 200 items already stored, both add methods throw,
        // whatever the index.
        if (_stockItemList.size() >= 200) {
            throw new IndexOutOfBoundsException();
        }
        _stockItemList.addElement(vStockItem);
    }

    public void addStockItem(int index, StockItem vStockItem) throws IndexOutOfBoundsException {
        if (_stockItemList.size() >= 200) {
            throw new IndexOutOfBoundsException();
        }
        // insertElementAt shifts later items up; an index below 0 or above the current size makes
        // Vector throw ArrayIndexOutOfBoundsException.
        _stockItemList.insertElementAt(vStockItem, index);
    }

    public java.util.Enumeration enumerateStockItem() {
        // The enumeration reads the live Vector, so changes made while iterating show up in it.
        return _stockItemList.elements();
    }

    public String getBranchCode() {
        return _branchCode;
    }

    public String getErrorCode() {
        return _errorCode;
    }

    public ResultType getResult() {
        return _result;
    }

    public StockItem getStockItem(int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _stockItemList.size()) {
            // An index equal to the size passes this check; Vector.elementAt then throws
            // ArrayIndexOutOfBoundsException, which callers still see as an
            // IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }

        return (StockItem) _stockItemList.elementAt(index);
    }

    public StockItem[] getStockItem() {
        // Copies the items into a new array, so changes to the returned array do not alter the
        // list; the items themselves are shared.
        int size = _stockItemList.size();
        StockItem[] mArray = new StockItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (StockItem) _stockItemList.elementAt(index);
        }
        return mArray;
    }

    public int getStockItemCount() {
        return _stockItemList.size();
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllStockItem() {
        _stockItemList.removeAllElements();
    }

    public StockItem removeStockItem(int index) {
        // elementAt throws for an invalid index before anything is removed, so a bad index leaves
        // the list unchanged.
        java.lang.Object obj = _stockItemList.elementAt(index);
        _stockItemList.removeElementAt(index);
        return (StockItem) obj;
    }

    public void setBranchCode(String branchCode) {
        this._branchCode = branchCode;
    }

    public void setErrorCode(String errorCode) {
        this._errorCode = errorCode;
    }

    public void setResult(ResultType result) {
        this._result = result;
    }

    public void setStockItem(int index, StockItem vStockItem) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _stockItemList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // This checks the index rather than the size, so replacing an item in a full list of 200
        // is allowed.
        if (index >= 200) {
            throw new IndexOutOfBoundsException();
        }

        _stockItemList.setElementAt(vStockItem, index);
    }

    public void setStockItem(StockItem[] stockItemArray) {
        // -- copy array
        _stockItemList.removeAllElements();
        for (int i = 0; i < stockItemArray.length; i++) {
            _stockItemList.addElement(stockItemArray[i]);
        }
    }

    public static com.quaronor.eai.common.xml.soh.SoH unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        return (com.quaronor.eai.common.xml.soh.SoH) Unmarshaller.unmarshal(
                com.quaronor.eai.common.xml.soh.SoH.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
