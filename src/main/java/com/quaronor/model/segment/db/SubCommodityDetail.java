package com.quaronor.model.segment.db;

import com.quaronor.model.field.*;

/** A sub-commodity with the major groups its products are available to; a kind of sub-commodity. */
public class SubCommodityDetail extends SubCommodity {

    public AvailabilityBlob availability = new AvailabilityBlob();

    public SubCommodityDetail() {
    }

    public SubCommodityDetail(PillarId pillarId, SubCommodityId subCommodityId, ItemTypeId itemTypeId, StateId stateId) {
        // this() reaches SubCommodity(), which installs the SubCommodityPK that these lines fill
        // in.
        this();
        SubCommodityPK k = getSubCommodityKey();
        k.pillarId = pillarId;
        k.subCommodityId = subCommodityId;
        k.itemTypeId = itemTypeId;
        k.stateId = stateId;
    }
}
