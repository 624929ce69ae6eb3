/*
 * Reads V_KEY_RETAIL_STORE rows of a quarter in three ways: all stores ordered by name, one store
 * by customer id, or a search narrowed by state and by optional brand, reward group and text. The
 * search builds its WHERE text and its argument list side by side, so each appended placeholder is
 * matched by an added argument in the same order.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.VKeyRetailStoreDao;
import com.quaronor.model.dao.dto.VKeyRetailStore;
import com.quaronor.model.dao.exceptions.VKeyRetailStoreDaoException;

import java.sql.Connection;

public class VKeyRetailStoreDaoImpl extends AbstractDaoImpl<VKeyRetailStore, VKeyRetailStoreDaoException> implements VKeyRetailStoreDao {

    public VKeyRetailStoreDaoImpl() {
        this(null);
    }

    public VKeyRetailStoreDaoImpl(Connection conn) {
        super(conn, VKeyRetailStore.class, VKeyRetailStoreDaoException.class);
        table = "V_KEY_RETAIL_STORE";
    }

    /**
     * Only these column suffixes may be placed into the SQL text; any other search field falls
     * back to STORE_NAME.
     */
    private static final java.util.List<String> SEARCHABLE = java.util.Arrays.asList("STORE_NAME", "CUSTOMER_ID", "SUBURB", "PCODE");

    public VKeyRetailStore[] findKeyRetailStoreByQuarterId(int quarterId) throws VKeyRetailStoreDaoException {
        return select("KRS_QUARTER_ID = ? ORDER BY KRS_STORE_NAME", quarterId);
    }

    public VKeyRetailStore findKeyRetailStoreByCustomerId(String customerId, int quarterId) throws VKeyRetailStoreDaoException {
        return selectOne("KRS_CUSTOMER_ID = ? AND KRS_QUARTER_ID = ?", customerId, quarterId);
    }

    public VKeyRetailStore[] fetchStoreListBySearchCondition(int quarterId, String stateId, String brandId, String rewardGroupId,
            String searchField, String searchPattern) throws VKeyRetailStoreDaoException {
        StringBuilder where = new StringBuilder("KRS_QUARTER_ID = ? AND KRS_STATE_ID = ?");
        java.util.List<Object> args = new java.util.ArrayList<Object>(java.util.Arrays.asList(quarterId, stateId));
        // A null or blank brand or reward group id adds no condition; a non-numeric one makes
        // Integer.valueOf throw NumberFormatException.
        if (brandId != null && brandId.trim().length() > 0) {
            where.append(" AND KRS_BRAND_ID = ?");
            args.add(Integer.valueOf(brandId.trim()));
        }
        if (rewardGroupId != null && rewardGroupId.trim().length() > 0) {
            where.append(" AND KRS_REWARD_GROUP_ID = ?");
            args.add(Integer.valueOf(rewardGroupId.trim()));
        }
        if (searchPattern != null && searchPattern.trim().length() > 0) {
            // The field is trimmed and uppercased before the list check, so " suburb " selects
            // KRS_SUBURB, while "price" falls back to KRS_STORE_NAME.
            String column = searchField == null ? "" : searchField.trim().toUpperCase();
            where.append(" AND UPPER(KRS_").append(SEARCHABLE.contains(column) ? column : "STORE_NAME").append(") LIKE ?");
            args.add("%" + searchPattern.trim().toUpperCase() + "%");
        }
        return select(where + " ORDER BY KRS_STORE_NAME", args.toArray());
    }
}
