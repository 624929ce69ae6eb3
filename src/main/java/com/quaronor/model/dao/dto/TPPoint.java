/*
 * Holds one TP_POINT row: a customer's point total in one promotion plus five fixed redemption
 * slots, each a date, description and points triple. The key is derived from pillar, state,
 * customer and promotion.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TP_POINT: each field is a column (Firestorm naming). */
public class TPPoint implements Serializable {

    private String tptPillarId;
    private String tptStateId;
    private String tptCustomerId;
    private String tptPromotionId;
    private Integer tptTotalPoints;
    /**
     * The slots are numbered fields, not a list, so a row carries at most five redemptions, and
     * any unused slot's fields can be null.
     */
    private java.util.Date tptRedeemDate1;
    private String tptRedeemDesc1;
    private Integer tptRedeemPoints1;
    private java.util.Date tptRedeemDate2;
    private String tptRedeemDesc2;
    private Integer tptRedeemPoints2;
    private java.util.Date tptRedeemDate3;
    private String tptRedeemDesc3;
    private Integer tptRedeemPoints3;
    private java.util.Date tptRedeemDate4;
    private String tptRedeemDesc4;
    private Integer tptRedeemPoints4;
    private java.util.Date tptRedeemDate5;
    private String tptRedeemDesc5;
    private Integer tptRedeemPoints5;

    /**
     * The total and the redemption slots stay out of the key.
     */
    public TPPointPk createPk() {
        return new TPPointPk(tptPillarId, tptStateId, tptCustomerId, tptPromotionId);
    }
}
