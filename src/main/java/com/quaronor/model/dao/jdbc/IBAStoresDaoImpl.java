/*
 * Reads and deletes IBA_STORES rows keyed by IBS_STORE_ID: it finds stores with no matching ALM
 * customer and removes a store together with its register entries.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.IBAStoresDao;
import com.quaronor.model.dao.dto.IBAStores;
import com.quaronor.model.dao.exceptions.IBAStoresDaoException;

import java.sql.Connection;

public class IBAStoresDaoImpl extends AbstractDaoImpl<IBAStores, IBAStoresDaoException> implements IBAStoresDao {

    public IBAStoresDaoImpl() {
        this(null);
    }

    public IBAStoresDaoImpl(Connection conn) {
        super(conn, IBAStores.class, IBAStoresDaoException.class, "IBS_STORE_ID");
    }

    /**
     * The correlated NOT EXISTS reads the outer row's unqualified IBS_ALM_CUSTOMER_ID and
     * IBS_STATE_ID, so a store is returned only when no CUSTOMER row in pillar 'ALM' has both that
     * customer id and that state.
     */
    public IBAStores[] findWithoutAlmCustomer() throws IBAStoresDaoException {
        return select("NOT EXISTS (SELECT 1 FROM CUSTOMER C WHERE C.CU_PILLAR_ID = 'ALM'"
                + " AND C.CU_CUSTOMER_ID = IBS_ALM_CUSTOMER_ID AND C.CU_STATE_ID = IBS_STATE_ID)");
    }

    public void delete(int storeId) throws IBAStoresDaoException {
        // Register rows go first, so none is left naming a store id that no longer exists.
        execute("DELETE FROM IBA_STORE_REGISTER WHERE IBR_STORE_ID = ?", storeId);
        execute("DELETE FROM IBA_STORES WHERE IBS_STORE_ID = ?", storeId);
    }
}
