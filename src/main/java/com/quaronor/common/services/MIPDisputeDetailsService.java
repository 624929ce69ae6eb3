/*
 * Looks up one rebate by its id and returns it as a VMIPRebate segment, using a DAO obtained from
 * the Firestorm factory at construction.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.VMIPRebateDao;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.MIPRebateId;
import com.quaronor.model.segment.db.VMIPRebate;
import com.quaronor.service.BusinessService;

public class MIPDisputeDetailsService extends BusinessService {
  private FirestormDAOFactory   factory              = null;
  private TOAFactory            toaFactory           = null;
  private VMIPRebateDao         vmipRebateDao            = null;


  /**
   * If the DAO lookup throws, the trace is printed and vmipRebateDao stays null, so
   * getRebateDetails then fails and reports a MetException.
   */
  public MIPDisputeDetailsService() {
    try{
      factory         = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
      toaFactory      = new TOAFactory();
      vmipRebateDao             = (VMIPRebateDao)factory.getFirestormDAO(VMIPRebateDao.class);
    }catch(Exception exp){
      exp.printStackTrace();
    }
  }


    /**
     * Unwraps the id, reads the rebate view row, converts it with the TOAFactory, and rethrows any
     * failure as MetException with the cause's message.
     */
    public VMIPRebate getRebateDetails(MIPRebateId mipRebateId)  throws MetException{
    VMIPRebate vmipRebateRet = null;

    try{
          com.quaronor.model.dao.dto.VMIPRebate vmipRebate =  vmipRebateDao.findMIPRebatesByRebateId(mipRebateId.internalValue());
          vmipRebateRet = this.toaFactory.getVMIPRebateSeg(vmipRebate);

    }catch(Exception exp){
      throw new MetException("MIPDisputeDetailsService.getRebateDetails: Exception while getting rebate details: \n" + exp.getMessage());
    }
    return  vmipRebateRet;

    }
}
