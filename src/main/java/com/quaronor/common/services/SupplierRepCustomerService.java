/*
 * Finds customers for a supplier representative and lets the rep log in as one chosen customer.
 * Each search method loads customer DTOs through the Firestorm DAOs and converts them to segment
 * objects with the TOA factory. It then passes the list through filterMajorGrpIds, which keeps
 * only customers whose profile and major group exist and are not blocked for turn-in.
 * loginRepAsCustomer applies the same block checks, plus a trading-type check, to one customer. On
 * success it returns that customer's segment, with its business id taken from its branch, together
 * with the profile.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.core.mvc.FieldUtility;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.BranchDao;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.CustomerProfileDao;
import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.CustomerPk;
import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.dto.MajorGroupPk;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.SearchPattern;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.db.Branch;
import com.quaronor.model.segment.db.CustomerProfile;
import com.quaronor.service.BusinessService;
import com.quaronor.service.ServiceResult;

import java.util.ArrayList;
import java.util.List;

public class SupplierRepCustomerService extends BusinessService
{
    private CustomerId    customerId;
    private StateId       stateId;
    private CustomerProfileDao customerprofileDao;
    private CustomerDao   customerDao;
    private BranchDao     branchDao;
    private FirestormDAOFactory factory;
    private TOAFactory toaFactory;
    private PillarId pillarId;
    private MajorGroupDao majorGrpDao;

    /**
     * Operation names handed to processException so a converted failure is tagged with the method
     * it came from.
     */
    private static final String SERVICE_LOGIN_CUSTOMER = "loginRepAsCustomer";
    private static final String SERVICE_FIND_CUSTOMER_MAJORGROUP = "findCustomerMajorGroup";

    /**
     * Looks up the DAO factory and the four DAOs once, for use by every method. If a lookup
     * throws, the exception is only printed, and the DAO fields not yet assigned stay null.
     */
    public SupplierRepCustomerService()
    {
        try {
            factory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            customerDao = (CustomerDao)factory.getFirestormDAO(CustomerDao.class);
            branchDao = (BranchDao)factory.getFirestormDAO(BranchDao.class);
            customerprofileDao = (CustomerProfileDao)factory.getFirestormDAO(CustomerProfileDao.class);
            majorGrpDao = (MajorGroupDao)factory.getFirestormDAO(MajorGroupDao.class);
            toaFactory = new TOAFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by name within one pillar and state and returns the filtered segment list, or null
     * if any step throws.
     */
    public List findCustomersByName (PillarId pillarId, StateId stateId, SearchPattern pattern)
    {
        try {

            List list = new ArrayList();
            Customer[] customer = customerDao.findCustomersByName(pillarId.internalValue(), stateId.internalValue(), pattern.internalValue());
            list = toaFactory.getDTOArrayAsSegmentList(customer, Customer.class);
            return filterMajorGrpIds(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as the name search, but the pattern is matched by suburb.
     */
    public List findCustomersBySuburb (PillarId pillarId, StateId stateId, SearchPattern pattern)
    {
        try {

            List list = new ArrayList();
            Customer[] customer = customerDao.findCustomersBySuburb(pillarId.internalValue(), stateId.internalValue(), pattern.internalValue());
            list = toaFactory.getDTOArrayAsSegmentList(customer, Customer.class);
            return filterMajorGrpIds(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Tries the pattern first as a major group key and falls back to a search by group name only
     * when that finds no customers.
     */
    public List findCustomersByMjrGrp (PillarId pillarId, StateId stateId, SearchPattern pattern)
    {
        try {

            List list = new ArrayList();
            Customer[] customer = customerDao.findCustomersByMjrGrp(pillarId.internalValue(), stateId.internalValue(), pattern.internalValue());
            if(customer.length==0){
                // no direct match: treat the pattern as a major group name and collect the customers of each match
                MajorGroup[] majorGrp = majorGrpDao.findAllByPillarStateAndName(pillarId.internalValue(), stateId.internalValue(), pattern.internalValue());
                // A null result from the name lookup leaves the list empty, so the method returns
                // an empty filtered list rather than null.
                if(majorGrp!=null){
                    for(int i=0;i<majorGrp.length;i++){
                        // Each matched group's id is turned into a string and used as the pattern
                        // for a fresh customer search. The results of all groups are appended in
                        // the order the groups came back.
                        customer =customerDao.findCustomersByMjrGrp(pillarId.internalValue(), stateId.internalValue(), majorGrp[i].getMgMajorGrpId().toString());
                        list.addAll(toaFactory.getDTOArrayAsSegmentList(customer, Customer.class));
                    }
                }
            }else{
                list = toaFactory.getDTOArrayAsSegmentList(customer, Customer.class);
            }
            return filterMajorGrpIds(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new list in input order holding only customers whose profile and major group were
     * both found and neither has its block-turn-in flag set. Every element must be a segment
     * Customer, or the cast throws and the method returns null. Example: for three customers where
     * only the second customer's group is blocked, the result holds the first and third.
     */
    public List filterMajorGrpIds (List list)
    {
        try {

            List filteredList = new ArrayList();
            CustomerService custService = new CustomerService();
            MajorGroupService service = new MajorGroupService();
            for(int i=0;i<list.size();i++){
                com.quaronor.model.segment.db.Customer cust = (com.quaronor.model.segment.db.Customer)list.get(i);
                boolean invalidGroup = false;
                // The group and profile are fetched per customer with that customer's own pillar
                // and state, so n customers cost 2n service calls.
                com.quaronor.model.segment.db.MajorGroup majorGrp = service.findMajorGroupById(cust.getCustomerKey().pillarId, cust.getCustomerKey().stateId, cust.majorGroupId);
                CustomerProfile customerProfile = custService.findCustomerProfile(cust.getCustomerKey().pillarId, cust.getCustomerKey().stateId, cust.customerId);
                // The null checks come before the flag reads, so short-circuit evaluation never
                // reads a flag through a null reference.
                if(customerProfile != null && majorGrp != null && !customerProfile.blockTurninFlag.internalValue() && !majorGrp.blockTurninFlag.internalValue())
                    filteredList.add(cust);
                else
                    invalidGroup = true;
            }
            return filteredList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Problems are recorded as messages on the result instead of being thrown, so callers must
     * inspect the result. The customer and profile objects are added only when nothing is blocked
     * and the customer is trading.
     */
    public ServiceResult loginRepAsCustomer (PillarId pillarId, CustomerId customerId, StateId stateId, SupplierId supId)
    throws MetException
    {

        ServiceResult result = new ServiceResult();

       try {


            //validate customer id
            if (!FieldUtility.isStringFieldPopulated(customerId))
                result.addMessage(MessageCodes.MANDATORY_FIELD, null, CustomerId.class);

           if (!FieldUtility.isFieldPopulated(stateId))
                result.addMessage(MessageCodes.NO_STATE, null, StateId.class);

            // The lookups still run after a failed field check above, so one call can collect
            // several messages.
            CustomerService custService = new CustomerService();
            CustomerProfile customerProfile = custService.findCustomerProfile(pillarId, stateId, customerId);
            if (customerProfile == null) {
                result.addMessage(MessageCodes.LOGIN_INVALID, null, CustomerId.class);
            }else{
                com.quaronor.model.segment.db.Customer cust = custService.findCustomer (pillarId, customerId, stateId);
                boolean invalidGroup = false;
                boolean nonTradingCust = false;
                MajorGroupService service = new MajorGroupService();
                com.quaronor.model.segment.db.MajorGroup majorGrp = service.findMajorGroupById(pillarId, stateId, cust.majorGroupId);
                // A missing major group is handled the same way as a blocked one and produces
                // LOGIN_INVALID.
                if(customerProfile.blockTurninFlag.internalValue() || majorGrp == null || majorGrp.blockTurninFlag.internalValue()){
                    invalidGroup = true;
                    result.addMessage(MessageCodes.LOGIN_INVALID, null, CustomerId.class);
                }
                // A trading type of "N" marks a non-trading customer. This check is independent of
                // the block check, so both messages can appear together.
                if("N".equals(cust.tradingType.internalValue()))
                {
                    nonTradingCust = true;
                    result.addMessage(MessageCodes.NON_TRADING_CUSTOMER, null, CustomerId.class);
                }
                if(!invalidGroup && !nonTradingCust){
                    // The customer is reloaded by primary key so the returned segment is built
                    // straight from the DTO. The key argument order is pillar, customer, state.
                    CustomerPk customerPk = new CustomerPk(pillarId.internalValue(), customerId.internalValue(), stateId.internalValue());
                    Customer customer = customerDao.findByPrimaryKey(customerPk);
                    com.quaronor.model.segment.db.Customer customerSeg = toaFactory.getCustomerSegment(customer);

                    // The branch is found from the customer's pillar, state and branch id, and its
                    // business id is copied onto the returned customer segment.
                    Branch branch = toaFactory.getBranchSegment(branchDao.findWhereBrPillarIdBrStateIdBrBranchIdEquals(cust.getCustomerKey().pillarId.internalValue(), cust.getCustomerKey().stateId.internalValue(), cust.branchId.internalValue()));
                    customerSeg.businessId = branch.businessId;
                    // The result holds the customer segment first and the profile second.
                    result.addObject(customerSeg);
                    result.addObject(customerProfile);
                }
            }

           if (!result.isInError())
                return result;

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed, then converted by processException under the login
            // operation name and thrown as MetException.
            throw processException(SERVICE_LOGIN_CUSTOMER, e);
        }
    }
    
    /**
     * Builds the major group key from the customer's pillar, group id and state (in that order),
     * loads the DTO and converts it to a segment. Failures are converted under
     * SERVICE_FIND_CUSTOMER_MAJORGROUP.
     */
    public com.quaronor.model.segment.db.MajorGroup findCustomerMajorGroup(com.quaronor.model.segment.db.Customer customer) throws MetException
    {
        try {        

            MajorGroupPk majorGroupPk = new MajorGroupPk(customer.getCustomerKey().pillarId.internalValue(), customer.majorGroupId.internalValue(), customer.getCustomerKey().stateId.internalValue());
            MajorGroup majorGroupDTO = majorGrpDao.findByPrimaryKey(majorGroupPk);
            return toaFactory.getMajorGroupSegment(majorGroupDTO);

        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER_MAJORGROUP, e);
        }
    }
}
