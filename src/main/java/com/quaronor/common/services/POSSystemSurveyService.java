/*
 * Records which POS system a customer uses when a survey is completed. gatherSurveyData first
 * marks the customer's survey done and then writes the vendor entries. It compares the number of
 * entries the DAO reports against the number expected. On a DAO exception or a count mismatch, it
 * rolls the survey back using a single concatenated customer key.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.POSSystemSurveyDao;
import com.quaronor.model.dao.exceptions.POSSystemSurveyDaoException;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.POSOtherVendor;
import com.quaronor.model.field.POSVendor;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SurveyCompleteFlag;
import com.quaronor.service.BusinessService;

/**
 * Wrapper around the firestorm calls required to do a POS system survey 
 *
 */
public class POSSystemSurveyService extends BusinessService
{

  private FirestormDAOFactory factory;
  private POSSystemSurveyDao posSystemSurveyDao;
  private static final String GATHER_SURVEY = "gatherSurveyData";

  public POSSystemSurveyService() 
  {
    try 
    {
      factory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory( FirestormDAOFactory.class );
      posSystemSurveyDao = (POSSystemSurveyDao)factory.getFirestormDAO( POSSystemSurveyDao.class );
    } 
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Called when completing a survey to record details about the POS system in use
   */
  public SurveyCompleteFlag gatherSurveyData(StateId stateId, CustomerId customerId, POSVendor []vendors,POSOtherVendor otherVendor) throws MetException {

    // Starts as true and is set to false only on a count mismatch; when an exception is thrown, no
    // flag is returned.
    SurveyCompleteFlag surveyCompleteFlag = new SurveyCompleteFlag(true);
    try {

      // Expected number of survey entries: the listed vendors plus the other vendor, if given
      int surveyCount = vendors != null? vendors.length : 0;

      // The other vendor adds one entry only when it is non-null and not an empty string. For
      // example, two vendors plus other vendor "X" gives 3, while null vendors and an empty other
      // vendor gives 0.
      if( (otherVendor != null) && (otherVendor.internalValue().equals("") == false) )
      {
    	  surveyCount++;
      }

      posSystemSurveyDao.customerSurveyDone( stateId.internalValue(), customerId.internalValue() );

      // Rollback takes one string made of "7", the state id and the customer id joined together,
      // unlike the separate arguments passed to the other DAO calls.
      String custId = "7" + stateId.internalValue()+customerId.internalValue(); 

      int surveyDataCount;
      try
      {
        surveyDataCount = posSystemSurveyDao.gatherSurveyData( customerId.internalValue(),
    		  													 stateId.internalValue(),
    		  													 vendors,
    		  													 otherVendor);
      }
      catch (POSSystemSurveyDaoException gatherException)
      {
        // The survey is rolled back before rethrowing, so the outer catch still wraps the failure
        // through processException.
        posSystemSurveyDao.customerSurveyRollback(custId);
        throw gatherException;
      }

      // For example, if 3 entries are expected and the DAO reports 2, the survey is rolled back
      // and false is returned without any exception.
      if(surveyDataCount != surveyCount)
      {
        posSystemSurveyDao.customerSurveyRollback(custId);
        surveyCompleteFlag.setValue(false);
      }

    } 
    catch (POSSystemSurveyDaoException pssde) 
    {
      // Only POSSystemSurveyDaoException is wrapped here; unchecked exceptions leave the method as
      // they are.
      throw processException(GATHER_SURVEY, pssde);
    }

    return surveyCompleteFlag;
  }
}
