package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REWARDS_CAT: a category of the IBA rewards programme; a sub-category names its parent. */
public class IBARewardsCat implements Serializable {

    private int ircCatId;
    private String ircCatName;
    private String ircLiterage;
    /**
     * An int, so a parent never set reads 0.
     */
    private int ircCatParentId;
}
