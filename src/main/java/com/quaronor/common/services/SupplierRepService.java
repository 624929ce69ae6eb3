/*
 * Looks up one supplier representative by pillar, state and id. The constructor fetches the
 * representative DAO from the Firestorm factory once, and each lookup reads a row by primary key
 * and converts it into a segment with TOAFactory.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.SuppRepDao;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierRepId;
import com.quaronor.model.segment.db.SupplierRep;
import com.quaronor.service.BusinessService;

/**
 * Look-up of a supplier representative: its supplier, name and the approval rules of its turn-in orders.
 */
public class SupplierRepService extends BusinessService {

    private static final String SERVICE_FIND_SUPPLIER_REP = "findSupplierRep";

    private SuppRepDao suppRepDao;

    private TOAFactory toaFactory = new TOAFactory();

    /**
     * Unlike CustomerService, which gets its DAOs on each call, this constructor throws when the
     * factory lookup fails, so callers must handle a checked exception to build the service.
     */
    public SupplierRepService() throws Exception {
        FirestormDAOFactory daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        suppRepDao = (SuppRepDao) daoFactory.getFirestormDAO(SuppRepDao.class);
    }

    /** The representative of the pillar and state with this id, or null. */
    public SupplierRep findSupplierRep(PillarId pillarId, StateId stateId, SupplierRepId supplierRepId) throws MetException {
        try {
            // The key parts are passed in the order pillar, state, representative id.
            return toaFactory.getSupplierRepSegment(suppRepDao.findByPrimaryKey(pillarId.internalValue(), stateId.internalValue(),
                    supplierRepId.internalValue()));
        } catch (Exception e) {
            // Any failure, including a null argument, is rethrown as the exception
            // processException builds under the name "findSupplierRep".
            throw processException(SERVICE_FIND_SUPPLIER_REP, e);
        }
    }
}
