/*
 * Maps Qda rows under an eight-column key and splits a customer's currently running rows by parcel
 * deal id. findAllByCustomer takes the rows whose id is one of the two listed values, and
 * findAllParcelDealsForCustomer takes those with any other id. Both build their SQL from the same
 * two constants with a different middle piece.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.QdaDao;
import com.quaronor.model.dao.dto.Qda;
import com.quaronor.model.dao.dto.QdaPk;
import com.quaronor.model.dao.exceptions.QdaDaoException;

import java.sql.Connection;

public class QdaDaoImpl extends AbstractDaoImpl<Qda, QdaDaoException> implements QdaDao {

    public QdaDaoImpl() {
        this(null);
    }

    public QdaDaoImpl(Connection conn) {
        super(conn, Qda.class, QdaDaoException.class, "QD_PILLAR_ID", "QD_STATE_ID", "QD_MAJOR_GROUP_ID", "QD_WHOLESALE_CODE", "QD_BRANCH_ID", "QD_PRODUCT_ID", "QD_PARCEL_DEAL_ID", "QD_LINE_NUMBER");
    }

    public QdaPk insert(Qda dto) throws QdaDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(QdaPk pk, Qda dto) throws QdaDaoException {
        updateRow(pk, dto);
    }

    public void delete(QdaPk pk) throws QdaDaoException {
        deleteRow(pk);
    }

    public int count(QdaPk pk) throws QdaDaoException {
        return countRow(pk);
    }

    public Qda[] findAllByPillarAndBranch(String pillarId, String branchId) throws QdaDaoException {
        return select("QD_PILLAR_ID = ? AND QD_BRANCH_ID = ?", pillarId, branchId);
    }

    /**
     * Ends on QD_PARCEL_DEAL_ID and a space, so it only forms valid SQL once an IN or NOT IN list
     * is added. Its five placeholders bind pillar, state, major group, wholesale code and branch,
     * in that order.
     */
    private static final String CUSTOMER_QDAS = "QD_PILLAR_ID = ? AND QD_STATE_ID = ? AND QD_MAJOR_GROUP_ID = ? AND QD_WHOLESALE_CODE = ?"
            + " AND QD_BRANCH_ID = ? AND CURRENT_DATE BETWEEN CAST(QD_QDA_START AS DATE) AND CAST(QD_QDA_END AS DATE) AND QD_PARCEL_DEAL_ID ";
    /**
     * Starts with a space so it joins cleanly after the closing parenthesis of the value list.
     */
    private static final String BY_PRODUCT = " ORDER BY QD_PRODUCT_ID, QD_PARCEL_DEAL_ID, QD_LINE_NUMBER";

    public Qda[] findAllByCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId)
            throws QdaDaoException {
        // In SQL a row with a NULL parcel deal id satisfies neither IN nor NOT IN, so neither
        // finder returns it.
        return select(CUSTOMER_QDAS + "IN ('', '0')" + BY_PRODUCT, pillarId, stateId, majorGroupId, wholesaleCode, branchId);
    }

    public Qda[] findAllParcelDealsForCustomer(String pillarId, String stateId, String majorGroupId, String wholesaleCode, String branchId)
            throws QdaDaoException {
        return select(CUSTOMER_QDAS + "NOT IN ('', '0')" + BY_PRODUCT, pillarId, stateId, majorGroupId, wholesaleCode, branchId);
    }
}
