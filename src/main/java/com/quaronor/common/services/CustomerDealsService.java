/*
 * Reads and writes monthly deal records through CustomerDealsDao, each found by pillar, branch,
 * major group, state, month, year and business id. Customers get the current month's record
 * through findCustomerDeals. The admin form path walks the submitted major groups together with
 * their page ids and upload fields, moves uploaded files under the web app through
 * processFileUpload, then inserts a new record or updates the existing one. getMajorGroups and
 * getBranch supply the groups and branches for that form, pairing each group with its deal record
 * for a chosen month. The DAOs are set up once in the constructor.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.core.mvc.FieldBase;
import com.quaronor.core.mvc.ui.MultipartRequest;
import com.quaronor.eai.util.CustomerDealsData;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.BranchDao;
import com.quaronor.model.dao.dao.CustomerDealsDao;
import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BranchSourceId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.UploadFile;
import com.quaronor.model.field.UploadImageFile;
import com.quaronor.model.field.advertising.BusinessId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerDeals;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

import java.io.File;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;

/**
 * Service provider to customer deals.
 * 
 */
public class CustomerDealsService extends BusinessService {

	private static final String SERVICE_UPDATE_CUSTOMER_DEALS = "updateCustomerDeals";
	private static final String SERVICE_INSERT_CUSTOMER_DEALS = "insertCustomerDeals";
	/**
	 * Matched against the lower-cased extension, so case is ignored: Deal.PDF passes, deal.exe
	 * does not.
	 */
	private static final List<String> ALLOWED_UPLOAD_EXTENSIONS = Arrays.asList("pdf", "jpg", "jpeg", "png", "gif");

	private CustomerDealsDao customerDealsDao;
	private MajorGroupDao majorGroupDao;
	private BranchDao branchDao;
	private FirestormDAOFactory factory;
	private TOAFactory toaFactory;

	/**
	 * default constructor.
	 */
	public CustomerDealsService() {
		// Failures are only logged, so the object is still built and any DAO field not yet
		// assigned stays null.
		try
		{
			factory = (FirestormDAOFactory) DAOAbstractFactory
					.getDAOFactory(FirestormDAOFactory.class);
			customerDealsDao = (CustomerDealsDao) factory
					.getFirestormDAO(CustomerDealsDao.class);
			branchDao = (BranchDao) factory.getFirestormDAO(BranchDao.class);
			majorGroupDao = (MajorGroupDao) factory
					.getFirestormDAO(MajorGroupDao.class);
			toaFactory = new TOAFactory();
		}
		catch(Exception e)
		{
			Log.error(this,"CustomerDealsService:CustomerDealsService Error in initialisation",e);	 
		}
	}

