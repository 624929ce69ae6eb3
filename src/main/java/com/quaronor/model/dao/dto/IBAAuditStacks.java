package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_AUDIT_STACKS: a stack (display) a supplier asks for in a category. */
public class IBAAuditStacks implements Serializable {

    private int iasStackId;
    private String iasSupplierId;
    private int iasQuarterId;
    /**
     * The state id is an int here, though most other tables keep it as a String.
     */
    private int iasStateId;
    private int iasCatId;
    private String iasStackName;
    private String iasMandatory;
}
