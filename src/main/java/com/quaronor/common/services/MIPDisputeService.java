/*
 * Records a customer's dispute comment on a rebate and logs that change, and also serves
 * single-store and single-rebate lookups. updateDisputeDetails reads the rebate view first, writes
 * the comment through MIPRebateDao, and calls updatePropertLog only after exactly one row changes,
 * inserting a changelog entry built from the earlier read. The DAOs come from the Firestorm
 * factory in the constructor, and a TOAFactory turns DAO results into segments. Failures are
 * rethrown as MetException with the cause's message.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.MIPPropertyChangelogDao;
import com.quaronor.model.dao.dao.MIPRebateDao;
import com.quaronor.model.dao.dao.MIPStoreDao;
import com.quaronor.model.dao.dao.VMIPRebateDao;
import com.quaronor.model.dao.dto.MIPPropertyChangelog;
import com.quaronor.model.dao.dto.VMIPRebate;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.MIPCustomerComment;
import com.quaronor.model.field.MIPRebateId;
import com.quaronor.model.field.MIPStoreId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.MIPStore;
import com.quaronor.service.BusinessService;

public class MIPDisputeService extends BusinessService {
  private FirestormDAOFactory   factory                             = null;
  private TOAFactory            toaFactory                          = null;
  private MIPRebateDao          mipRebateDao                        = null;
  private MIPStoreDao           mipStoreDao                         = null;
  private VMIPRebateDao         vmipRebateDao                       = null;
  private MIPPropertyChangelogDao   mipPropertyChangelogDao             = null;

  /**
   * DAOs are assigned in order; if one lookup throws, the trace is printed and that field and the
   * later ones stay null, so methods using them fail and report MetException.
   */
  public MIPDisputeService() {
    try{
      factory         = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
      toaFactory      = new TOAFactory();
      mipRebateDao             = (MIPRebateDao)factory.getFirestormDAO(MIPRebateDao.class);
      mipStoreDao              = (MIPStoreDao)factory.getFirestormDAO(MIPStoreDao.class);
      vmipRebateDao            = (VMIPRebateDao)factory.getFirestormDAO(VMIPRebateDao.class);
      mipPropertyChangelogDao  = (MIPPropertyChangelogDao)factory.getFirestormDAO(MIPPropertyChangelogDao.class);
    }catch(Exception exp){
      exp.printStackTrace();
    }
  }

  public boolean  updateDisputeDetails(MIPRebateId mipRebateId,MIPCustomerComment mipCustomerComment,Customer customerObject) throws MetException{
    boolean   isDisputed  = false;

    try{
      // Read before the update; the changelog entry takes its rebate id and current version from
      // this row.
      com.quaronor.model.dao.dto.VMIPRebate vmipRebate =vmipRebateDao.findMIPRebatesByRebateId(mipRebateId.internalValue());
      int rowsUpdated  = mipRebateDao.update(mipRebateId.internalValue(),mipCustomerComment.internalValue());

      // Any count other than exactly one, including zero when no rebate matches, returns false and
      // writes no changelog entry.
      if(rowsUpdated == 1){
        isDisputed = true;

        //update property change log
        updatePropertLog(vmipRebate,mipCustomerComment,customerObject);


      }
    }catch(Exception exp){
      throw new MetException("MIPDisputeService.updateDisputeDetails: Exception while updating dispute details: \n" + exp.getMessage());
    }

    return   isDisputed;
  }


  /**
   * Builds a changelog row that names the rebate entity and its customerComment property, with the
   * rebate id as text, its version, the new comment, and the customer's id and name as the
   * changing user; the previous value is set to the empty string and is not read from the rebate.
   * Only the insert sits in the try block, so a null rebate, comment or customer throws an
   * unchecked exception here rather than MetException, though updateDisputeDetails wraps it.
   */
  public void updatePropertLog(com.quaronor.model.dao.dto.VMIPRebate vmipRebate,MIPCustomerComment mipCustomerComment,Customer customerObject) throws MetException{
    MIPPropertyChangelog mipPropertyChangelog = new MIPPropertyChangelog();
    mipPropertyChangelog.setMpcEntityName("rebate");
    mipPropertyChangelog.setMpcEntityId(new Integer(vmipRebate.getMrRebateId()).toString());
    mipPropertyChangelog.setMpcEntityVersion(vmipRebate.getMrCurrentVersion());
    mipPropertyChangelog.setMpcPropertyName("customerComment");
    mipPropertyChangelog.setMpcPreviousValue("");
    mipPropertyChangelog.setMpcNewValue(mipCustomerComment.internalValue());
    mipPropertyChangelog.setMpcChangeUserid(new Integer(customerObject.customerId.internalValue()));
    mipPropertyChangelog.setMpcChangeUsername(customerObject.name.internalValue());

    try{
      mipPropertyChangelogDao.insert(mipPropertyChangelog);
    }catch(Exception exp){
      throw new MetException("MIPDisputeService.updatePropertLog: Exception while updating Property Log: \n" + exp.getMessage());
    }
  }

  /**
   * Loads the store by primary key and converts it to a MIPStore segment; any failure becomes a
   * MetException.
   */
  public MIPStore getStoreDetails(MIPStoreId mipStoreId) throws MetException{
    MIPStore mipStore = null;

      try{
        mipStore = this.toaFactory.getMIPStoreSeg(mipStoreDao.findByPrimaryKey(mipStoreId.internalValue()));
      }catch(Exception exp){
        throw new MetException("MIPReviewService.getRecentStoreForCustomer: Exception while getting store name: \n" + exp.getMessage());
      }

      return mipStore;

  }


  /**
   * Same lookup as MIPDisputeDetailsService.getRebateDetails; the segment type is fully qualified
   * because this file imports the DTO VMIPRebate.
   */
  public com.quaronor.model.segment.db.VMIPRebate getRebateDetails(MIPRebateId mipRebateId)  throws MetException{
    com.quaronor.model.segment.db.VMIPRebate vmipRebateRet = null;

    try{
          com.quaronor.model.dao.dto.VMIPRebate vmipRebate =  vmipRebateDao.findMIPRebatesByRebateId(mipRebateId.internalValue());
          vmipRebateRet = this.toaFactory.getVMIPRebateSeg(vmipRebate);

    }catch(Exception exp){
      throw new MetException("MIPDisputeDetailsService.getRebateDetails: Exception while getting rebate details: \n" + exp.getMessage());
    }
    return  vmipRebateRet;

    }
}
