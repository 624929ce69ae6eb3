/*
 * Reads and writes ALTERNATIVE_PRODUCT rows and finds the catalogue rows of a product's
 * alternatives. The insert, update, delete and count methods each hand straight to the matching
 * AbstractDaoImpl call, and findAllByBranch passes a where clause with its two values to select.
 * findAllByProduct instead builds a VProductDetailDaoImpl on this DAO's own userConn and adds an
 * EXISTS test on ALTERNATIVE_PRODUCT to that class's BRANCH clause, so the lookup runs on the
 * caller's connection.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AlternativeProductDao;
import com.quaronor.model.dao.dto.AlternativeProduct;
import com.quaronor.model.dao.dto.AlternativeProductPk;
import com.quaronor.model.dao.dto.VProductDetail;
import com.quaronor.model.dao.exceptions.AlternativeProductDaoException;
import com.quaronor.model.dao.exceptions.VProductDetailDaoException;

import java.sql.Connection;

public class AlternativeProductDaoImpl extends AbstractDaoImpl<AlternativeProduct, AlternativeProductDaoException> implements AlternativeProductDao {

    public AlternativeProductDaoImpl() {
        this(null);
    }

    public AlternativeProductDaoImpl(Connection conn) {
        super(conn, AlternativeProduct.class, AlternativeProductDaoException.class, "ALT_PILLAR_ID", "ALT_STATE_ID", "ALT_BRANCH_ID", "ALT_PRODUCT_ID", "ALT_LINE_NUMBER");
    }

    public AlternativeProductPk insert(AlternativeProduct dto) throws AlternativeProductDaoException {
        // The key returned is built by the DTO itself once insertRow has run.
        insertRow(dto); return dto.createPk();
    }

    public void update(AlternativeProductPk pk, AlternativeProduct dto) throws AlternativeProductDaoException {
        updateRow(pk, dto);
    }

    public void delete(AlternativeProductPk pk) throws AlternativeProductDaoException {
        deleteRow(pk);
    }

    public int count(AlternativeProductPk pk) throws AlternativeProductDaoException {
        return countRow(pk);
    }

    public AlternativeProduct[] findAllByBranch(String pillarId, String branchId) throws AlternativeProductDaoException {
        return select("ALT_PILLAR_ID = ? AND ALT_BRANCH_ID = ?", pillarId, branchId);
    }

    public VProductDetail[] findAllByProduct(String pillarId, String stateId, String branchId, String wholesaleCode, String productId)
            throws AlternativeProductDaoException {
        try {
            // The five values bind in order: pillar, state, branch and wholesale code fill BRANCH,
            // then productId fills ALT_PRODUCT_ID; a catalogue row is kept when its own
            // PR_PRODUCT_ID is listed as ALT_ALT_PRODUCT_ID for that product in the same pillar,
            // state and branch.
            return new VProductDetailDaoImpl(userConn).select(VProductDetailDaoImpl.BRANCH
                    + " AND EXISTS (SELECT 1 FROM ALTERNATIVE_PRODUCT WHERE ALT_PILLAR_ID = PR_PILLAR_ID AND ALT_STATE_ID = PR_STATE_ID"
                    + " AND ALT_BRANCH_ID = PB_BRANCH_ID AND ALT_PRODUCT_ID = ? AND ALT_ALT_PRODUCT_ID = PR_PRODUCT_ID)",
                    pillarId, stateId, branchId, wholesaleCode, productId);
        } catch (VProductDetailDaoException e) {
            // Keeps the message and the cause, so callers of this DAO handle one exception type.
            throw new AlternativeProductDaoException(e.getMessage(), e);
        }
    }
}
