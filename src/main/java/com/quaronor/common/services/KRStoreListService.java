/*
 * Builds lists of store and brand segments for a quarter, and marks which stores already have a
 * completed audit for a given supplier. The constructor pulls four DAOs from the Firestorm DAO
 * factory, and each public method reads DTOs through one of them and converts each DTO to a
 * segment with the shared TOAFactory. Both store-list methods follow one path: fetch the store
 * DTOs, convert them, then call fetchStoreListWithCompletedAudit for the same quarter and set
 * krFlagAuditDone on each store whose id appears there. Every failure is rethrown as MetException
 * carrying the method name and the cause's message.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.IBAAuditsDao;
import com.quaronor.model.dao.dao.IBABrandDao;
import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dao.VKeyRetailStoreDao;
import com.quaronor.model.dao.dto.IBAAudits;
import com.quaronor.model.dao.dto.IBABrand;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BrandId;
import com.quaronor.model.field.KRRewardGroupId;
import com.quaronor.model.field.SearchField;
import com.quaronor.model.field.SearchPattern;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.KeyRetailBrand;
import com.quaronor.model.segment.db.VKeyRetailStore;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KRStoreListService extends BusinessService {
  /**
   * Used only in the constructor to obtain the DAOs below; the TOAFactory turns each DAO result
   * into the segment type callers receive.
   */
  private FirestormDAOFactory factory = null;
  private TOAFactory toaFactory =null;

  private IBABrandDao ibaBrandDao            = null;
  private IBAQuarterConfDao ibaQuarterConfDao      = null;
  private VKeyRetailStoreDao vKeyRetailStoreDao    = null;
  private IBAAuditsDao ibaAuditsDao            =null;

  /**
   * DAOs are assigned in order, so if one lookup throws, the stack trace is printed and that DAO
   * and those after it stay null; later calls that use them fail inside their try blocks and reach
   * the caller as MetException.
   */
  public KRStoreListService() {
    try{
      factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
      toaFactory  = new TOAFactory();
      ibaQuarterConfDao = (IBAQuarterConfDao) factory.getFirestormDAO(IBAQuarterConfDao.class);
      vKeyRetailStoreDao = (VKeyRetailStoreDao) factory.getFirestormDAO(VKeyRetailStoreDao.class);
      ibaBrandDao = (IBABrandDao) factory.getFirestormDAO(IBABrandDao.class);
      ibaAuditsDao  = (IBAAuditsDao) factory.getFirestormDAO(IBAAuditsDao.class);
    }catch(Exception exp){
      exp.printStackTrace();
    }
  }

  /**
   * Reads the current quarter DTO and converts it to a segment; whatever the DAO or converter
   * throws is rethrown as MetException, keeping only the original message.
   */
  public IBAQuarterConf findCurrentQuarterInfo() throws MetException{
    IBAQuarterConf ibaQuarterConfSegment    = null;

    try{
      com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto  =  ibaQuarterConfDao.findCurrentQuarterInfo();

      ibaQuarterConfSegment  = this.toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);

    }catch(Exception exp){
    throw new MetException("KRStoreListService.findCurrentQuarterInfo: Exception while getting current quarter information: \n" + exp.getMessage());
    }
    return ibaQuarterConfSegment;
  }

  /**
   * Returns every store for the quarter in DAO order, with krFlagAuditDone set for stores the
   * supplier has already audited in that same quarter.
   */
  public List<VKeyRetailStore> fetchStoreListByquarter(int quarterId,String supplierId) throws MetException{
    List<VKeyRetailStore> keyRetailStoreList           = new ArrayList<VKeyRetailStore>();
    VKeyRetailStore vKeyRetailStore                            = null;
    try{

      com.quaronor.model.dao.dto.VKeyRetailStore[] vKeyRetailStores = vKeyRetailStoreDao.findKeyRetailStoreByQuarterId(quarterId);

      for(int idx = 0;idx < vKeyRetailStores.length;idx++){
        keyRetailStoreList.add(this.toaFactory.getVKeyRetailStoreSeg(vKeyRetailStores[idx]));
      }
      // The map works as a set of audited store ids, so each store needs one lookup. Example:
      // audits for stores 101 and 205 give {101=101, 205=205}, and in a list holding 101 and 150
      // only 101 is flagged. The flag is only set to true here and never cleared, so unmatched
      // stores keep the value the converter gave them.
      Map<Integer,Integer> storeList = fetchStoreListWithCompletedAudit(supplierId,quarterId);
      Iterator<VKeyRetailStore> iter = keyRetailStoreList.iterator();
      while(iter.hasNext()){
        vKeyRetailStore =     iter.next();
        if(storeList.containsKey(vKeyRetailStore.storeId.internalValue())){
            vKeyRetailStore.krFlagAuditDone.internalValue(true);
        }
      }

    }catch(Exception exp){
      throw new MetException("KRStoreListService.fetchStoreListByquarter: Exception while getting store list information: \n" + exp.getMessage());
    }
    return keyRetailStoreList;
  }

  /**
   * Same flow as fetchStoreListByquarter, but the DAO filters by quarter, state, brand, reward
   * group and a search field and pattern; each argument is unwrapped with internalValue, so a null
   * argument fails and is reported as MetException.
   */
  public List<VKeyRetailStore> fetchStoreListBySearchCondition(IBAQuarterConf ibaQuarterConf,
                                                               StateId stateId,
                                                               BrandId brandId,
                                                               KRRewardGroupId rewardGroupId,
                                                               SearchField searchField,
                                                               SearchPattern searchPattern,
                                                               String supplierId)
                                                               throws MetException{

    List<VKeyRetailStore> keyRetailStoreList           = new ArrayList<VKeyRetailStore>();
    VKeyRetailStore vKeyRetailStore                            = null;
    try{

      com.quaronor.model.dao.dto.VKeyRetailStore[] vKeyRetailStores = vKeyRetailStoreDao.fetchStoreListBySearchCondition(ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue(),
                                                                                                                        stateId.internalValue(),
                                                                                                                        brandId.internalValue(),
                                                                                                                        rewardGroupId.internalValue(),
                                                                                                                        searchField.internalValue(),
                                                                                                                        searchPattern.internalValue());

      for(int idx = 0;idx < vKeyRetailStores.length;idx++){
        keyRetailStoreList.add(this.toaFactory.getVKeyRetailStoreSeg(vKeyRetailStores[idx]));
      }

      // The audit lookup uses the quarter id taken from ibaQuarterConf, so the flags refer to the
      // same quarter the search ran against.
      Map<Integer,Integer> storeList = fetchStoreListWithCompletedAudit(supplierId,ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());
      Iterator<VKeyRetailStore> iter = keyRetailStoreList.iterator();
      while(iter.hasNext()){
        vKeyRetailStore =     iter.next();
        if(storeList.containsKey(vKeyRetailStore.storeId.internalValue())){
            vKeyRetailStore.krFlagAuditDone.internalValue(true);
        }
      }

    }catch(Exception exp){
      throw new MetException("KRStoreListService.fetchStoreListBySearchCondition: Exception while searching for store: \n" + exp.getMessage());
    }
    return keyRetailStoreList;
  }

  /**
   * Converts every brand the DAO returns into a KeyRetailBrand segment, keeping DAO order; an
   * empty array gives an empty list.
   */
  public List<KeyRetailBrand> fetchKeyReatilAuditableBrands() throws MetException{

    List<KeyRetailBrand> keyRetailBrandlist         = new ArrayList<KeyRetailBrand>();

    try{
      IBABrand[] ibaBrands = ibaBrandDao.fetchKeyReatilAuditableBrands();
      for(int idx = 0;idx < ibaBrands.length;idx++){

        keyRetailBrandlist.add(this.toaFactory.getKeyRetailBrandSeg(ibaBrands[idx]));
      }
    }catch(Exception exp){
      throw new MetException("KRStoreListService.fetchKeyReatilAuditableBrands: Exception while getting auditable brand information: \n" + exp.getMessage());
    }
    return keyRetailBrandlist;
  }

  /**
   * Keys and values are both the store id of each completed audit the DAO finds for the supplier
   * and quarter; duplicate store ids collapse into one entry, and no audits give an empty map.
   */
  public Map<Integer,Integer> fetchStoreListWithCompletedAudit(String supplierId,int quarterId) throws MetException{
    Map<Integer,Integer> storeList = new HashMap<Integer, Integer>();
    try{

       IBAAudits[] ibaAudits =  ibaAuditsDao.fetchStoreListWithCompletedAudit(supplierId,quarterId);
       for(int idx=0;idx<ibaAudits.length;idx++){
         storeList.put(ibaAudits[idx].getIaStoreId(),ibaAudits[idx].getIaStoreId());
       }
     }catch(Exception exp){
       throw new MetException("KRStoreListService.fetchStoreListWithCompletedAudit: Exception while fetching Store List: \n" + exp.getMessage());
     }
    return storeList;
  }
}
