package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.CustomerMailboxDao;
import com.quaronor.model.dao.dao.CustomerProfileDao;
import com.quaronor.model.dao.dto.CustomerMailboxPk;
import com.quaronor.model.dao.dto.CustomerPk;
import com.quaronor.model.dao.dto.CustomerProfilePk;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerMailbox;
import com.quaronor.model.segment.db.CustomerProfile;
import com.quaronor.service.BusinessService;

/**
 * Look-ups of a customer: its details, its ordering profile and the account of its invoice mailbox.
 * Built anywhere without a checked exception; each look-up fails with a MetException.
 */
public class CustomerService extends BusinessService {

    /**
     * The names under which processException reports a failed look-up.
     */
    private static final String SERVICE_FIND_CUSTOMER = "findCustomer";
    private static final String SERVICE_FIND_CUSTOMER_PROFILE = "findCustomerProfile";
    private static final String SERVICE_FIND_CUSTOMER_MAILBOX = "findCustomerMailbox";

    /**
     * One per service instance; the DAOs, by contrast, are fetched on each call.
     */
    private TOAFactory toaFactory = new TOAFactory();

    /**
     * Nothing is looked up here, so construction cannot fail, unlike SupplierRepService.
     */
    public CustomerService() {
    }

    /** The customer with this key, or null. */
    public Customer findCustomer(PillarId pillarId, CustomerId customerId, StateId stateId) throws MetException {
        try {
            CustomerDao dao = (CustomerDao) getDAO(CustomerDao.class);
            // Any exception here, including a NullPointerException from a null id, is turned into
            // a MetException below.
            return toaFactory.getCustomerSegment(dao.findByPrimaryKey(
                    new CustomerPk(pillarId.internalValue(), customerId.internalValue(), stateId.internalValue())));
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER, e);
        }
    }

    /** The ordering profile of the customer, or null when the customer has none (is not registered). */
    public CustomerProfile findCustomerProfile(PillarId pillarId, StateId stateId, CustomerId customerId) throws MetException {
        try {
            CustomerProfileDao dao = (CustomerProfileDao) getDAO(CustomerProfileDao.class);
            // The parameters come state before customer, but the key is built pillar, customer,
            // state, as in findCustomer.
            return toaFactory.getCustomerProfileSegment(dao.findByPrimaryKey(
                    new CustomerProfilePk(pillarId.internalValue(), customerId.internalValue(), stateId.internalValue())));
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER_PROFILE, e);
        }
    }

    /** The mailbox id and password of the customer's invoice mailbox, or null when it has none. */
    public CustomerMailbox findCustomerMailbox(Customer customer) throws MetException {
        try {
            // A null customer fails here and is reported as a findCustomerMailbox failure.
            Customer.CustomerPK key = customer.getCustomerKey();
            CustomerMailboxDao dao = (CustomerMailboxDao) getDAO(CustomerMailboxDao.class);
            return toaFactory.getCustomerMailboxSegment(dao.findByPrimaryKey(new CustomerMailboxPk(
                    key.pillarId.internalValue(), key.customerId.internalValue(), key.stateId.internalValue())));
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER_MAILBOX, e);
        }
    }

    /**
     * Resolved on each call rather than held in a field.
     */
    private Object getDAO(Class daoInterface) throws Exception {
        return ((FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class)).getFirestormDAO(daoInterface);
    }
}
