package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.ItemType;
import com.quaronor.model.segment.db.SubCommodity;

/** An item type (commodity) with the sub commodities under it, for browsing the catalogue. */
public class ItemTypeView implements Serializable {

    private ItemType itemType;
    private List subCommodities = new ArrayList();

    public ItemTypeView(ItemType itemType) {
        this.itemType = itemType;
    }

    /** Pillar, state and item type id: identifies the item type. */
    public String getUniqueId() {
        ItemType.ItemTypePK key = itemType.getItemTypeKey();
        // The three parts are joined with "|". Example: pillar "1", state "2" and item type "30"
        // give "1|2|30".
        return uniqueId(key.pillarId.internalValue(), key.stateId.internalValue(), key.itemTypeId.internalValue());
    }

    /** The unique id of the item type a sub commodity belongs to. */
    public static String getUniqueId(SubCommodity subCommodity) {
        SubCommodity.SubCommodityPK key = subCommodity.getSubCommodityKey();
        // Same form as the instance method, so a sub commodity is matched to its item type view by
        // comparing the two strings.
        return uniqueId(key.pillarId.internalValue(), key.stateId.internalValue(), key.itemTypeId.internalValue());
    }

    private static String uniqueId(String pillarId, String stateId, String itemTypeId) {
        return pillarId + "|" + stateId + "|" + itemTypeId;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public StringField getItemTypeDescription() {
        return itemType.itemTypeDescription;
    }

    public void addSubCommodity(SubCommodity subCommodity) {
        subCommodities.add(subCommodity);
    }

    public List getSubCommodities() {
        return subCommodities;
    }

    /** True when no sub commodity is under the item type. */
    public boolean isEmpty() {
        // An item type with no sub commodity added yet counts as empty.
        return subCommodities.isEmpty();
    }
}