	/**
	 * Find Customer deals for current month of current year.
	 * 
	 */
	public CustomerDeals findCustomerDeals(Customer customer) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// Calendar.MONTH counts from 0, hence month + 1 below: a date in March gives 2 and the
			// query uses 3.
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			com.quaronor.model.dao.dto.CustomerDeals customerDeals = customerDealsDao
					.findDeals(customer.getCustomerKey().pillarId.internalValue(),
							customer.branchId.internalValue(),
							customer.majorGroupId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(), (month + 1), year,
							customer.businessId.internalValue());
			return toaFactory.getCustomerDealsSegment(customerDeals);
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:findCustomerDeals Error in getting deals",e);	 
			// Errors are logged and turned into a null result rather than an exception, so callers
			// see null both for failures and for whatever the conversion returns when no record
			// exists.
			return null;
		}
	}

	/**
	 * Updates customer deals.
	 * 
	 */
	public void updateCustomerDeals(
			com.quaronor.model.dao.dto.CustomerDeals customerDeals,
			String businessId) throws MetException {
		try {
			customerDealsDao.update(customerDeals, businessId);
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:updateCustomerDeals Error in updating deals",e);	 
			throw processException(SERVICE_UPDATE_CUSTOMER_DEALS, e);

		}
	}

	/**
	 * Inserts customer deals.
	 * 
	 */
	public void insertCustomerDeals(
			com.quaronor.model.dao.dto.CustomerDeals customerDeals)
			throws MetException {
		try {
			customerDealsDao.insert(customerDeals);
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:insertCustomerDeals Error in inserting deals",e);	 
			throw processException(SERVICE_INSERT_CUSTOMER_DEALS, e);

		}
	}

	/**
	 * Updates customer deals on the basis of user input through admin form(s).
	 * 
	 */
	public void updateCustomerDeals(CustomerDealsData customerDealsData,
			HttpServletRequest request,String businessId) throws MetException {
		try {
			if (customerDealsData == null)
			{
				return;
			}
			// i indexes the parallel arrays (uploaded file, tile file, page id, original page id)
			// in step with the major group being processed, so each must be at least as long as
			// the major group list.
			int i = 0;
			boolean recordModified = false;
			for (MajorGroupId majorGroupId : customerDealsData
					.getMajorGroupId()) {
				BranchSourceId branchId = null;
				// businessId must be non-null here; a TLC business uses a newly built
				// BranchSourceId instead of the branch from the form.
				if(businessId.equals(BusinessId.TLC.internalValue()))
				{
					branchId = new BranchSourceId();
				}
				else
				{
					branchId = customerDealsData.getBranchId();
				}
				UploadFile uploadedFile = customerDealsData.getUploadedFile()[i];
				MultipartRequest.File file = (MultipartRequest.File)uploadedFile.getValue();
					
				UploadImageFile uploadTileFile = customerDealsData.getUploadTileFile()[i];
				MultipartRequest.File tileFile = (MultipartRequest.File)uploadTileFile.getValue();
				
				// A group counts as changed when its page id differs from the original or either
				// upload carries a file name; unchanged groups cause no database call.
				if (!customerDealsData.getPageId()[i].internalValue().equals(
						customerDealsData.getOrigPageId()[i].internalValue()) || (file.getName() != null && !file.getName().equals("")) || (tileFile.getName() != null && !tileFile.getName().equals(""))) {
					recordModified = true;
				}
				
				if (recordModified) {
					
					// The lookup always uses the ALM pillar, with month and year taken from the
					// form rather than the current date.
					com.quaronor.model.dao.dto.CustomerDeals customerDeals = customerDealsDao
							.findDeals(PillarId.ALM.internalValue(),
									branchId.internalValue(),
									majorGroupId.internalValue(),
									customerDealsData.getStateId().internalValue(),
									customerDealsData.getMonth().internalValue(),
									customerDealsData.getYear().internalValue(),
									businessId);
					
					String pageId = customerDealsData.getPageId()[i].internalValue();
					String filePath = null;
					String tileFilePath = null;
					
					// Files are moved into place before the record is written, so their relative
					// paths are ready to store.
					if(file.getName() != null && !file.getName().equals(""))
					{						
						filePath = processFileUpload(customerDealsData.getUploadedFile()[i],request, Config.BASE_ALM_WEB_APP_PDF_LOCATION);	
					}
					if(tileFile.getName() != null && !tileFile.getName().equals(""))
					{						
						tileFilePath = processFileUpload(customerDealsData.getUploadTileFile()[i],request, Config.BASE_ALM_WEB_APP_IMAGE_LOCATION);	
					}
					// No record yet: a new one gets the key fields and is inserted, and a file
					// column is set to null when nothing was uploaded for it.
					if (customerDeals == null) {					
						customerDeals = new com.quaronor.model.dao.dto.CustomerDeals();
						customerDeals.setCdsPillarId(PillarId.ALM.internalValue());						
						customerDeals.setCdsStateId(customerDealsData.getStateId().internalValue());
						customerDeals.setCdsBranchId(branchId.internalValue());
						customerDeals.setCdsMajorGrpId(majorGroupId.internalValue());
						customerDeals.setCdsMonth(customerDealsData.getMonth().internalValue());
						customerDeals.setCdsYear(customerDealsData.getYear().internalValue());
						
						

						// The item code picks the columns for page id and file paths, TC or MD;
						// any other code inserts a record with only its key fields set.
						if(customerDealsData.getItem().internalValue().equals("TC"))
						{
							customerDeals.setCdsTcId(pageId);
							customerDeals.setCdsTcFile(filePath);
							customerDeals.setCdsTctFile(tileFilePath);
						}
						else if(customerDealsData.getItem().internalValue().equals("MD"))
						{
							customerDeals.setCdsMdId(pageId);
							customerDeals.setCdsMdFile(filePath);
							customerDeals.setCdsMdtFile(tileFilePath);
						}
						

						insertCustomerDeals(customerDeals);
					} else {
						
						// Existing record: the page id is always replaced, but a file path is
						// overwritten only when a new file was uploaded, so earlier uploads stay
						// linked.
						if(customerDealsData.getItem().internalValue().equals("TC"))
						{
							customerDeals.setCdsTcId(pageId);
							if(filePath != null)
							{
								customerDeals.setCdsTcFile(filePath);
							}
							if(tileFilePath != null)
							{
								customerDeals.setCdsTctFile(tileFilePath);
							}
						}
						else if(customerDealsData.getItem().internalValue().equals("MD"))
						{
							customerDeals.setCdsMdId(pageId);
							if(filePath != null)
							{
								customerDeals.setCdsMdFile(filePath);
							}
							if(tileFilePath != null)
							{
								customerDeals.setCdsMdtFile(tileFilePath);
							}
						}
					
					
						updateCustomerDeals(customerDeals,businessId);
					}
					// Reset so the next major group is judged only on its own inputs.
					recordModified = false;
				}
				i++;
			}
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:updateCustomerDeals Error in processing deals",e);	 
			throw processException(SERVICE_UPDATE_CUSTOMER_DEALS, e);
		}
	}
	
	/**
	 * Uploads a file to specified location.
	 * 
	 */
	public String  processFileUpload(FieldBase.ObjectProperty uploadedFile,HttpServletRequest request,String fileLocation) throws MetException{
		
		
		// getSession(false) does not create a session, so the request must already have one; the
		// real path of the context root is the base for the target folder.
		String servletContextRootLocation = request.getSession(false).getServletContext().getRealPath("/");		
		String outputDir = servletContextRootLocation + fileLocation;
		File dir = new File(outputDir);
		// The file name is appended straight onto outputDir, so fileLocation has to end with a
		// separator; mkdirs creates any missing folders and its result is not checked.
		dir.mkdirs();
		MultipartRequest.File file = (MultipartRequest.File)uploadedFile.getValue();
		// FilenameUtils.getName strips any directory part sent by the client, with either slash
		// style, leaving only the final name.
		String uploadedFileName = FilenameUtils.getName(file.getName());
		if (!ALLOWED_UPLOAD_EXTENSIONS.contains(FilenameUtils.getExtension(uploadedFileName).toLowerCase()))
		{
			throw new MetException("Unsupported file type: " + uploadedFileName);
		}
		// The stored path is relative to the web app: the part of outputDir after the app name and
		// one separator, plus the file name; e.g. if outputDir were /srv/shop/docs/ and the app
		// name shop, the result is docs/ followed by the name.
		String filePath = outputDir.substring(outputDir.indexOf(Config.BASE_ALM_WEB_APP_NAME) + Config.BASE_ALM_WEB_APP_NAME.length() + 1) + uploadedFileName;
		try {
			// renameFile moves the upload to its target; an IOException and any other exception
			// are both logged and rethrown as MetException.
			file.renameFile(outputDir + uploadedFileName);
		} catch (IOException e) {
			Log.error(this,"CustomerDealsService:processFileUpload ",e);	
			throw new MetException("Error during processing file due to: " + e);
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:processFileUpload ",e);	
			throw new MetException("Error during processing file due to: " + e);
		}
		
		return filePath;
		
	}

	/**
	 * Find Customer deals for specified month of specified year.
	 * 
	 */
	public List<com.quaronor.model.dao.dto.CustomerDeals> getMajorGroups(PillarId pillarId,
			StateId stateId, int month, int year, BusinessId businessId,String branchId, String type) throws MetException {
		try {
			MajorGroup[] majorGroupDtos = null;
			// ALC businesses select major groups for the given branch, others by business and type
			// only, though branchId still goes to each deal lookup below.
			if(businessId.internalValue().equals(BusinessId.ALC.internalValue()))
			{
				majorGroupDtos = majorGroupDao
						.findByBusinessIdAndBranchIdAndType(pillarId.internalValue(),
								stateId.internalValue(),branchId,
								businessId.internalValue(),
								type);	
				
				
			}
			else
			{
				majorGroupDtos = majorGroupDao
						.findByBusinessIdAndType(pillarId.internalValue(),
								stateId.internalValue(), businessId
										.internalValue(),
								type);
			}
			com.quaronor.model.dao.dto.CustomerDeals[] customerDealsDtos = null;
			// A null DAO result is passed on as null rather than as an empty list.
			if(majorGroupDtos == null)
			{
				return null;
			}
			customerDealsDtos = new com.quaronor.model.dao.dto.CustomerDeals[majorGroupDtos.length];
			for (int i = 0; i < majorGroupDtos.length; i++) {
				com.quaronor.model.dao.dto.CustomerDeals customerDeals = null;
				MajorGroup majorGroupDto = majorGroupDtos[i];
				
				customerDeals = customerDealsDao.findDeals(pillarId
						.internalValue(), branchId, majorGroupDto
						.getMgMajorGrpId(), stateId.internalValue(),
						month, year, businessId.internalValue());
				// A group without a deal for that month gets a blank record, so the list holds one
				// entry per group, in DAO order, each carrying its MajorGroup.
				if(customerDeals == null)
				{
					customerDeals = new com.quaronor.model.dao.dto.CustomerDeals();
				}
				
				customerDeals.setMajorGroup(majorGroupDto);
				
				customerDealsDtos[i] = customerDeals;
			}
			
			// Arrays.asList returns a fixed-size list, so adding or removing elements throws
			// UnsupportedOperationException.
			return Arrays.asList(customerDealsDtos);
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:getMajorGroups Error in getting major groups",e);	 
			throw processException(this.getClass().getName(), e);
		}
	}
	
	/**
	 * Find deal branches for specified businessId.
	 * 
	 */
	public List<Branch> getBranch(PillarId pillarId, StateId stateId,
			BusinessId businessId, String type) throws MetException {
		try {
			Branch[] branch = null;
			// Only ALC businesses have deal branches; any other business gets null without a
			// query.
			if(!businessId.internalValue().equals(BusinessId.ALC.internalValue()))
			{
				return null;
				
			}
			branch = branchDao.findDealBranch(
					pillarId.internalValue(), stateId.internalValue(),
					businessId.internalValue(), type);
			
			if(branch == null)
			{
				return null;
			}
			return Arrays.asList(branch);
		} catch (Exception e) {
			Log.error(this,"CustomerDealsService:getBranch Error in getting branch",e);	
			throw processException(this.getClass().getName(), e);
		}
	}
	
	/**
	 * get month on the basis of passed integer.
	 * 
	 */
	public String getMonth(int month) {
		// month is 1-based: 1 gives January from the default locale's month names, and 0 throws
		// ArrayIndexOutOfBoundsException.
		return new DateFormatSymbols().getMonths()[month-1];
	}
}
