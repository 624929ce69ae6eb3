package com.quaronor.eai.dataload;

import com.quaronor.common.services.MailService;
import com.quaronor.config.MailConfig;
import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dao.IBARewRatingDao;
import com.quaronor.model.dao.dto.IBAQuarterConf;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.dto.IBARewardDetails;
import com.quaronor.model.dao.exceptions.IBARewRatingDaoException;
import com.quaronor.util.system.Log;
import com.quaronor.util.system.ServerInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Loads a delimited reward-rating file, either DAWA (ALM) or CCC, for one quarter. It totals the
 * sales per store, supplier, category and quarter, then writes those totals onto the matching
 * rating rows already in the database. A DAWA file and a CCC file for the same quarter are
 * expected as a pair.
 */
public class IBARewardRatingDataloadProcessor  extends MessageProcessor
{
	private static final String DELIMITER = "|";
	private SimpleDateFormat df = new SimpleDateFormat ("dd/MM/yyyy");
	private static FirestormDAOFactory factory;
	private IBARewRatingDao ibaRewardRatingDao;
	private IBAQuarterConfDao ibaQtrConfDao;
	private int linesProcessed;
	
	private StringTokenizer tokenizer; // delimited data field per line
	
	private IBAQuarterConf dawaDataQuarter;
	private IBAQuarterConf cccDataQuarter;
	private ArrayList datafileRewardRatingList; // data file represented in memory

	private HashMap ibaRewardDetailsMap = new HashMap();
	private HashMap cccRewardDetailsMap = new HashMap();
		
	// Map the key of Iba Reward Rating with Iba Reward Rating data
	private HashMap rewardRatingMap = new HashMap();

	private HashMap qtrRewRatingDBMap = new HashMap(); 
	private HashMap qtrRewRatingDBMapSupSale = new HashMap();
	
	/**
	 * Static lock object, so processMsg runs one file at a time across every instance of this
	 * class.
	 */
	private static Boolean currentlyRunning = new Boolean(true);
	
	private int inserts;
	private int updates;
	
