package com.quaronor.model.segment;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.ProductCount;
import com.quaronor.model.segment.db.Promotion;

/**
 * A promotion as shown to a customer, with its products or their count. A view without promotion
 * stands for all promotions together.
 */
public class PromotionView extends Segment {

    public ProductCount productCount = new ProductCount();
    /**
     * Not set by either constructor, so it stays null until assigned.
     */
    public ProductViewWrapper productViewWrapper;

    private Promotion promotion;

    /**
     * A view built this way has a null promotion, which stands for all promotions together.
     */
    public PromotionView() {
    }

    public PromotionView(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return promotion;
    }
}
