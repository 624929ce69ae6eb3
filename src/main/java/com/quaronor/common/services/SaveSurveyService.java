/*
 * Saves a customer's answers to a four-question survey for a given state, and checks whether that
 * customer already has a saved survey. Both tasks go through a SaveSurveyDao, which the service
 * gets from the Firestorm DAO factory when it is built. The two multi-answer questions arrive as
 * arrays and are joined into single comma-separated values before the save. Any exception in
 * either call is passed to processException, and what that returns is thrown.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.SaveSurveyDao;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.survey.SurveyAnswerQuestion1;
import com.quaronor.model.field.survey.SurveyAnswerQuestion2;
import com.quaronor.model.field.survey.SurveyAnswerQuestion3;
import com.quaronor.model.field.survey.SurveyAnswerQuestion4;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

public class SaveSurveyService extends BusinessService
{
	private FirestormDAOFactory daoFactory;
	private SaveSurveyDao saveSurveyDao;
	
	public SaveSurveyService()
	{
		// If the factory or DAO lookup fails, the error is only printed and saveSurveyDao stays
		// null, so later calls fail inside their try blocks.
		try
		{
			daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
			saveSurveyDao = (SaveSurveyDao)daoFactory.getFirestormDAO(SaveSurveyDao.class);
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
	}
	
	public int saveSurveyAnswers(CustomerId customerId, StateId stateId, SurveyAnswerQuestion1 surveyAnswerQuestion1, SurveyAnswerQuestion2[] surveyAnswerQuestion2, SurveyAnswerQuestion3[] surveyAnswerQuestion3, SurveyAnswerQuestion4 surveyAnswerQuestion4) throws MetException
	{
		int successfulSave = 0;
		String answer2 = null;
		String answer3 = null;
		try
		{
			// Multi-choice answers are stored as one comma-separated value
			if(surveyAnswerQuestion3.length >0)
			{
				for(int i = 0; i < surveyAnswerQuestion3.length; i++)
				{
					
					// The first element starts the string and each later one is appended after a
					// comma, so elements printing as A, B and C give "A,B,C"; an empty array
					// leaves the value null.
					if(i==0)
						answer3 = surveyAnswerQuestion3[0].toString();
					else
						answer3 = answer3 + ","+surveyAnswerQuestion3[i].toString();			
				}
			}
			
			if(surveyAnswerQuestion2.length >0)
			{
				for(int i = 0; i < surveyAnswerQuestion2.length; i++)
				{
					if(i==0)
						answer2 = surveyAnswerQuestion2[0].toString();
					else
						answer2 = answer2+","+surveyAnswerQuestion2[i].toString();
				}
			}
			
			Log.info(this,"SaveSurveyService() customerID:| "+customerId.internalValue()+" |State| "+stateId.internalValue()+" |A1:| "+surveyAnswerQuestion1.internalValue()+" |A2:| "+answer2+" |A3:| "+answer3+" |A4:| "+surveyAnswerQuestion4.internalValue());
			
			// A null joined value, from an empty array, selects the no-argument constructor
			// instead of passing null.
			SurveyAnswerQuestion3 tempAnswer3 = answer3 == null ? new SurveyAnswerQuestion3():new SurveyAnswerQuestion3(answer3);
			SurveyAnswerQuestion2 tempAnswer2 = answer2 == null ? new SurveyAnswerQuestion2():new SurveyAnswerQuestion2(answer2);
			
			// The DAO's int result is returned unchanged.
			successfulSave = saveSurveyDao.saveSurvey(customerId, stateId, surveyAnswerQuestion1, tempAnswer2, tempAnswer3, surveyAnswerQuestion4);
			return successfulSave;
		}
		catch (Exception e) 
		{
			   throw processException("saveSurveyAnswers", e);
		}
	}
	
	public int checkIfCustomerFilledTheSurvey(CustomerId customerId, StateId stateId) throws MetException
	{
		int filledTheForm = 0;
		try
		{
			// Returns whatever checkIfExists reports for this customer and state, unchanged.
			filledTheForm = saveSurveyDao.checkIfExists(customerId, stateId);
			return filledTheForm;
		}
		catch (Exception e) 
		{
			   throw processException("saveSurveyAnswers", e);
		}
	}
}