	private boolean cccFile;
	private boolean almFile;
	
	
	public IBARewardRatingDataloadProcessor( )
	{
		try
		{
			factory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
			ibaRewardRatingDao = (IBARewRatingDao) factory.getFirestormDAO( IBARewRatingDao.class);
			ibaQtrConfDao = (IBAQuarterConfDao) factory.getFirestormDAO( IBAQuarterConfDao.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void processMsgComponent(String buf)
	{
	}
	
	public void processMsg(Message msg)
	{
		try
		{
			String messageId = msg.getMessageId();
			FileMessage fileMsg = (FileMessage) msg;
			
			String fileName = fileMsg.getAbsoluteIdPath();
			Date startDate = Calendar.getInstance().getTime();
			long startL = startDate.getTime();
			trace("Message received [" + messageId+ "]@: " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(startDate));	
			// sync the access to this routine
			synchronized(currentlyRunning)
			{
				// Reading the file can set the quarter for its type. These copies let a rejected
				// file hand back the quarters held before it was read.
				IBAQuarterConf dawaQuarterBefore = dawaDataQuarter, cccQuarterBefore = cccDataQuarter;
				// load all elements from file
				boolean fileRead= readDawaRewRatingDatafile(fileMsg);
				// call method to retrieve the reward details for the System 
				if (fileRead)
				{
					retrieveIbaRewardDetails();

					if(cccFile)
					{
						// call method to get the corresponding IBS Customer ID if necessary
						manipulateCCCData();
					}
	
					// call method to generate the Reward Rating
					generateRewardRating();
					
					// call method to find the quarter rewrad Rating
					findQtrRewardRating();
					
					//call method to reconcile the quarter reward rating for the dawa quarter with the database
					reconcileRewRating();
				}
				Log.info(this,"****** total insert count =" + inserts + "==*******");
				Log.info(this,"****** total update count =" + updates + "==*******");
				// Finished processing
				Date endDate = Calendar.getInstance().getTime();
				long endL = endDate.getTime();
				trace("Finished reconciling ["+ fileMsg +"]@: " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(endDate));
				
				// release the quarter	
				if(!fileRead)
				{	
					if(almFile)
						dawaDataQuarter = dawaQuarterBefore;
					if(cccFile)
						cccDataQuarter = cccQuarterBefore;					
				}
				cccFile=false;
				almFile=false;
				
				// Both quarters are set only after the second file of a pair has loaded, so the
				// pair is complete and the next file starts a new pair.
				if(fileRead && dawaDataQuarter!=null && cccDataQuarter!=null)
				{
					dawaDataQuarter = null;
					cccDataQuarter = null;					
				}

				// clear up the hashmap	
				ibaRewardDetailsMap.clear();
				cccRewardDetailsMap.clear();
				rewardRatingMap.clear();
				qtrRewRatingDBMap.clear();
				
				updates = 0;
				inserts = 0;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			cccFile=false;
			almFile=false;
			ibaRewardDetailsMap.clear();
			cccRewardDetailsMap.clear();
			rewardRatingMap.clear();
			if(qtrRewRatingDBMap != null)
				qtrRewRatingDBMap.clear();
			updates = 0;
			inserts = 0;
		}
	}
	
	private void reconcileRewRating()
		throws IBARewRatingDaoException
	{	
		// Update Rewrd Rating Database using the reward rating from file
		Iterator iter = rewardRatingMap.entrySet().iterator(); // Recon with existing database
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String)entry.getKey();
			
			if( qtrRewRatingDBMap.containsKey(key) ){
				IBARewRating dbValue = (IBARewRating)qtrRewRatingDBMap.get(key);
				IBARewRating fileValue = (IBARewRating)rewardRatingMap.get(key);
				
				// When both quarters are held and equal, this file is the second of a pair, so its
				// sales are added to what the first file stored. Otherwise the stored sales are
				// replaced.
				if( (dawaDataQuarter!=null && cccDataQuarter!=null) && cccDataQuarter.getIqrQuarterId() == dawaDataQuarter.getIqrQuarterId() )
				{
					dbValue.setIraSales(fileValue.getIraSales()+dbValue.getIraSales());					
				}else{
					dbValue.setIraSales(fileValue.getIraSales());
				}

				ibaRewardRatingDao.update(dbValue);
				updates++;
			}
			else{
				IBARewRating fileValue = (IBARewRating)rewardRatingMap.get(key);
				Log.info(this,"******* Reward Rating does not exist for =" + fileValue.toString() + "==   ******");
				inserts++;
			}
		}
	}
	
	// Find all the existing Reward Rating for a particular quarter
	// From Iba Reward Rating table with SUP_SALES null
	private void findQtrRewardRating()
		throws IBARewRatingDaoException
	{
		// use the quarter of the file type being loaded
		if(cccFile)
		{
			qtrRewRatingDBMap = ibaRewardRatingDao.findQtrIbaRewRating(cccDataQuarter.getIqrQuarterId());
		}
		if(almFile)
		{
			qtrRewRatingDBMap = ibaRewardRatingDao.findQtrIbaRewRating(dawaDataQuarter.getIqrQuarterId());
		}
		
		/**
		 * Ratings already loaded from a CCC file are distinguished by SUP_SALES 
		 * values, which are null for hq rewards only and non null for ccc files.
		 * Those are dropped from the ratings to reconcile.
		 */
		
		qtrRewRatingDBMapSupSale = ibaRewardRatingDao.findQtrIbaRewRatingSupSale((cccFile ? cccDataQuarter : dawaDataQuarter).getIqrQuarterId());
		
		if (qtrRewRatingDBMapSupSale != null && qtrRewRatingDBMap != null )
		{	
			Iterator iter = qtrRewRatingDBMapSupSale.entrySet().iterator(); // Recon with existing database
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String)entry.getKey();
				
				// A rating present in both maps was already loaded from a CCC file, so it is left
				// out of reconciliation.
				if( qtrRewRatingDBMap.containsKey(key) )
				{
					qtrRewRatingDBMap.remove(key);
				}
			}
		}
	}
	
	// manipulate the CCC data to get the IBS Customer ID and
	// prepare all the data for computing alg CCC rewards
	private void manipulateCCCData()
	{
		Iterator cccRRIt = datafileRewardRatingList.iterator();
		while(cccRRIt.hasNext())
		{
			IBARewRatingData cccRewRatData = (IBARewRatingData)cccRRIt.next();
			
			// Same layout as the CCC key built in retrieveIbaRewardDetails: 8-character CCC
			// customer id, supplier number, category name.
			String key = cccRewRatData.getCustNum()+cccRewRatData.getSuppNum()+cccRewRatData.getRewCat();

			if( cccRewardDetailsMap.containsKey(key) ) // Find in the CCC reward detail Map
			{
				IBARewardDetails cccRewDet = (IBARewardDetails)cccRewardDetailsMap.get(key);
				
				// Rewrites the line with the customer id and states, so the key built in
				// generateRewardRating can match a reward detail.
				cccRewRatData.setCustNum(cccRewDet.getIbsCustomerId());
				cccRewRatData.setCustState(cccRewDet.getIbsCustomerStateId());
				cccRewRatData.setSuppState(cccRewDet.getIrdSuppStateId());
			}
		}
	}
	
