/*
 * Returns review data for one store in a state promotion: all rebate rows for that store and
 * promotion, and the promotion's own details. Both methods read view DTOs through DAOs taken from
 * the Firestorm factory in the constructor, convert them with a TOAFactory and rethrow failures as
 * MetException.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.VMIPPromotionDao;
import com.quaronor.model.dao.dao.VMIPRebateDao;
import com.quaronor.model.dao.dto.VMIPRebate;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.MIPStatePromoId;
import com.quaronor.model.field.MIPStoreId;
import com.quaronor.model.segment.db.VMIPPromotion;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.List;

public class MIPReviewDetailsService extends BusinessService {
  private FirestormDAOFactory   factory              = null;
  private TOAFactory            toaFactory           = null;
  private VMIPRebateDao         vmipRebateDao             = null;
  private VMIPPromotionDao      vmipPromotionDao        = null;

  /**
   * If a DAO lookup throws, the trace is printed and the remaining fields stay null, so later
   * calls report MetException.
   */
  public MIPReviewDetailsService() {
    try{
      factory         = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
      toaFactory      = new TOAFactory();
      vmipPromotionDao       = (VMIPPromotionDao)factory.getFirestormDAO(VMIPPromotionDao.class);
      vmipRebateDao             = (VMIPRebateDao)factory.getFirestormDAO(VMIPRebateDao.class);


    }catch(Exception exp){
      exp.printStackTrace();
    }
  }

  /**
   * Returns a raw List whose elements are VMIPRebate segments in DAO order; it is empty when no
   * rebates match.
   */
  public List getReviewDetails(MIPStoreId mipStoreId,MIPStatePromoId mipStatePromoId)  throws MetException{
    ArrayList   mipReviewDeatilsList         = new ArrayList();

    try{
        // The DAO takes the state promo id first and the store id second, the reverse of this
        // method's parameters.
        VMIPRebate[] mipRebates = vmipRebateDao.findMIPRebatesByStoreIdStatePromoId(mipStatePromoId.internalValue(),mipStoreId.internalValue());

        for(int idx=0;idx<mipRebates.length;idx++){
          mipReviewDeatilsList.add(this.toaFactory.getVMIPRebateSeg(mipRebates[idx]));
        }
    }catch(Exception exp){
    throw new MetException("MIPReviewDetailsService.getReviewDeatils: Exception while getting review details: \n" + exp.getMessage());
    }
    return mipReviewDeatilsList;

  }

  /**
   * Reads one promotion view row by state promo id and converts it to a VMIPPromotion segment.
   */
  public VMIPPromotion getPromoDetailsByStatePromoId(MIPStatePromoId mipStatePromoId)  throws MetException{
    VMIPPromotion  vmipPromotion           =null;

    try{
      com.quaronor.model.dao.dto.VMIPPromotion mipPromo = vmipPromotionDao.findMIPPromotionByStatePromoId(mipStatePromoId.internalValue());
      vmipPromotion = this.toaFactory.getVMIPPromotionSeg(mipPromo);
    }catch(Exception exp){
      throw new MetException("MIPReviewService.getLatestNatPromoForCustomer: Exception while getting latest National Promo: \n" + exp.getMessage());
    }

    return vmipPromotion;

  }

}
