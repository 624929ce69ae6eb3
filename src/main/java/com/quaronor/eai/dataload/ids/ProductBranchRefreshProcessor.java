package com.quaronor.eai.dataload.ids;

import com.quaronor.common.filters.Ranging;
import com.quaronor.common.services.MailService;
import com.quaronor.config.MailConfig;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.eai.dataload.AlmFileProcessor;
import com.quaronor.eai.dataload.Reconciliator;
import com.quaronor.eai.dataload.transformations.SegmentTransformation;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.AvailabilityBlob;
import com.quaronor.model.field.DataType;
import com.quaronor.model.segment.integration.MainframeHeader;
import com.quaronor.util.io.LineReader;
import com.quaronor.util.system.Log;
import com.quaronor.util.system.ServerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Loads an IDS product branch file against the existing product branch rows. Each segment's
 * availability is filled from a companion major group file before reconciling.
 */
public class ProductBranchRefreshProcessor extends AlmFileProcessor
{

    private List dataList;
    private List wrapperDataList;
    /**
     * Keys are the branch code followed by the product code with no separator.
     * updateMajorGrpAvailability builds them the same way when it reads them back.
     */
    private HashMap majorGrpBitArrayMap = new HashMap(); // key is branch + productId
    private Reconciliator reconciliator;
    private int errorCount = 0;
    
    
    /**
     * Created on the first getInstance call. The public constructor still allows separate
     * instances, each with its own map and lists.
     */
    private static ProductBranchRefreshProcessor instance;

    public ProductBranchRefreshProcessor()
    {
        super();
        reconciliator = new Reconciliator();
    }
    
    /**
     *   Returns the singular instance of ProductBranchRefreshProcessor.
     * 
     */
    public static ProductBranchRefreshProcessor getInstance() {
        if (instance == null) {
            instance = new ProductBranchRefreshProcessor();
        }
        return instance;
    }
    
    /**
     * This method will take the IDS product branch file and major group availability file
     * and refresh the product branch table.
     * 
     * @param idsProductBranchFile file holding the product branch segments
     * @param idsMajorGrpAvailabilityFile file holding the major group availability records
     * 
     * @see Reconciliator
     */
    
    public void processFilePair(File idsProductBranchFile, File idsMajorGrpAvailabilityFile)
    {
        try
        {
            // This must run first, because updateMajorGrpAvailability, called from
            // processFileTrailer, reads this map. If it throws, segments are not read and two
            // failure mails go out, one from each catch.
            createMajorGroupBitArrayMap(idsMajorGrpAvailabilityFile);  // generate mapping of major groups to bit array availability
            readInProductBranchSegments(idsProductBranchFile); // parse segments and update data structures
            
            // This is also logged when segment reading failed, because readInProductBranchSegments
            // handles its own exceptions.
            Log.info(this, "PBRP processFilePair - finished reading branch segs ");
            
        }
        catch (Exception e)
        {
            Log.error(this, "IDS Product Branch Refresh Processor Encountered Errors:processFilePair()!", e);
            notifyFailure("IDS Product Branch Refresh Processor Encountered Errors:processFilePair()!");
            
        }

    }//End of method processFilePair
    
    /**
     *  This generates a HashMap which maps a concatenated key (branchId+productId)
     *  to their respective "availability blob" formed from the product's major groups.
     *  
     *  This is used to update each respective ProductBranch's bit array field during the reconciliation of the ProductBranch Reconciliators.
     * 
     * @param majorGrpAvailabilityFile pipe-delimited file that holds the major group availability records
     * 
     * @see AvailabilityBlob
     * @see Reconciliator
     */
    