	// Find the Quarter Reward Rating
	// Match both Dawa Reward Rating Data with Reward Details
	// Compare the different of the start and end date and determine if it falls in between the quarter StartDate and End Date.
	private void generateRewardRating()
	{
		Iterator dawaRRIt = datafileRewardRatingList.iterator();
		
		while(dawaRRIt.hasNext())
		{
			IBARewRatingData ibaRewRatData = (IBARewRatingData)dawaRRIt.next();
			// Order must match the detail key in retrieveIbaRewardDetails: customer state,
			// customer, supplier state, supplier, category.
			String key = ibaRewRatData.getCustState()+ibaRewRatData.getCustNum()+ibaRewRatData.getSuppState()+ibaRewRatData.getSuppNum()+ibaRewRatData.getRewCat();
			
			if( ibaRewardDetailsMap.containsKey(key) ) // Find in the reward detail Map
			{
				IBARewardDetails ibaRewDet = (IBARewardDetails)ibaRewardDetailsMap.get(key);
				
				IBARewRating ibaRewRat = new IBARewRating();
				// Starts above zero so that a detail with no start date never passes the date
				// filter. A missing end date leaves focusEnd at 0, which passes.
				int rewStart = 1;// initilaise to greater than
				
				if(ibaRewDet.getRewardStartDate()!=null)
					rewStart = (ibaRewDet.getRewardStartDate()).compareTo(ibaRewRatData.getRewStartDate());
				int focusEnd = 0;
				if(ibaRewDet.getRewardEndDate()!=null)
					focusEnd = (ibaRewDet.getRewardEndDate()).compareTo(ibaRewRatData.getRewEndDate());
				int qtrStart=0;
				int qtrEnd=0;
				if(cccFile)
				{
					qtrStart = (cccDataQuarter.getIqrStartDate()).compareTo(ibaRewRatData.getRewStartDate());
					qtrEnd = (cccDataQuarter.getIqrEndDate()).compareTo(ibaRewRatData.getRewEndDate());
				}
				if(almFile)
				{
					qtrStart = (dawaDataQuarter.getIqrStartDate()).compareTo(ibaRewRatData.getRewStartDate());
					qtrEnd = (dawaDataQuarter.getIqrEndDate()).compareTo(ibaRewRatData.getRewEndDate());

				}

				ibaRewRat.setIraStoreId(ibaRewDet.getIrdStoreId());
				ibaRewRat.setIraSuppId(ibaRewDet.getIrdSuppId());
				ibaRewRat.setIraCatId(ibaRewDet.getIrdCatId());
				if(cccFile)
					ibaRewRat.setIraQuarterId(cccDataQuarter.getIqrQuarterId());
				else if(almFile)
					ibaRewRat.setIraQuarterId(dawaDataQuarter.getIqrQuarterId());
				// also getting the supplier state id form the reward detail
				ibaRewRat.setIraSuppStateId(ibaRewDet.getIrdSuppStateId());
				
				// Several file lines can give the same key; their sales are summed into one
				// rating.
				String rrKey = ibaRewRat.getIraStoreId()+ibaRewRat.getIraSuppId()+ibaRewRat.getIraCatId()+ibaRewRat.getIraQuarterId();
				// Determine the relationship between the start date and end date and 
				// drop those which does not fall into between a particular quarter date range
				if ( rewStart <= 0 && focusEnd >= 0 && qtrStart <= 0 && qtrEnd >= 0 )
				{
					if( rewardRatingMap.containsKey(rrKey) ) // Find in the Reward Rating Map
					{
						IBARewRating existingRewRat = (IBARewRating)rewardRatingMap.get(rrKey);
						existingRewRat.setIraSales(existingRewRat.getIraSales()+ibaRewRatData.getRewSales());
					}
					else
					{
						ibaRewRat.setIraSales(ibaRewRatData.getRewSales());
						rewardRatingMap.put(rrKey,ibaRewRat);// Add a new record
					}
				}
			}
		}
		// The file rows are not needed after this pass.
		datafileRewardRatingList.clear();
	}
	
