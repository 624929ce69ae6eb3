/*
 * Manages promotional deal records for businesses: it reads current deals through the deals DAO,
 * converts them to segments, and writes, updates or deletes rows on request. Deals of the web-expo
 * kinds are stored as separate manual and online rows per branch. On the way in,
 * processBusinessDeals splits a WEBEXPO form into one such pair for each branch. On the way out,
 * combineWebExpos merges matching pairs back into a single segment.
 * updateBusinessDeals(BusinessDealsData, HttpServletRequest) decides between insert, update and no
 * action, and it calls processFileUpload to move uploaded PDFs or images under the web application
 * root before the row is written.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.config.Config;
import com.quaronor.core.mvc.FieldBase;
import com.quaronor.core.mvc.ui.MultipartRequest;
import com.quaronor.eai.util.BusinessDealsData;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.BranchDao;
import com.quaronor.model.dao.dao.BusinessDealsDao;
import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.exceptions.BranchDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BranchSourceId;
import com.quaronor.model.field.DateRangeExists;
import com.quaronor.model.field.DealsType;
import com.quaronor.model.field.EndDate;
import com.quaronor.model.field.OrigUploadFile;
import com.quaronor.model.field.OrigUploadImageFile;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StartDate;
import com.quaronor.model.field.UploadFile;
import com.quaronor.model.field.UploadImageFile;
import com.quaronor.model.field.advertising.BusinessId;
import com.quaronor.model.segment.db.BusinessDeals;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.service.BusinessService;
import com.quaronor.service.ServiceResult;
import com.quaronor.util.system.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;

public class BusinessDealsService extends BusinessService
{
    /**
     * These operation names are passed to processException when a DAO write fails, so the
     * resulting MetException names the failed operation; the form-driven update near the end
     * passes the same update name as a literal.
     */
    private static final String SERVICE_UPDATE_BUSINESS_DEALS = "updateBusinessDeals";
    private static final String SERVICE_INSERT_BUSINESS_DEALS = "insertBusinessDeals";
    private static final String SERVICE_DELETE_BUSINESS_DEALS = "deleteBusinessDeals";
    /**
     * Lower-case extensions accepted by processFileUpload. The extension of the uploaded name is
     * lower-cased before the lookup, so "Flyer.PDF" passes, while a name without an extension
     * yields an empty string and is rejected.
     */
    private static final List<String> ALLOWED_UPLOAD_EXTENSIONS = Arrays.asList("pdf", "jpg", "jpeg", "png", "gif");

    /**
     * Both DAOs and the converter are set once by the constructor and shared by every method of
     * the service.
     */
    private BusinessDealsDao businessDealsDao;
    private BranchDao branchDao;
    
    /** Firestorm data access objects factory instance */
    private FirestormDAOFactory factory;
    
    /**
     * Converts DAO DTOs into BusinessDeals segments, either one at a time or as a list built from
     * an array.
     */
    private TOAFactory toaFactory;

    /**
     * All dependencies come from the Firestorm DAO factory. A failure here is only logged, the
     * fields stay null, and later calls then fail inside their own try blocks, which return null
     * or throw MetException.
     */
    public BusinessDealsService()
    {
        try
        {
            factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            businessDealsDao = (BusinessDealsDao) factory.getFirestormDAO(BusinessDealsDao.class);
            branchDao = (BranchDao) factory.getFirestormDAO(BranchDao.class);
            toaFactory = new TOAFactory();
        } 
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:BusinessDealsService Error in initialisation", e);
        }
    }

    public BusinessDeals findBusinessDeals(Customer customer, String type)
    {
        try
        {
            // The lookup keys on the customer's pillar and business plus the requested type and
            // passes today's date. No branch is used here, unlike findExpoDeals.
            com.quaronor.model.dao.dto.BusinessDeals businessDeals = businessDealsDao.findDeals(customer.getCustomerKey().pillarId.internalValue(),
                    customer.businessId.internalValue(), type, new Date());
            return toaFactory.getBusinessDealsSegment(businessDeals);
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:findBusinessDeals Error in getting deals", e);
            // Errors are logged and reported to the caller as a null segment rather than thrown.
            return null;
        }
    }
    
    public BusinessDeals findExpoDeals(Customer customer, String type)
    {
        BusinessDeals businessDealsSeg = null;
        try
        {
            // Branch is part of the query, so only this customer's branch's expo rows for the
            // given type are loaded, again relative to today.
            com.quaronor.model.dao.dto.BusinessDeals[] businessDeals = businessDealsDao.findAllByPillarAndBusinessAndTypeAndBranch(customer.getCustomerKey().pillarId.internalValue(),
                    customer.businessId.internalValue(), customer.branchId.internalValue(),  type, new Date());
            List<BusinessDeals> targetBusinessDealsList = toaFactory.getDTOArrayAsSegmentList(businessDeals, com.quaronor.model.dao.dto.BusinessDeals.class);
            // The manual and online rows that share branch and dates are merged first, so the
            // single segment returned can carry both the manual and the online files; null is
            // returned when nothing is found.
            List<BusinessDeals> tempTargetBusinessDealsList = combineWebExpos(targetBusinessDealsList);
            
            if (tempTargetBusinessDealsList!=null && tempTargetBusinessDealsList.size()>0)
            {
                businessDealsSeg = tempTargetBusinessDealsList.get(0);
            }
            
            return businessDealsSeg;
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:findExpoDeals Error in getting web expo deals", e);
            return null;
        }
    }

    /**
     * Writes the DTO exactly as given; any DAO failure is logged and rethrown as a MetException
     * tagged with the update operation name.
     */
    public void updateBusinessDeals(com.quaronor.model.dao.dto.BusinessDeals businessDeals) throws MetException
    {
        try
        {
            businessDealsDao.update(businessDeals);
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:updateBusinessDeals Error in updating deals", e);
            throw processException(SERVICE_UPDATE_BUSINESS_DEALS, e);
        }
    }

    public void insertBusinessDeals(com.quaronor.model.dao.dto.BusinessDeals businessDeals) throws MetException
    {
        try
        {
            // Inserts the DTO as given, with no duplicate-date check; that check happens only in
            // the form-driven updateBusinessDeals.
            businessDealsDao.insert(businessDeals);
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:insertBusinessDeals Error in inserting deals", e);
            throw processException(SERVICE_INSERT_BUSINESS_DEALS, e);
        }
    }
    
    public void deleteBusinessDeals(BusinessDealsData businessDealsData) throws MetException
    {
        try
        {
            // The pillar is always ALM. The two web-expo row kinds are stored per branch, so their
            // delete also matches on branch id, while every other type is deleted by business,
            // type and date range alone.
            if (businessDealsData.getItem().equals(DealsType.WEBEXPO_MANUAL) || 
                    businessDealsData.getItem().equals(DealsType.WEBEXPO_ONLINE))
            {
                businessDealsDao.delete(PillarId.ALM.internalValue(), businessDealsData.getBusinessId().internalValue(), 
                        businessDealsData.getItem().internalValue(), businessDealsData.getStartDate().internalValue(), 
                        businessDealsData.getEndDate().internalValue(), businessDealsData.getBranchId().internalValue());
            }
            else
            {
                businessDealsDao.delete(PillarId.ALM.internalValue(), businessDealsData.getBusinessId().internalValue(), 
                        businessDealsData.getItem().internalValue(), businessDealsData.getStartDate().internalValue(), 
                        businessDealsData.getEndDate().internalValue());
            }
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:deleteBusinessDeals Error in deleting deals", e);
            throw processException(SERVICE_DELETE_BUSINESS_DEALS, e);
        }
    }

    public ServiceResult updateBusinessDeals(BusinessDealsData businessDealsData, HttpServletRequest request) throws MetException
    {
        // The returned result carries a message only when the new date range clashes; every other
        // path, including success and doing nothing, returns null.
        ServiceResult result = new ServiceResult();
        try
        {
            if (businessDealsData != null)
            {
                boolean recordModified = false;
                UploadFile uploadedFile = businessDealsData.getUploadedFile();
                // The upload fields hold MultipartRequest.File values, and an empty or null file
                // name means no new file was submitted in this request.
                MultipartRequest.File file = (MultipartRequest.File) uploadedFile.getValue();
                UploadImageFile uploadTileFile = businessDealsData.getUploadTileFile();
                MultipartRequest.File tileFile = (MultipartRequest.File) uploadTileFile.getValue();
                
                //check if record modified
                if (!businessDealsData.getStartDate().internalValue().equals(businessDealsData.getOrigStartDate().internalValue()) ||
                        !businessDealsData.getEndDate().internalValue().equals(businessDealsData.getOrigEndDate().internalValue()) ||
                        (file.getName()!=null && !file.getName().equals("")) ||
                        (tileFile.getName()!=null && !tileFile.getName().equals("")) ||
                        !businessDealsData.getBranchId().internalValue().equals(businessDealsData.getOrigBranchSourceId().internalValue()))
                {
                    recordModified = true;
                }

                // proceed with deal (record was modified or new record)
                if (recordModified)
                {
                    // Only changed dates are checked against existing rows, so saving a new file
                    // with the old dates does not trip over the row being edited.
                    boolean datesModified = true;
                    if (businessDealsData.getStartDate().internalValue().equals(businessDealsData.getOrigStartDate().internalValue()) &&
                            businessDealsData.getEndDate().internalValue().equals(businessDealsData.getOrigEndDate().internalValue()))
                    {
                        datesModified = false;
                    }

                    // if dates have been modified then check if they don't already exist
                    if (datesModified)
                    {
                        // if date range doesn't exist then proceed with modification
                        int count = businessDealsDao.findDealsExistsByStartEndDates(PillarId.ALM.internalValue(),
                                businessDealsData.getBusinessId().internalValue(), 
                                businessDealsData.getBranchId().internalValue(), 
                                businessDealsData.getItem().internalValue(),
                                businessDealsData.getStartDate().internalValue(), 
                                businessDealsData.getEndDate().internalValue());

                        // A clash adds DATE_RANGE_EXISTS and returns before any file is moved or
                        // any row is written.
                        if (count>0)
                        {
                            result.addMessage(MessageCodes.DATE_RANGE_EXISTS, null , DateRangeExists.class);
                            return result;
                        }
                    }

                    // look for existing record - based on start and end date
                    StartDate startDate = businessDealsData.getStartDate();
                    EndDate endDate = businessDealsData.getEndDate();
                    // Example: the row was stored for 1–10 Jan and the form now says 5–15 Jan. The
                    // lookup then uses 1–10 Jan, so it finds the stored row instead of treating
                    // the edit as new. A blank original date, as on a new record, keeps the
                    // submitted dates.
                    if (businessDealsData.getOrigStartDate().internalValue()!=null && businessDealsData.getOrigEndDate().internalValue()!=null)
                    {
                        if (!businessDealsData.getStartDate().internalValue().equals(businessDealsData.getOrigStartDate().internalValue()) ||
                                !businessDealsData.getEndDate().internalValue().equals(businessDealsData.getOrigEndDate().internalValue()))
                        {
                            startDate = new StartDate(businessDealsData.getOrigStartDate().internalValue());
                            endDate = new EndDate(businessDealsData.getOrigEndDate().internalValue());
                        }
                    }
                    
                    // A null result means no row exists for these keys, which selects the insert
                    // branch below.
                    com.quaronor.model.dao.dto.BusinessDeals businessDeals = businessDealsDao.findDealsByStartEndDates(PillarId.ALM.internalValue(),
                            businessDealsData.getBusinessId().internalValue(), 
                            businessDealsData.getBranchId().internalValue(), 
                            businessDealsData.getItem().internalValue(),
                            startDate.internalValue(), endDate.internalValue());

                    // build file location - if uploaded file
                    String filePath = null;
                    String tileFilePath = null;
                    // Files are moved only when a new name was supplied. processFileUpload throws
                    // MetException for a disallowed extension, which ends the update before any
                    // row is written.
                    if (file.getName()!=null && !file.getName().equals(""))
                    {
                        filePath = processFileUpload(businessDealsData.getUploadedFile(), request, Config.BASE_ALM_WEB_APP_PDF_LOCATION);
                    }
                    if (tileFile.getName()!=null && !tileFile.getName().equals(""))
                    {
                        tileFilePath = processFileUpload(businessDealsData.getUploadTileFile(), request, Config.BASE_ALM_WEB_APP_IMAGE_LOCATION);
                    }

                    // A new row takes the submitted dates, type and branch under pillar ALM.
                    if (businessDeals == null)
                    {
                        //--new record
                        businessDeals = new com.quaronor.model.dao.dto.BusinessDeals();
                        businessDeals.setBdsPillarId(PillarId.ALM.internalValue());
                        businessDeals.setBdsBusinessId(businessDealsData.getBusinessId().internalValue());
                        businessDeals.setBdsStartDate(businessDealsData.getStartDate().internalValue());
                        businessDeals.setBdsEndDate(businessDealsData.getEndDate().internalValue());
                        businessDeals.setBdsType(businessDealsData.getItem().internalValue());
                        businessDeals.setBdsBranchId(businessDealsData.getBranchId().internalValue());
                        businessDeals.setBdsFile(filePath);
                        businessDeals.setBdsTile(tileFilePath);
                        // Without a new upload, the file falls back to the name carried in the
                        // form's original-file field. This matters when populateBusinessDeals
                        // copies one form into several branch rows.
                        if (filePath==null && businessDealsData.getOrigUploadedFile()!=null && !businessDealsData.getOrigUploadedFile().internalValue().equals(""))
                        {
                            businessDeals.setBdsFile(businessDealsData.getOrigUploadedFile().internalValue());
                        }
                        // The tile image falls back to the form's original tile name in the same
                        // way when no new tile was uploaded.
                        if (tileFilePath==null && businessDealsData.getOrigUploadTileFile()!=null && !businessDealsData.getOrigUploadTileFile().internalValue().equals(""))
                        {
                            businessDeals.setBdsTile(businessDealsData.getOrigUploadTileFile().internalValue());
                        }

                        // add new record and exit
                        insertBusinessDeals(businessDeals);
                        // The insert goes through insertBusinessDeals, so its failures surface as
                        // MetException with the insert operation name.
                        return null;
                    }
                    else
                    {
                        //--existing record
                        // update record with new details (dates or file)
                        businessDeals.setBdsStartDate(businessDealsData.getStartDate().internalValue());
                        businessDeals.setBdsEndDate(businessDealsData.getEndDate().internalValue());
                        // The original dates used for the lookup are recorded on the DTO alongside
                        // the new ones.
                        businessDeals.setOrigStartDate(startDate.internalValue());
                        businessDeals.setOrigEndDate(endDate.internalValue());
                        // Without a new upload, the stored file and tile paths are left untouched.
                        if (filePath!=null)
                        {
                            businessDeals.setBdsFile(filePath);
                        }
                        if (tileFilePath!=null)
                        {
                            businessDeals.setBdsTile(tileFilePath);
                        }
                        updateBusinessDeals(businessDeals);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:updateBusinessDeals Error in processing deals", e);
            throw processException("updateBusinessDeals", e);
        }
        return null;
    }
    
    public String processFileUpload(FieldBase.ObjectProperty uploadedFile, HttpServletRequest request, String fileLocation) throws MetException
    {
        // build file location - if uploaded file
        String servletContextRootLocation = request.getSession(false).getServletContext().getRealPath("/");
        // fileLocation is appended as is, so any separator between the root and the folder must
        // already be part of one of the two strings.
        String outputDir = servletContextRootLocation + fileLocation;
        File dir = new File(outputDir);
        // Creates any missing directories before the file is moved into them.
        dir.mkdirs();

        MultipartRequest.File file = (MultipartRequest.File) uploadedFile.getValue();
        // FilenameUtils.getName strips any client-side directory part, for example
        // "C:\docs\deal.pdf" becomes "deal.pdf", so only a bare name is joined to outputDir.
        String uploadedFileName = FilenameUtils.getName(file.getName());
        if (!ALLOWED_UPLOAD_EXTENSIONS.contains(FilenameUtils.getExtension(uploadedFileName).toLowerCase()))
        {
            throw new MetException("Unsupported file type: " + uploadedFileName);
        }
        // The stored path is the part of outputDir after the web app name and one following
        // separator. For example, outputDir "/srv/shop/files/" with app name "shop" starts at
        // index 5+4+1 = 10, giving "files/" plus "deal.pdf".
        String filePath = outputDir.substring(outputDir.indexOf(Config.BASE_ALM_WEB_APP_NAME) + Config.BASE_ALM_WEB_APP_NAME.length() + 1) + uploadedFileName;

        try
        {
            // Moves the upload to its final name. An existing file of the same name in that folder
            // is the same target path, so uploads are distinguished only by name.
            file.renameFile(outputDir + uploadedFileName);
        }
        catch (IOException e)
        {
            Log.error(this, "BusinessDealsService:processFileUpload ", e);
            throw new MetException("Error during processing file due to: "+e);
        }
        catch (Exception e)
        {
            Log.error(this, "BusinessDealsService:processFileUpload ", e);
            throw new MetException("Error during processing file due to: "+e);
        }
        
        // The relative path returned here is what gets stored in the deal row's file or tile
        // column.
        return filePath;
    }

    public List<BusinessDeals> getBusinessDeals(PillarId pillarId, BusinessId businessId, DealsType type) throws MetException
    {
        try
        {
            // if business id or type is empty then set it to defaults
            if (businessId == null || businessId.internalValue().equals(""))
            {
                businessId = BusinessId.ALC;
            }
            if (type == null || type.internalValue().equals(""))
            {
                type = DealsType.FLYER;
            }

            // Only deals matching the pillar, business and type are loaded, with today's date as
            // the reference; the array is converted to segments in DAO order.
            com.quaronor.model.dao.dto.BusinessDeals[] businessDeals = businessDealsDao.findAllByPillarAndBusinessAndType(pillarId.internalValue(),
                    businessId.internalValue(), type.internalValue(), new Date());

            return toaFactory.getDTOArrayAsSegmentList(businessDeals, com.quaronor.model.dao.dto.BusinessDeals.class);
        }
        catch (Exception ex)
        {
            Log.error(this, "BusinessDealsService:getBusinessDeals Error in getting business deals", ex);
            // The exception is tagged with the class name rather than an operation name.
            throw processException(this.getClass().getName(), ex);
        }
    }

    public BusinessDealsData getDeals(BusinessId businessId, DealsType item) throws MetException
    {
        // if business id or type is empty then set it to defaults
        if (businessId == null || businessId.internalValue().equals(""))
        {
            businessId = BusinessId.ALC;
        }
        if (item == null || item.internalValue().equals(""))
        {
            item = DealsType.FLYER;
        }

        List<BusinessDeals> targetBusinessDealsList = getBusinessDeals(PillarId.ALM, businessId, item);
        BusinessDealsData businessDealsData = new BusinessDealsData();

        // Because of the defaults above, item is never null by this point.
        if (item!=null && item.equals(DealsType.WEBEXPO)) 
        {
            // retrieve branch list for business
            Branch[] targetBranchList = null;
            try
            {
                // A failed branch lookup is only logged, and the data then has no target branch
                // list while the deals are still returned.
                targetBranchList = branchDao.findByBrBusinessId(businessId.internalValue());
            }
            catch (BranchDaoException e)
            {
                Log.error(this, "BusinessDealsService:getDeals Error in getting branch list", e);
            }
            // set target branch list
            if (targetBranchList!=null)
            {
                businessDealsData.setTargetBranchList(Arrays.asList(targetBranchList));
            }
            
            // Web-expo listings show each manual row with its matching online files merged in,
            // rather than two separate rows.
            List<BusinessDeals> tempTargetBusinessDealsList = combineWebExpos(targetBusinessDealsList);
            businessDealsData.setTargetBusinessDealsList(tempTargetBusinessDealsList);
        }
        else
        {
            businessDealsData.setTargetBusinessDealsList(targetBusinessDealsList);
        }

        return businessDealsData;
    }
    
    /**
     * Merges each record with the first later record that has the same pillar, business, branch,
     * start and end date. If that later record is the online kind, its file and tile become the
     * online fields of the earlier one and it is skipped. The input segments are changed in place
     * and the input list itself is not altered. Example: [manual A, online B] for branch 1 on 1–10
     * Jan gives [A with onlineFile = B's file].
     */
    private List<BusinessDeals> combineWebExpos(List<BusinessDeals> targetBusinessDealsList)
    {
        List<BusinessDeals> tempTargetBusinessDealsList = new ArrayList<BusinessDeals>();
        // loop through deal list and combine manual & webexpo 
        if (targetBusinessDealsList!=null && targetBusinessDealsList.size()>0)
        {
            for (int i=0; i<targetBusinessDealsList.size(); i++)
            {
                BusinessDeals businessDeals = targetBusinessDealsList.get(i);
                // A record already merged into an earlier one is not emitted again.
                if (businessDeals.processed)
                {
                    continue;
                }
                
                String pillarId = businessDeals.pillarId.internalValue();
                String busId = businessDeals.businessId.internalValue();
                String branchId = businessDeals.branchId.internalValue();
                String startDate = businessDeals.startDate.getAsText();
                String endDate = businessDeals.endDate.getAsText();
                String dealsType = businessDeals.dealsType.internalValue();
                // An online row that leads its group has its file and tile moved into the online
                // fields and cleared from the manual ones, so a group that has only an online row
                // still shows its files in the online position.
                if (dealsType.equals(DealsType.WEBEXPO_ONLINE.internalValue()))
                {
                    businessDeals.onlineFile.internalValue(businessDeals.file.internalValue());
                    businessDeals.onlineTile.internalValue(businessDeals.tile.internalValue());
                    businessDeals.file.internalValue("");
                    businessDeals.tile.internalValue("");
                }
                
                // Every unprocessed record is emitted, whether or not a partner is found.
                tempTargetBusinessDealsList.add(businessDeals);
                
                for (int j=i+1; j<targetBusinessDealsList.size(); j++)
                {
                    BusinessDeals tempBusinessDeals = targetBusinessDealsList.get(j);
                    
                    String tempPillarId = tempBusinessDeals.pillarId.internalValue();
                    String tempBusId = tempBusinessDeals.businessId.internalValue();
                    String tempBranchId = tempBusinessDeals.branchId.internalValue();
                    String tempStartDate = tempBusinessDeals.startDate.getAsText();
                    String tempEndDate = tempBusinessDeals.endDate.getAsText();
                    String tempDealsType = tempBusinessDeals.dealsType.getAsText();
                    
                    // Dates are compared by their text form, and the type is not part of the key.
                    if (pillarId.equals(tempPillarId) && busId.equals(tempBusId) && branchId.equals(tempBranchId) && 
                            startDate.equals(tempStartDate) && endDate.equals(tempEndDate))
                    {
                        if (tempDealsType.equals(DealsType.WEBEXPO_ONLINE.internalValue()))
                        {
                            businessDeals.onlineFile.internalValue(tempBusinessDeals.file.internalValue());
                            businessDeals.onlineTile.internalValue(tempBusinessDeals.tile.internalValue());
                            
                            //set flag on expo record which has been matched up
                            tempBusinessDeals.processed = true; 
                        }
                        
                        // Scanning stops at the first record with the same key even when it is not
                        // the online kind, so at most one partner is merged per record.
                        break;
                    }
                }
            }
        }

        return tempTargetBusinessDealsList;
    }
    
    /**
     * Checks for a webexpo record and returns a manual and an online record per branch if webexpo
     */
    public List<BusinessDealsData> processBusinessDeals(BusinessDealsData businessDealsData) throws MetException
    {
        List<BusinessDealsData> businessDealsDataList = new ArrayList<BusinessDealsData>();
        // Only WEBEXPO is split into per-branch rows; any other item, including a null one, is
        // returned unchanged as a one-element list.
        if (businessDealsData.getItem()!=null && businessDealsData.getItem().equals(DealsType.WEBEXPO))
        {
            businessDealsDataList = populateBusinessDeals(businessDealsData);
        }
        else
        {
            businessDealsDataList.add(businessDealsData);
        }
        
        return businessDealsDataList;
    }
    
    private List<BusinessDealsData> populateBusinessDeals(BusinessDealsData businessDealsData)
    {
        List<BusinessDealsData> businessDealsDataList = new ArrayList<BusinessDealsData>();
        // Each selected branch produces exactly two entries, a manual one and then an online one,
        // so n branches give 2n entries and an empty selection gives an empty list.
        for (BranchSourceId branchSourceId : businessDealsData.getBranchSourceId())
        {
            //manual
            BusinessDealsData businessDealsDataManual = new BusinessDealsData();
            // The manual entry reuses the submitted field objects themselves, so all manual
            // entries share the same upload and date objects.
            businessDealsDataManual.setBusinessId(businessDealsData.getBusinessId());
            businessDealsDataManual.setBranchId(branchSourceId);
            businessDealsDataManual.setOrigBranchSourceId(businessDealsData.getOrigBranchSourceId());
            businessDealsDataManual.setItem(DealsType.WEBEXPO_MANUAL);
            businessDealsDataManual.setUploadedFile(businessDealsData.getUploadedFile());
            businessDealsDataManual.setOrigUploadedFile(businessDealsData.getOrigUploadedFile());
            businessDealsDataManual.setUploadTileFile(businessDealsData.getUploadTileFile());
            businessDealsDataManual.setOrigUploadTileFile(businessDealsData.getOrigUploadTileFile());
            businessDealsDataManual.setStartDate(businessDealsData.getStartDate());
            businessDealsDataManual.setOrigStartDate(businessDealsData.getOrigStartDate());
            businessDealsDataManual.setEndDate(businessDealsData.getEndDate());
            businessDealsDataManual.setOrigEndDate(businessDealsData.getOrigEndDate());
            businessDealsDataManual.setPageId(businessDealsData.getPageId());
            businessDealsDataManual.setOrigPageId(businessDealsData.getOrigPageId());
            
            businessDealsDataList.add(businessDealsDataManual);
            
            //online
            BusinessDealsData businessDealsDataOnline = new BusinessDealsData();
            businessDealsDataOnline.setBusinessId(businessDealsData.getBusinessId());
            businessDealsDataOnline.setBranchId(branchSourceId);
            businessDealsDataOnline.setOrigBranchSourceId(businessDealsData.getOrigBranchSourceId());
            businessDealsDataOnline.setItem(DealsType.WEBEXPO_ONLINE);
            
            // The online entry gets fresh field objects built from the online upload fields. When
            // no online upload was submitted, its upload and original-file fields stay unset.
            if (businessDealsData.getUploadedOnlineFile()!=null)
            {
                businessDealsDataOnline.setUploadedFile(new UploadFile(businessDealsData.getUploadedOnlineFile().getValue()));
                // The original online names are read only when the matching upload field is
                // present.
                businessDealsDataOnline.setOrigUploadedFile(new OrigUploadFile(businessDealsData.getOrigUploadedOnlineFile().getAsText()));
            }
            if (businessDealsData.getUploadOnlineTileFile()!=null)
            {
                businessDealsDataOnline.setUploadTileFile(new UploadImageFile(businessDealsData.getUploadOnlineTileFile().getValue()));
                businessDealsDataOnline.setOrigUploadTileFile(new OrigUploadImageFile(businessDealsData.getOrigUploadOnlineTileFile().getAsText()));
            }
            
            businessDealsDataOnline.setStartDate(businessDealsData.getStartDate());
            businessDealsDataOnline.setOrigStartDate(businessDealsData.getOrigStartDate());
            businessDealsDataOnline.setEndDate(businessDealsData.getEndDate());
            businessDealsDataOnline.setOrigEndDate(businessDealsData.getOrigEndDate());
            businessDealsDataOnline.setPageId(businessDealsData.getPageId());
            businessDealsDataOnline.setOrigPageId(businessDealsData.getOrigPageId());
            
            businessDealsDataList.add(businessDealsDataOnline);            
        }
        
        return businessDealsDataList;
    }
}