    public void createMajorGroupBitArrayMap (File majorGrpAvailabilityFile )
    {
     
        
        LineReader reader = new LineReader();
        // Cleared so that keys from a previous file pair cannot carry into this run.
        majorGrpBitArrayMap.clear();
        
        try
        {
            reader.open(majorGrpAvailabilityFile);
            
            String record ="";
            // This line is replaced at the top of the loop before it is parsed, so the file's
            // first line is never treated as a record.
            record = reader.readLine();
            String recordNumber="";
            String statusCd="";
            String productCd="";
            String branchCd="";
            String majorGrpCd="";
            String gotProdCd=""; // product of the previous record
            
            String pBitArray="";
            StringBuffer sbBitArray = null;
            
            sbBitArray = new StringBuffer();
            
            // The loop only ends through the break on end of file below.
            while(record != null || !record.equals(""))
            {
                record = reader.readLine();
                
                if(record != null) {
                
	                StringTokenizer strTok = new StringTokenizer (record,"|"); // delimit by '|'
	                
	                // A blank line, or a type 25 record with fewer than six fields, throws here
	                // and aborts the whole map build.
	                recordNumber = strTok.nextToken().trim();
	                
	                if(recordNumber.equals(DataType.IDS_PRODUCT_BRANCH_25.internalValue()))
	                {
	                    strTok.nextToken().trim(); // skipped field
	                    statusCd = strTok.nextToken().trim(); // read but don't use
	                    productCd = strTok.nextToken().trim();
	                    branchCd = strTok.nextToken().trim();
	                    // Example: records B1/P1/G1, B1/P1/G2, B1/P2/G3 store key "B1P1" as
	                    // "G1,G2," when the P2 record arrives.
	                    productCd = branchCd + productCd; // a product's groups end where branch or product changes
	                    majorGrpCd = strTok.nextToken().trim();
	                    
	                    if (gotProdCd.equals(""))
	                    {
	                        gotProdCd = productCd; //init
	                        sbBitArray.append(majorGrpCd+",");
	                    }
	                    else
	                    {
		                    // Records for one branch and product must be consecutive. A key seen
		                    // again later starts a new list, and its put replaces the earlier
		                    // entry.
		                    if (gotProdCd.equals(productCd)) // we are the same product
		                    {
		                        sbBitArray.append(majorGrpCd+",");
		                    }
		                    else // new product
		                    {
		                        // close off the existing bit array string, format it and store in map.
		                        pBitArray = sbBitArray.toString();
		                        majorGrpBitArrayMap.put(gotProdCd,
		                                                new AvailabilityBlob(Ranging.stringToAvailabilityArrayIDS(pBitArray)));
		                        sbBitArray = new StringBuffer();
		                        
		                        sbBitArray.append(majorGrpCd+",");
		                        gotProdCd = productCd;
		                    }
		                    
	                    }
	                    
	                    
	                    
	                    continue;
	                }
	                // The last product is only stored when the trailer arrives, so without a
	                // trailer record its groups are dropped. Records of other types are ignored.
	                if(recordNumber.equals(DataType.TRAILER.internalValue()))
	                {
	                        
	                    pBitArray = sbBitArray.toString(); // close off existing bit array
		                    
		                // This is empty when the file held no type 25 records, so nothing is
		                // stored.
		                if(!pBitArray.equals("")) // if not empty
		                {
		                    majorGrpBitArrayMap.put(gotProdCd,
		                                        new AvailabilityBlob(Ranging.stringToAvailabilityArrayIDS(pBitArray)));
		                    	
	                        sbBitArray = new StringBuffer();
		                        
		                    
	                    }
	                    
	                    
	                    continue;
	                }
                }// if !record=null
                else
                {
                	break;
                }
                
               
            }
	        Log.info(this, "Finished processing in createMajorGroupBitArrayMap , we have a map of size: "+majorGrpBitArrayMap.size());
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            notifyFailure("IDS Product Branch Refresh Processor Encountered Errors:createMajorGroupBitArrayMap()!");
            // Rethrown so that processFilePair skips reading segments against an incomplete map.
            throw new RuntimeException("createMajorGroupBitArrayMap failed", e);
        }

        finally
        {
            try
            {
                if (reader != null) reader.close();
            }
            catch (Exception e)   {
            }
        }
    }//end of method createMajorGroupBitArrayMap
    