	// get the Iba's Reward details
	private void retrieveIbaRewardDetails()
		throws IBARewRatingDaoException
	{
		//get the quarter of the loaded file
		int quarter = 0;
		if(cccFile)
			quarter = cccDataQuarter.getIqrQuarterId();
		if(almFile)
			quarter = dawaDataQuarter.getIqrQuarterId();
		// Get the reward details for a particular quarter
		IBARewardDetails[] ibaRewDetails = ibaRewardRatingDao.findAllIbaRewDetails(quarter);
		// Now check if the iba reward details HashMap already exists in the collection or else add it.
		if( ibaRewDetails != null && ibaRewDetails.length > 0 )
		{
			for(int i=0;i<ibaRewDetails.length;i++)
			{
				Date focusStartDate = ibaRewDetails[i].getIbrFocusStartDate();
				Date focusEndDate = ibaRewDetails[i].getIbrFocusEndDate();
				
				Date rewStartDate = focusStartDate;
					
				ibaRewDetails[i].setRewardStartDate(rewStartDate);
				
				Date rewEndDate = getRewardEndDate(focusEndDate);
				ibaRewDetails[i].setRewardEndDate(rewEndDate);
				String key = ibaRewDetails[i].getIbsCustomerStateId()+ibaRewDetails[i].getIbsCustomerId()+ibaRewDetails[i].getIrdSuppStateId().trim()+ibaRewDetails[i].getIrdSuppId().trim()+ibaRewDetails[i].getIrcCatName();
				
				// On a duplicate key the first detail returned is kept.
				if(! ibaRewardDetailsMap.containsKey(key))
				{
					ibaRewardDetailsMap.put(key,ibaRewDetails[i]); // if the key does not exist then put the key and retrieved record into the map
				}
					String cccKey = "";
					// A CCC key is built only for an 8-character CCC customer id; other details
					// get no CCC entry.
					if(ibaRewDetails[i].getIbsCCCCustomerId() != null && (ibaRewDetails[i].getIbsCCCCustomerId()).length()==8)
					{
						cccKey = ibaRewDetails[i].getIbsCCCCustomerId()+ibaRewDetails[i].getIrdSuppId().trim()+ibaRewDetails[i].getIrcCatName();
					}

					if(cccKey != "" && !cccRewardDetailsMap.containsKey(cccKey))
					{
						cccRewardDetailsMap.put(cccKey, ibaRewDetails[i]);
					}
			}
		}
		Log.info(this,"******* Number of DAWA Reward Details =" + ibaRewardDetailsMap.size() + "==   ******");
		Log.info(this,"******* Number of CCC Reward Details  =" + cccRewardDetailsMap.size() + "==   ******");
	}
	
