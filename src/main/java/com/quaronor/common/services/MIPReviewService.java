/*
 * Answers questions about a customer's MIP account: whether one exists, the store it is tied to,
 * and the latest and previous promotions for the customer's state and brand. Every method first
 * finds the account by a key built from the literal "7", the customer's state value and the
 * customer id. It then reads stores or promotion views through DAOs obtained in the constructor
 * and converts them with a TOAFactory. The two promotion methods share the same brand-code and
 * state rules and differ only in which DAO query they call. Failures are rethrown as MetException
 * with the cause's message.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.MIPCustomerAccountDao;
import com.quaronor.model.dao.dao.MIPStoreDao;
import com.quaronor.model.dao.dao.VMIPPromotionDao;
import com.quaronor.model.dao.dto.MIPCustomerAccount;
import com.quaronor.model.dao.dto.VMIPPromotion;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.MIPStore;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.List;

public class MIPReviewService extends BusinessService {
  private FirestormDAOFactory   factory              = null;
  private MIPCustomerAccountDao mipCustomerAccountDao  = null;
  private MIPStoreDao           mipStoreDao           = null;
  private VMIPPromotionDao      vmipPromotionDao        = null;
  private TOAFactory            toaFactory           = null;

  /**
   * DAOs are assigned before the TOAFactory, so if any DAO lookup throws, toaFactory stays null
   * along with the unassigned DAOs, and later conversions fail and report MetException.
   */
  public MIPReviewService() {
    try{
      factory         = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
      mipCustomerAccountDao  = (MIPCustomerAccountDao)factory.getFirestormDAO(MIPCustomerAccountDao.class);
      mipStoreDao       = (MIPStoreDao)factory.getFirestormDAO(MIPStoreDao.class);
      vmipPromotionDao       = (VMIPPromotionDao)factory.getFirestormDAO(VMIPPromotionDao.class);
      toaFactory      = new TOAFactory();

    }catch(Exception exp){
      exp.printStackTrace();
    }
  }


  public MIPStore getRecentStoreForCustomer(Customer customerObject) throws MetException{
    MIPStore mipStore = null;
    MIPCustomerAccount  mipCustomerAccount  = null;

      try{
        // Example: a state value of 3 and customer id 1204 give the key "731204". A missing
        // account makes getMcaStoreId throw, and that is reported as MetException.
        mipCustomerAccount =mipCustomerAccountDao.findByPrimaryKey("7"+customerObject.getCustomerKey().stateId.internalValue()+ customerObject.getCustomerKey().customerId.internalValue());
        mipStore = this.toaFactory.getMIPStoreSeg(mipStoreDao.findByPrimaryKey(mipCustomerAccount.getMcaStoreId()));
      }catch(Exception exp){
        throw new MetException("MIPReviewService.getRecentStoreForCustomer: Exception while getting store name: \n" + exp.getMessage());
      }

      return mipStore;

  }

  public List getLatestPromoForCustomer(Customer customerObject) throws MetException{
    ArrayList   mipLatestPromoList         = new ArrayList();

    try{
      MIPCustomerAccount  mipCustomerAccount  = mipCustomerAccountDao.findByPrimaryKey("7"+customerObject.getCustomerKey().stateId.internalValue()+ customerObject.getCustomerKey().customerId.internalValue());
      // Brand id 6 maps to "IGA", 7 to "TBO" and 1 to "CBN"; any other id, or no account, leaves
      // the code empty, and it is passed to the DAO as is.
      String  mipBrandCode = "";
      if(null != mipCustomerAccount){
        if(mipCustomerAccount.getMcaAlmBrandId() == 6)
              mipBrandCode = "IGA";
            else
              if(mipCustomerAccount.getMcaAlmBrandId() == 7)
                mipBrandCode = "TBO";
                else
                  if(mipCustomerAccount.getMcaAlmBrandId() == 1)
                    mipBrandCode = "CBN";
      }

      // ACT customers are served NSW promotions
      StateId mipCustStateId = ((customerObject.getCustomerKey().stateId.equals(StateId.ACT))?StateId.NSW:customerObject.getCustomerKey().stateId);

      // The state sent is NSW for ACT customers and the customer's own state otherwise; each
      // promotion returned is converted, in order, into a raw List of VMIPPromotion segments.
      VMIPPromotion[] mipPromos  =  vmipPromotionDao.findLatestMIPPromotionByStateId(mipCustStateId.internalValue(),mipBrandCode);
      for(int idx=0;idx<mipPromos.length;idx++){
        mipLatestPromoList.add(this.toaFactory.getVMIPPromotionSeg(mipPromos[idx]));
      }
    }catch(Exception exp){
      throw new MetException("MIPReviewService.getLatestPromoForCustomer: Exception while getting latest Promo: \n" + exp.getMessage());
    }

    return mipLatestPromoList;

  }

  /**
   * Same account lookup, brand mapping and ACT-to-NSW rule as getLatestPromoForCustomer; only the
   * DAO query differs, so a change to either mapping must be made in both methods.
   */
  public List getPrevPromoForCustomer(Customer customerObject) throws MetException{
    ArrayList   mipPrevPromoList           = new ArrayList();

    try{

      MIPCustomerAccount  mipCustomerAccount  = mipCustomerAccountDao.findByPrimaryKey("7"+customerObject.getCustomerKey().stateId.internalValue() + customerObject.getCustomerKey().customerId.internalValue());

      String  mipBrandCode = "";
      if(null != mipCustomerAccount){
         if(mipCustomerAccount.getMcaAlmBrandId() == 6)
              mipBrandCode = "IGA";
            else
              if(mipCustomerAccount.getMcaAlmBrandId() == 7)
                mipBrandCode = "TBO";
                else
                  if(mipCustomerAccount.getMcaAlmBrandId() == 1)
                    mipBrandCode = "CBN";
      }

      // ACT customers are served NSW promotions
      StateId mipCustStateId = ((customerObject.getCustomerKey().stateId.equals(StateId.ACT))?StateId.NSW:customerObject.getCustomerKey().stateId);

      VMIPPromotion[] mipPromos  =  vmipPromotionDao.findPrevMIPPromotionByStateId(mipCustStateId.internalValue(),mipBrandCode);
      for(int idx=0;idx<mipPromos.length;idx++){
        mipPrevPromoList.add(this.toaFactory.getVMIPPromotionSeg(mipPromos[idx]));
      }

    }catch(Exception exp){
      throw new MetException("MIPReviewService.getPrevPromoForCustomer: Exception while getting prev Promo: \n" + exp.getMessage());
    }
    return mipPrevPromoList;
  }

/**
 * True only when an account row is found for the built key; a lookup failure becomes MetException
 * rather than false.
 */
public boolean isMIPCustomer(Customer customerObject) throws MetException{
    boolean isMIPCustomer = false;
    MIPCustomerAccount  mipCustomerAccount = null;

    try{
      mipCustomerAccount = mipCustomerAccountDao.findByPrimaryKey("7"+customerObject.getCustomerKey().stateId.internalValue()+customerObject.getCustomerKey().customerId.internalValue());
      if(mipCustomerAccount != null)
        isMIPCustomer = true;
    }catch(Exception exp){
      throw new MetException("MIPReviewService.isMIPCustomer: Exception while getting MIP customer data: \n" + exp.getMessage());
    }

    return isMIPCustomer;

  }


}