    /**
     *  This method reads in the IDS_PRODUCT_BRANCH product levels file
     *  by passing it as a file message to the segment processing.
     */
    
	public void readInProductBranchSegments(File productBranchFile)
	{
	    
	    try
	    {
	    	processMsg(new FileMessage(productBranchFile, "ids-product-branch-data"));
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	        notifyFailure("IDS Product Branch Refresh Processor Encountered Errors:readInProductBranchSegments()!");
	    }

	}//end of method readInProductBranchSegments
	
 
    /**
     * Loads the existing rows for the header's record type and scope key; only these form the old
     * side of the reconciliation. A null header throws before any database access.
     */
    public ArrayList populateOldList(MainframeHeader currentHeader) throws Exception
    {
    	if (currentHeader == null) {
    		throw new Exception("Current Header is null. Cannot determine DataType or Scope for reconciliation.");
    	}
        FirestormDAOFactory firestormDAOFactory =            (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        TOAFactory toaFactory = new TOAFactory();

        ProductBranchDao productBranchDao = (ProductBranchDao)firestormDAOFactory.getFirestormDAO(ProductBranchDao.class);
         
        ProductBranch[] productBranches = productBranchDao.findAllByBranch(currentHeader.recordType.getLongName(), currentHeader.scopeKey.getAsText());
        
        return toaFactory.getDTOArrayAsSegmentList(productBranches, ProductBranch.class);
        
    }
	
	
    public void updateMajorGrpAvailability()
    {
        // for each prodBranch segment, read its key (branchcode+prodcode) and retrieve the corresponding bitarray and initialise the availability field with it
        com.quaronor.model.segment.db.ProductBranch pbSegment = null;
        
        for (int i=0; i< dataList.size(); i++)
        {
            pbSegment = (com.quaronor.model.segment.db.ProductBranch)dataList.get(i);
            
            // Same concatenation as the map key. Segments without an entry keep their existing
            // availability and are only logged.
            if (majorGrpBitArrayMap.get(pbSegment.getProductBranchKey().branchId.internalValue()+pbSegment.getProductBranchKey().productId.internalValue()) != null)
            {
                pbSegment.availability=(AvailabilityBlob) majorGrpBitArrayMap.get(pbSegment.getProductBranchKey().branchId.internalValue()+pbSegment.getProductBranchKey().productId.internalValue());
                
                
                // Removing and re-adding at the same index keeps the list size and order, so the
                // loop index stays valid.
                dataList.remove(i);
                
                dataList.add(i,pbSegment);
            }
            else
            {
                Log.info(this, "PBRefreshProcessor - Problem ! No corresponding major group availability string!for key : "+pbSegment.getProductBranchKey().branchId.internalValue()+pbSegment.getProductBranchKey().productId.internalValue());
            }
            
        }
    }
    
	
	/**
	 * Runs the reconciliation once all detail segments are collected. Availability is set before
	 * the old list is loaded and compared, so it takes part in the comparison.
	 */
	protected void processFileTrailer(Segment segment)
	{
        Reconciliator.Monitor reconMonitor = null;
	    try
	    {
	        List oldList = new ArrayList();
	        
	        try
	        {
	            // Update the bit array for each product branch segment with bit array stored in major grp bit array map
	            updateMajorGrpAvailability();
	            
		        // populate oldlist existing in DB
	            oldList = populateOldList(currentHeader);
	            
    	        
		        Log.info(this, "IDS:ProductBranchRefreshProcessor - Datalist size is : "+ dataList.size());
		        Log.info(this, "IDS:ProductBranchRefreshProcessor - Old list size is : "+ oldList.size());
	        
	        }
            catch (VirtualMachineError vme)
            {
                vme.printStackTrace();
                
                MailService sms=new MailService();
                sms.sendSMS("Web Service Monitoring - Reconciliator Error!!","A virtual machine error has occcured during ALM FILE RECONCILIATION! ErrorType:" + vme.getClass().getName());
                notifyFailure("IDS: Product Branch Refresh Processor:processFileTrailer() VirtualMachineError");
                // Returning here skips reconciliation, so the table is left as it was.
                return;
            }            
	        catch (Exception e)
	        {
	            e.printStackTrace();
	            notifyFailure("IDS: Product Branch Refresh Processor:processFileTrailer() Exception thrown!");
	            // Returning here skips reconciliation, so the table is left as it was.
	            return;
	        }
            // This is always empty, so the monitor name is messageId followed by "[]".
            String scopeDescription = "";
            
            reconMonitor = reconciliator.new Monitor(messageId + "[" + scopeDescription + "]");
            reconMonitor.start();
            
            reconciliator.reconcile(dataList, oldList, DataType.PRODUCT_BRANCH,isDeletable);
            trace("Reconciliation statistics[" + messageId + "]" + scopeDescription
                    + ":" + "Inserts[" + reconciliator.getInsertCount() + "]"
                    + "Updates[" + reconciliator.getUpdateCount() + "]"
                    + "Deletes[" + reconciliator.getDeleteCount() + "]"
                    + "Matches[" + reconciliator.getUnchangedCount() + "]");
	    }
	    catch(Exception e)
	    {
		    // Failures during reconciliation are only logged; no mail is sent.
		    Log.error(this, e);
	    }
	    finally
	    {
	        // reconMonitor is null when preparation failed before the monitor was created.
	        if (reconMonitor != null) reconMonitor.stopMonitor();
	    }

	}//end of method processFileTrailer(Segment segment)



	protected boolean processDetail(Segment segment)
	{
	    
		// dataList is created in processFileHeader, so a detail arriving before a header fails
		// here.
		dataList.add(segment);

	    return true;
	    
	}//end of method processDetail(Segment segment)

	protected boolean processWrapperDetail(SegmentTransformation.SegmentWrapper segmentWrapper)
	{
	    
		wrapperDataList.add(segmentWrapper);

	
		return true;
	}//end of method processWrapperDetail
	
	protected void processFileHeader(Segment segment)
	{
	    
	   // Fresh lists for each file, so segments from an earlier file are not reconciled again.
	   dataList = new ArrayList();
	   wrapperDataList = new ArrayList();
	    
	}//end of method processFileHeader(Segment segment)

	
	protected void processMsgHeader()
	{
	    
	}

	protected void processMsgTrailer()
	{
	        
	    
	}
    
    
    // notify of failures by email so the system can be checked.
    private void notifyFailure(String errMsg)
    {
       
        // Mail failures are caught and logged so that reporting cannot replace the original error.
        try
        {
            StringBuffer msg = new StringBuffer();
            msg.append("IDS Product Branch Refresh Process Encountered Errors. Please check system.log for more details\r\n\r\n"); 
    
            msg.append(errMsg + "\r\n\r\n");
            
            
            Log.error(this,"IDS Product Branch Refresh Process Encountered Errors. and sending email notification");
            MailService mailSvc = new MailService();
            // The host name is joined to the subject text with no space between them.
            String hostName = ServerInfo.getHostName();  // Get host name for subject
            mailSvc.sendMessageToMultipleRecipients(// Send mail notification of errors
                    MailConfig.MAIL_SYSTEM_ERROR_RECIPIENTS,
                    null,
                    MailConfig.MAIL_CCC_ADMINISTRATOR, 
                    MailConfig.MAIL_FROM_NAME,
                    hostName + "DATA LOAD ERRORS OCCURED AT " + new Date(),
                    msg.toString());
        }
        catch (Exception e)
        {
            // Really don't want to do anything here so just log and allow
            Log.error(this,"Failed to send email notification for reconciliation error!", e);
        }
        
    }
    
}//End of class ProductBranchRefreshProcessor
