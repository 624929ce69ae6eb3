/*
 * Maps Supplier rows keyed by pillar, state and supplier id. It offers CRUD, a count by key, and
 * finders by state, by supplier and state, by master supplier, and by full key.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.SupplierDao;
import com.quaronor.model.dao.dto.Supplier;
import com.quaronor.model.dao.dto.SupplierPk;
import com.quaronor.model.dao.exceptions.SupplierDaoException;

import java.sql.Connection;

public class SupplierDaoImpl extends AbstractDaoImpl<Supplier, SupplierDaoException> implements SupplierDao {

    public SupplierDaoImpl() {
        this(null);
    }

    public SupplierDaoImpl(Connection conn) {
        super(conn, Supplier.class, SupplierDaoException.class, "SU_PILLAR_ID", "SU_STATE_ID", "SU_ID");
    }

    public SupplierPk insert(Supplier dto) throws SupplierDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(SupplierPk pk, Supplier dto) throws SupplierDaoException {
        updateRow(pk, dto);
    }

    public void delete(SupplierPk pk) throws SupplierDaoException {
        deleteRow(pk);
    }

    public int count(SupplierPk pk) throws SupplierDaoException {
        return countRow(pk);
    }

    public Supplier[] findAllByState(String stateId) throws SupplierDaoException {
        // Pillar is not in the condition, so the state's suppliers under every pillar come back.
        return select("SU_STATE_ID = ?", stateId);
    }

    public Supplier[] findBySupplierAndState(String supplierId, String stateId) throws SupplierDaoException {
        // Without the pillar, one supplier id can match a row in each pillar, hence the array
        // result.
        return select("SU_ID = ? AND SU_STATE_ID = ?", supplierId, stateId);
    }

    public Supplier[] findChildSuppliers(String pillarId, String stateId, String masterSupplierId) throws SupplierDaoException {
        // Child suppliers are the rows whose SU_SUPPLIER_MASTER_ID equals the given id, within the
        // same pillar and state.
        return select("SU_PILLAR_ID = ? AND SU_STATE_ID = ? AND SU_SUPPLIER_MASTER_ID = ?", pillarId, stateId, masterSupplierId);
    }

    public Supplier findByPrimaryKey(String pillarId, String stateId, String supplierId) throws SupplierDaoException {
        return selectByKey(pillarId, stateId, supplierId);
    }
}
