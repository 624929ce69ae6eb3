package com.quaronor.common.filters;

import java.util.Comparator;

import com.quaronor.model.segment.db.SubCommodityDetail;

/**
 * Orders sub-commodities by description for display; sub-commodities with the same description are
 * ordered by key, so that a sorted set keeps each of them.
 */
public class SubCommodityDescriptionComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        SubCommodityDetail s1 = (SubCommodityDetail) o1;
        SubCommodityDetail s2 = (SubCommodityDetail) o2;
        int c = s1.subCommodityDescription.getAsText().compareToIgnoreCase(s2.subCommodityDescription.getAsText());
        // Falling back to the key keeps equal descriptions distinct. Returning 0 here would make a
        // TreeSet keep only one of them.
        return c != 0 ? c : s1.compareTo(s2);
    }
}
