/*
 * Fetches a customer's allowances and returns them as a list of segment objects. The constructor
 * gets the Firestorm DAO factory and the allowance DAO. findAllowances queries by the customer's
 * pillar, state and customer id, converts the DTO array with TOAFactory, and wraps any failure in
 * a MetException labelled findAllowance.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.List;

public class AllowanceService extends BusinessService
{
    private static final String SERVICE_FIND_ALLOWANCE = "findAllowance";
    private static final List EMPTY_MAP = new ArrayList(0);

    private FirestormDAOFactory daoFactory;
    private TOAFactory toaFactory = new TOAFactory();

    private com.quaronor.model.dao.dao.AllowanceDao allowanceDao;

    /**
     * Unlike the query method, the constructor does not wrap its errors, so a failed factory or
     * DAO lookup reaches the caller as a plain Exception.
     */
    public AllowanceService() throws Exception
    {
        daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        allowanceDao = (com.quaronor.model.dao.dao.AllowanceDao) daoFactory.getFirestormDAO(com.quaronor.model.dao.dao.AllowanceDao.class);
    }

    /**
     * The customer and its key must be non-null; otherwise the NullPointerException is caught
     * below and rethrown through processException.
     */
    public List findAllowances(Customer customer) throws MetException
    {
        try
        {
            // For any pillar other than ALM or CSD this array stays null and that null is what
            // getDTOArrayAsSegmentList receives.
            com.quaronor.model.dao.dto.Allowance[] allowanceDtos = null;
            // allowances are only looked up for the ALM and CSD pillars
            if (PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
                || PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue()))
            {
                allowanceDtos =
                    allowanceDao.findAllByCustomer(
                        customer.getCustomerKey().pillarId.internalValue(),
                        customer.getCustomerKey().stateId.internalValue(),
                        customer.getCustomerKey().customerId.internalValue());
            }
            Object obj = toaFactory.getDTOArrayAsSegmentList(allowanceDtos, com.quaronor.model.dao.dto.Allowance.class);
            return (List) obj;
        }
        catch (Exception e)
        {
            throw processException(SERVICE_FIND_ALLOWANCE, e);
        }
    }
}
