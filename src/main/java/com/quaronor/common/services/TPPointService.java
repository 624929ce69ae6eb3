package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.TPPointDao;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.TPPoint;
import com.quaronor.model.segment.db.TPPointDetail;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes customer promotion points through TPPointDao, converting between DAO DTOs and
 * segment objects with TOAFactory.
 */
public class TPPointService extends BusinessService {
    //-------------------------------------------------------------------------
    // SERVICES
    //-------------------------------------------------------------------------
    private static final String SERVICE_FIND_TPPOINTS_FOR_CUSTOMER = "findTPPointsForCustomer";
    private static final String SERVICE_UPDATE_TPPOINTS_FOR_CUSTOMER = "updateTPPointsForCustomer";
    //-------------------------------------------------------------------------
    // SERVICE ATTRIBUTES
    //-------------------------------------------------------------------------
    /**
     * Internal reference to the FirestormDAOFactory so that the Dao
     * used by this service can be obtained
     */
    private FirestormDAOFactory daoFactory;
    /**
     * References to a TOAFactory to use to convert Segment objects into
     * DTO objects and vice versa.
     */
    private TOAFactory toaFactory = new TOAFactory();
    /**
     * Reference to the Dao to use for this service.
     */
    private TPPointDao tpPointDao;

    /**
     *  This constructor obtains resources that may be required during the
     *  lifetime of the service
     * @throws {@link java.lang.Exception} Thrown if the constructor is unable
     * to create the <code>FirestormDAOFactory</code>.
     */
    public TPPointService() throws Exception {
        // The DAO is obtained once here and reused for every call on this service instance, so a
        // failure to get it makes construction throw.
        daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        tpPointDao = (TPPointDao)daoFactory.getFirestormDAO(TPPointDao.class);
    }

    /**
     * Looks up the customer's point details for the promotion code configured for the customer's
     * state.
     */
    public TPPointDetail findHopTpPointList(Customer customer) throws MetException {
        try{
            List tpPointDetailSegmentList = new ArrayList();
            // The promotion code depends on the customer's state, so customers in different states
            // are read under different codes.
            String promoCode = Config.getTPPromotionCode(customer.stateId);

            // get the dto and convert it to a segment
            com.quaronor.model.dao.dto.TPPointDetail tpPointDetailDaoList = tpPointDao.findPromoDetailsByPrimaryKey(
                                                customer.getCustomerKey().pillarId.internalValue(),
                                                customer.getCustomerKey().stateId.internalValue(),
                                                customer.customerId.internalValue(),
                                                promoCode);

            Log.debug(this, "************ TPPointService-findHopTpPointList() point details ="+tpPointDetailDaoList.toString()+"==");

            TPPointDetail tpPointDetailSegment = toaFactory.getTPPointDetailsSegment(tpPointDetailDaoList);

            return tpPointDetailSegment;
        }catch (Exception e) {
            // Every failure, including conversion and logging errors, is reported under the find
            // service name.
            throw processException(SERVICE_FIND_TPPOINTS_FOR_CUSTOMER, e);
        }
    }
    /**
     * Writes the given points back, keyed by the primary key built from the converted DTO.
     */
    public void updateHopTpCustomerPoint(TPPoint tpPoint) throws MetException {
        try {

            // This local shares the field's name, so the DAO below has to be reached through this.
            com.quaronor.model.dao.dto.TPPoint tpPointDao = null;
            if(tpPoint != null){
            tpPointDao = toaFactory.getTPPointDTO(tpPoint);
            }
            Log.debug(this, "************ TPPointService-updateHopTpCustomerPoint(): "+tpPointDao.toString()+"==");
            this.tpPointDao.update(tpPointDao.createPk(),tpPointDao);

        }catch (Exception e) {
            // Every failure is reported under the update service name.
            throw processException(SERVICE_UPDATE_TPPOINTS_FOR_CUSTOMER, e);
        }

    }


}
