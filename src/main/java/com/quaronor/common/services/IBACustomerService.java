package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.IBAStoresDao;
import com.quaronor.model.dao.dto.IBAStores;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

/**
 * The IBA (Key-Retailer rewards) customers: the stores of ALM customers.
 */
public class IBACustomerService extends BusinessService {

    private static final String SERVICE_ARCHIVE_CUSTOMERS = "archiveCustomers";

    /**
     * Archives the inactive IBA customers: the stores whose ALM customer has left the customer master are
     * removed with their quarter registrations (their ratings and audits stay as history).
     */
    public void archiveCustomers() throws MetException {
        try {
            FirestormDAOFactory factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            IBAStoresDao storesDao = (IBAStoresDao) factory.getFirestormDAO(IBAStoresDao.class);
            // An empty result deletes nothing and logs a count of 0.
            IBAStores[] inactive = storesDao.findWithoutAlmCustomer();
            for (int i = 0; i < inactive.length; i++) {
                // Logged before the delete, so the log keeps the store's details once its row is
                // gone.
                Log.info(this, "Archiving inactive IBA customer: store " + inactive[i].getIbsStoreId() + " "
                        + inactive[i].getIbsStoreName() + ", customer " + inactive[i].getIbsAlmCustomerId() + " of state " + inactive[i].getIbsStateId());
                // A failing delete ends the loop and skips the count log. The stores before it
                // have already been passed to delete.
                storesDao.delete(inactive[i].getIbsStoreId());
            }
            Log.info(this, inactive.length + " inactive IBA customers archived");
        } catch (Exception e) {
            throw processException(SERVICE_ARCHIVE_CUSTOMERS, e);
        }
    }
}
