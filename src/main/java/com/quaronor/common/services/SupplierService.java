package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.SupplierDao;
import com.quaronor.model.dao.dto.Supplier;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplier look-ups: the name of a supplier and the suppliers that a master supplier stands for.
 */
public class SupplierService extends BusinessService {

    private static final String SERVICE_FIND_SUPPLIER_NAMES = "findSupplierNames";

    private static final String SERVICE_FIND_CHILD_SUPPLIER_IDS = "findChildSupplierIds";

    private SupplierDao supplierDao;

    /**
     * As in SupplierRepService, the DAO is resolved once and a failure surfaces from the
     * constructor.
     */
    public SupplierService() throws Exception {
        FirestormDAOFactory daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        supplierDao = (SupplierDao) daoFactory.getFirestormDAO(SupplierDao.class);
    }

    /**
     * The name of the supplier in the state: its distinct names over the pillars, joined by ", ";
     * null when the state has no supplier of that id.
     */
    public String findSupplierNames(String supplierId, String stateId) throws MetException {
        try {
            // Keeps first-seen order and drops repeats after trimming. Example: "ACME", "ACME "
            // and "Acme Pty" give "ACME, Acme Pty".
            Set names = new LinkedHashSet();
            Supplier[] suppliers = supplierDao.findBySupplierAndState(supplierId, stateId);
            for (int i = 0; i < suppliers.length; i++) {
                // Null names are skipped. If every name is null, the result is null, the same as
                // for no supplier.
                if (suppliers[i].getSuSupplierName() != null) names.add(suppliers[i].getSuSupplierName().trim());
            }
            return names.isEmpty() ? null : String.join(", ", names);
        } catch (Exception e) {
            throw processException(SERVICE_FIND_SUPPLIER_NAMES, e);
        }
    }

    /**
     * The ids (Strings) of the suppliers whose master supplier is the given one; null when it has none.
     */
    public List findChildSupplierIds(PillarId pillarId, StateId stateId, SupplierId supplierId) throws MetException {
        try {
            Supplier[] children = supplierDao.findChildSuppliers(pillarId.internalValue(), stateId.internalValue(), supplierId.internalValue());
            // No children gives null, not an empty list; callers must check for null before
            // iterating.
            if (children.length == 0) return null;
            List ids = new ArrayList();
            for (int i = 0; i < children.length; i++) ids.add(children[i].getSuId());
            return ids;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CHILD_SUPPLIER_IDS, e);
        }
    }
}