	// Returns the last day of the month of the given end date
	private Date getRewardEndDate(Date endDate)
	{
		Date rewEndDate = null;
		if(endDate != null)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(endDate);
			int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			int mon = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			
			// set the date in the require string format
			String dateStr = day+"/"+(mon+1)+"/"+year;
			
			try
			{
				// parse the string
				rewEndDate = df.parse(dateStr);

			}
			catch(ParseException pe)
			{
				pe.printStackTrace();
			}
		}
		return rewEndDate;
	}
	
	
	// Read the data file
	private boolean readDawaRewRatingDatafile(Message msg )
	{
		String buf;
		boolean processFile = true;
		try
		{
			datafileRewardRatingList = new ArrayList();
			linesProcessed = 0;
			
			// get the first component
			buf = msg.getNextComponent();

			while(buf != null && buf.length() > 0)
			{
				// Check for the trailer line, and quit if found
				if(buf.equals("1"))
				{
					buf = msg.getNextComponent(); // pull off the next line, probably component
				}
				// "2" ends the data.
				if(buf.equals("2"))
					  break;				

				IBARewRatingData rr = processIbaRewardLine(buf);
				String errMsg = "";
				// Only the first data line decides the quarter for the whole file.
				if(linesProcessed == 1)
				{	
					//find the quarter this file is for by checking the quarter the rewreward rating start date and end dates fall into 
						if(almFile && dawaDataQuarter==null)
							dawaDataQuarter = findDawaDataQuarter(rr);
						else if (cccFile && cccDataQuarter == null)
							cccDataQuarter = findDawaDataQuarter(rr);
						else
						{
							if(almFile && dawaDataQuarter!=null)
							{
								Log.info(this,"Waiting for CCC file for quarter " + dawaDataQuarter.getIqrQuarterId());
								errMsg = "Waiting for CCC file for quarter " + dawaDataQuarter.getIqrQuarterName();
								printMailMessage(errMsg);
								processFile = false;
							}
							if(cccFile && cccDataQuarter!=null)
							{
								Log.info(this,"Waiting for DAWA(ALM) file for quarter " + cccDataQuarter.getIqrQuarterId());
								errMsg = "Waiting for DAWA(ALM) file for quarter " + cccDataQuarter.getIqrQuarterName();
								printMailMessage(errMsg);
								processFile = false;
							}
						}
						
						// The two quarters of a pair must have the same id.
						if( processFile && dawaDataQuarter!=null && cccDataQuarter!=null && dawaDataQuarter.getIqrQuarterId() != cccDataQuarter.getIqrQuarterId() )
						{
							if(almFile)
							{
								Log.info(this,"Waiting for quarter " + cccDataQuarter.getIqrQuarterId() + " data to be loaded for DAWA.");
								errMsg = "Waiting for quarter " + cccDataQuarter.getIqrQuarterName() + " data to be loaded for DAWA.";
								printMailMessage(errMsg);
							}
							if(cccFile)
							{
								Log.info(this,"Waiting for quarter " + dawaDataQuarter.getIqrQuarterId() + " data to be loaded for CCC.");						
								errMsg = "Waiting for quarter " + dawaDataQuarter.getIqrQuarterName() + " data to be loaded for CCC.";
								printMailMessage(errMsg);
							}
							processFile = false;
						}
						
						Log.debug(this,"********* IBA Reward Rating first line =" + buf + "==*********");
						
						if(almFile)
						{
							Log.info(this,"********* IBA Reward Rating DAWA Quarter =" + dawaDataQuarter.getIqrQuarterId() + "==*********");
						}
						if(cccFile)
						{
							Log.info(this,"********* IBA Reward Rating CCC Quarter =" + cccDataQuarter.getIqrQuarterId() + "==*********");
						}
						if(!processFile)
							buf = "2";
				}
				datafileRewardRatingList.add(rr);

				// pull off the next line
				buf = msg.getNextComponent();
			}
			Log.info(this,"****** Total line count in file =" + datafileRewardRatingList.size() + "=======");
			return processFile;
		}
		catch(Exception e)
		{
			Log.error(this,"Failed to read DAWA Reward Rating datafile!",e);
			return false;
		}
	}
	
	private void printMailMessage(String message)
	{
		try
		{
			String hostName = ServerInfo.getHostName();
			MailService service = new MailService();
			service.sendMessageToMultipleRecipients(
				MailConfig.MAIL_SYSTEM_ERROR_RECIPIENTS,
				null, 
				MailConfig.MAIL_ALM_ADMINISTRATOR,
				MailConfig.MAIL_FROM_NAME,
					hostName + "IBA DATA LOAD ERRORS OCCURED AT " + new Date(),
					message);
		}
		catch(Exception e)
		{
			Log.error(this,"Failed to send email notification for reconciliation error!",e);
		}
	}
	
	/**
	 * Picks the quarter whose start and end enclose the line's dates, or null when none does.
	 */
	private IBAQuarterConf findDawaDataQuarter(IBARewRatingData dawaFirstRewRating)
		throws Exception
	{
		IBAQuarterConf[] ibaQrtConfInfo = ibaQtrConfDao.findAll();
		IBAQuarterConf quarter = null;
		if(ibaQrtConfInfo!=null && ibaQrtConfInfo.length>0)
		{
			Log.debug(this,"********* IBA Reward quarter lenght =" + ibaQrtConfInfo.length + "==*********");
			for(int i=0;i<ibaQrtConfInfo.length;i++)
			{
				// the last quarter whose date range holds the rating dates wins
				int start = ((dawaFirstRewRating.getRewStartDate()).compareTo(ibaQrtConfInfo[i].getIqrStartDate()));
				int end = ((dawaFirstRewRating.getRewEndDate()).compareTo(ibaQrtConfInfo[i].getIqrEndDate()));
				if(start>=0 && end<=0 )
					quarter = ibaQrtConfInfo[i];
			}
		}
		return quarter;
	}
	
	/**
	 * Drops everything up to and including the first colon. Returns null when there is no colon.
	 */
	private String stripMsgId(String line)
	{
		int delIndex = line.indexOf(":");
		if(delIndex == -1)
			return null;
		line = line.substring(delIndex + 1);
		return line;
	}
	
	private IBARewRatingData processIbaRewardLine(String line)
		throws Exception
	{

		try
		{
			line = stripMsgId(line);
			if(line == null)
				return null;
			
			tokenizer = new StringTokenizer(line, DELIMITER);
			IBARewRatingData rewLine = new IBARewRatingData(); // create a new data object

			String stateCust = (String) tokenizer.nextElement();
			String stateSupp = (String) tokenizer.nextElement();
			
			// A leading '7' marks a DAWA (ALM) line; anything else is CCC. The flag stays set
			// until processMsg clears it.
			if( ((stateCust.charAt(0)) == '7'))
					almFile=true;
			else
					cccFile=true;
			if(cccFile)
			{
				rewLine.setCustNum(stateCust);
				// The second character is the state, and the rest from the third character on is
				// the number. A CCC customer field is kept whole and gets its state later in
				// manipulateCCCData.
				rewLine.setSuppState(stateSupp.substring(1,2));//suppstate
				rewLine.setSuppNum(stateSupp.substring(2));//suppnum
			}else
			{
				rewLine.setCustState(stateCust.substring(1,2));//custstate
				rewLine.setCustNum(stateCust.substring(2));//custnum
				rewLine.setSuppState(stateSupp.substring(1,2));//suppstate
				rewLine.setSuppNum(stateSupp.substring(2));//suppnum
			}
			rewLine.setRewCat((String) tokenizer.nextElement()); // String rewcatname
			rewLine.setRewStartDate((String) tokenizer.nextElement()); //string start date d/m/y
			rewLine.setRewEndDate((String) tokenizer.nextElement()); // String end date d/m/y
			// An unparsable number throws, which fails the whole file read.
			rewLine.setRewSales((String) tokenizer.nextElement()); // double sales
			// increment our business counter
			linesProcessed++;
			return rewLine;
			

		}
		catch(Exception e)
		{
			Log.debug(this,"********* IBA Reward Rating line =" + line + "==*********");
			e.printStackTrace();
			// throw the exception for my caller to deal with.
			throw e;
		}
	}
		

	/**
	 * An inner class, because its date setters use the outer class's df.
	 */
	public class IBARewRatingData{
		private String custState;
		private String custNum;
		private String suppState;
		private String suppNum;
		private String rewCat;
		private Date rewStartDate;
		private Date rewEndDate;
		private double rewSales;

		
		public IBARewRatingData()
		{
			custState = "";
			custNum = "";
			suppState = "";
			suppNum = "";
			rewCat = "";
			rewStartDate = null;
			rewEndDate = null;
			rewSales = 0;
		}
		
		public String getCustState() {
			return custState;
		}
		public void setCustState(String custState) {
			this.custState = custState;
		}
		public String getCustNum() {
			return custNum;
		}
		public void setCustNum(String custNum) {
			this.custNum = custNum;
		}
		public String getSuppState() {
			return suppState;
		}
		public void setSuppState(String suppState) {
			this.suppState = suppState;
		}
		public String getSuppNum() {
			return suppNum;
		}
		public void setSuppNum(String suppNum) {
			this.suppNum = suppNum;
		}
		public String getRewCat() {
			return rewCat;
		}
		public void setRewCat(String rewCat) {
			this.rewCat = rewCat;
		}
		public Date getRewStartDate() {
			return rewStartDate;
		}
		public void setRewStartDate(String rewStartDate) {

			try
			{
				// On a parse error the date stays null.
				this.rewStartDate = df.parse(rewStartDate);
			}
			catch(ParseException pe)
			{
				pe.printStackTrace();
			}
		}
		public Date getRewEndDate() {
			return rewEndDate;
		}
		public void setRewEndDate(String rewEndDate) {
			try
			{
				this.rewEndDate = df.parse(rewEndDate);
			}
			catch(ParseException pe)
			{
				pe.printStackTrace();
			}
		}
		public double getRewSales() {
			return rewSales;
		}
		public void setRewSales(String rewSales) {
			Double sales = new Double(rewSales);
			this.rewSales = sales.doubleValue();
		}
	}	
	
}
