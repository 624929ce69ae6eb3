package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_AUDIT_STACKS: a stack (display) a supplier asks for in a category. */
public class IBAAuditStacks implements Serializable {

    private int iasStackId;
    private String iasSupplierId;
    private int iasQuarterId;
    private int iasStateId;
    private int iasCatId;
    private String iasStackName;
    private String iasMandatory;

    public int getIasStackId() { return iasStackId; }
    public void setIasStackId(int v) { iasStackId = v; }
    public String getIasSupplierId() { return iasSupplierId; }
    public void setIasSupplierId(String v) { iasSupplierId = v; }
    public int getIasQuarterId() { return iasQuarterId; }
    public void setIasQuarterId(int v) { iasQuarterId = v; }
    public int getIasStateId() { return iasStateId; }
    public void setIasStateId(int v) { iasStateId = v; }
    public int getIasCatId() { return iasCatId; }
    public void setIasCatId(int v) { iasCatId = v; }
    public String getIasStackName() { return iasStackName; }
    public void setIasStackName(String v) { iasStackName = v; }
    public String getIasMandatory() { return iasMandatory; }
    public void setIasMandatory(String v) { iasMandatory = v; }
}
