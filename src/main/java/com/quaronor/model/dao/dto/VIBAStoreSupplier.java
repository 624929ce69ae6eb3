package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of the view V_IBA_STORE_SUPPLIER: a store rated by a supplier in a quarter. */
public class VIBAStoreSupplier implements Serializable {

    private int irdStoreId;
    private int iraQuarterId;
    private String iraSuppId;
    private String ibsStateId;
    private Date irdSplightStart;
    private Date irdSplightEnd;
    private String ibrCoolroom;
    private String ibsStoreName;
    private String ibsAlmCustomerId;
    private String ibsStreet;
    private String ibsSuburb;
    private String ibsPcode;
    private String brandName;

    public int getIrdStoreId() { return irdStoreId; }
    public void setIrdStoreId(int v) { irdStoreId = v; }
    public int getIraQuarterId() { return iraQuarterId; }
    public void setIraQuarterId(int v) { iraQuarterId = v; }
    public String getIraSuppId() { return iraSuppId; }
    public void setIraSuppId(String v) { iraSuppId = v; }
    public String getIbsStateId() { return ibsStateId; }
    public void setIbsStateId(String v) { ibsStateId = v; }
    public Date getIrdSplightStart() { return irdSplightStart; }
    public void setIrdSplightStart(Date v) { irdSplightStart = v; }
    public Date getIrdSplightEnd() { return irdSplightEnd; }
    public void setIrdSplightEnd(Date v) { irdSplightEnd = v; }
    public String getIbrCoolroom() { return ibrCoolroom; }
    public void setIbrCoolroom(String v) { ibrCoolroom = v; }
    public String getIbsStoreName() { return ibsStoreName; }
    public void setIbsStoreName(String v) { ibsStoreName = v; }
    public String getIbsAlmCustomerId() { return ibsAlmCustomerId; }
    public void setIbsAlmCustomerId(String v) { ibsAlmCustomerId = v; }
    public String getIbsStreet() { return ibsStreet; }
    public void setIbsStreet(String v) { ibsStreet = v; }
    public String getIbsSuburb() { return ibsSuburb; }
    public void setIbsSuburb(String v) { ibsSuburb = v; }
    public String getIbsPcode() { return ibsPcode; }
    public void setIbsPcode(String v) { ibsPcode = v; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String v) { brandName = v; }
}
