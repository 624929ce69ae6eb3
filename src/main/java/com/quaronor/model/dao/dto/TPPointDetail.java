package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A customer's points in a triple-P promotion with the promotion's description and dates (TP_POINT joined with TP_PROMOTIONS). */
public class TPPointDetail implements Serializable {

    private String tptPillarId;
    private String tptStateId;
    private String tptCustomerId;
    private String tptPromotionId;
    /**
     * This is an int, unlike the Integer in TPPoint, so the total cannot be null and defaults to
     * 0.
     */
    private int tptTotalPoints;
    private String tpmPromotionDesc;
    private java.util.Date tpmPromotionStart;
    private java.util.Date tpmPromotionEnd;
    private java.util.Date tpmPortalEndDate;
}
