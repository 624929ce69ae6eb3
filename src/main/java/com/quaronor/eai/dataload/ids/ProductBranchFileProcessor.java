/*
 * Polls the configured IDS product-branch directory on its own thread and passes matched file
 * pairs to ProductBranchRefreshProcessor. Each pass reads every file's mainframe header for its
 * record type (IDS_PRODUCT_BRANCH_24 or _25) and its first record for a state id. It collects the
 * files in filePairMap keyed by that id. Once one id holds both types, it processes the pair,
 * archives both files, drops the map entry and marks the id loaded through XDockUpdateService.
 * processFileHeaderData sets the shared fields currentFileStateId and currentFileRecordType, and
 * each later step of the same loop iteration reads them, so these methods must run in that order
 * on one thread.
 */
package com.quaronor.eai.dataload.ids;

import com.quaronor.common.services.XDockUpdateService;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.model.field.DataType;
import com.quaronor.model.segment.integration.MainframeHeader;
import com.quaronor.util.io.FileArchiver;
import com.quaronor.util.io.LineReader;
import com.quaronor.util.system.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ProductBranchFileProcessor extends Thread {    
    
    public final static String ARCHIVE_FORMAT = "yyyyMMddHHmmss";

    private SimpleDateFormat archiveFormat = new SimpleDateFormat(ARCHIVE_FORMAT);

    private File pollingDirectory;

    private HashMap filePairMap = new HashMap();
    
    private ProductBranchRefreshProcessor productBranchRefreshProcessor;
    
    private String currentFileStateId = "";
    
    private String currentFileRecordType = "";
    
    private XDockUpdateService service;
    
    /**
     * Setup errors are logged, not thrown. If the directory check fails, service is never created
     * and the first polling pass throws, which ends run().
     */
    public ProductBranchFileProcessor(){    	
        System.out.println("++++++ in IDS ProductBranchRefreshProcessor constructor..");
        archiveFormat.setLenient(false);
        productBranchRefreshProcessor = ProductBranchRefreshProcessor.getInstance();
        try{
        	setPollingDirectory();
        	service = new XDockUpdateService();
        }catch(Exception e){
        	// configuration setting error
            Log.error(this, "Failed to start IDS ProductBranchRefreshProcessor!", e);            
        }
    }
    
    // Sets the polling directory and throws an exception if no directory
    // is set or that directory does not exist.

    private void setPollingDirectory() throws Exception {

        pollingDirectory = new File(DataLoadConfig.IDS_PRODUCT_BRANCH_INPUT_DIRECTORY);

        if (pollingDirectory == null || !pollingDirectory.exists()
                || !pollingDirectory.isDirectory()){
            throw new Exception(DataLoadConfig.IDS_PRODUCT_BRANCH_INPUT_DIRECTORY + " is not a valid directory!");
        }
    }

    public void run() {
    	    	
        // Loops until a pass throws. Any exception ends the thread for good, since nothing here
        // restarts it.
        while(true) {

            try {
                searchPollingDirectory();
            } catch (Exception e) {
                e.printStackTrace();
                Log.error(this, "IDS Product Branch File Processor - Fatal Error occured!", e);
                break;
            }
        }

    }
 
    private void searchPollingDirectory() throws Exception {
    	
    	// The listing is taken once per pass, so files archived earlier in this pass are still in
    	// the array; the exists() check skips them. listFiles gives null for an unreadable or
    	// missing directory, which makes the length access throw and stops run().
    	File [] allFiles = pollingDirectory.listFiles();
        
        for (int i=0;i<allFiles.length;i++) {
        
        	// ignore archive folder only recognizing files
        	if((!allFiles[i].getName().equals("archive")) && allFiles[i].exists() && hasMatchingFile(allFiles[i])){        	
        		processMatchingFiles();        		
        		// if processing is successful then update xdock_copy table
        		if(currentFileStateId != null && !currentFileStateId.equals("")){
        			Log.debug(this,"Update XDOCK_COPY table for stateId: " + currentFileStateId);
        			service.productBranchFileLoaded(currentFileStateId);
        		}
        	}
        }
        
        try{
        	// 30000 ms is 30 seconds between passes. An interrupt only cuts the wait short, and
        	// the loop carries on.
        	Thread.sleep(30000); // sleep for 1/2 minute
        }catch(InterruptedException ie){
        	// ignore this
        }
    	
    }
    
    /**
     * Valid only right after hasMatchingFile returned true for currentFileStateId. Otherwise the
     * lookup yields null or a half-filled pair, and the getName calls throw.
     */
    public void processMatchingFiles(){
    	
    	ProductBranchFilePair wrapper = (ProductBranchFilePair) filePairMap.get(currentFileStateId);
    	
    	File file24 = wrapper.getFileType24();
    	File file25 = wrapper.getFileType25();
    	
    	Log.info(this,"IDS PB File Processor - processMatchingFiles():Type 24: " + file24.getName());
    	Log.info(this,"IDS PB File Processor - processMatchingFiles():Type 25: " + file25.getName());
    	
    	productBranchRefreshProcessor.processFilePair(file24, file25);
    	
    	Log.info(this,"IDS PB File Processor - processMatchingFiles() finished.");
    	    
        // Archiving must come before the map removal, because archiveCurrentFiles looks the pair
        // up again by currentFileStateId; swapping the two would make that lookup return null.
        archiveCurrentFiles();
        filePairMap.remove(currentFileStateId);
        
    }
    
    public void archiveCurrentFiles(){
    	
    	ProductBranchFilePair wrapper = (ProductBranchFilePair) filePairMap.get(currentFileStateId);
    	File file24 = wrapper.getFileType24();
    	File file25 = wrapper.getFileType25();
    	
    	// Cuts the type-24 file's path at the last separator and appends archive. For example,
    	// /data/ids/pb24.txt gives /data/ids/archive, the folder the polling pass skips by name.
    	String path = file24.getPath().substring(0, file24.getPath().lastIndexOf(System.getProperty("file.separator")) ); 
        File archiveDir = new File(path + System.getProperty("file.separator") + "archive");
        
        FileArchiver.archive(file25, archiveDir, 30);
        FileArchiver.archive(file24, archiveDir, 30);
    	
    }
    
    
    /**
     * Registers the file under the state id just read and reports whether that id now has both a
     * type-24 and a type-25 file. The boolean result of processFileHeaderData is not consulted.
     */
    public boolean hasMatchingFile(File file){   	
    	
    	processFileHeaderData(file);    	 
    	
    	if(filePairMap.containsKey(currentFileStateId)){    		
    		ProductBranchFilePair wrapper = (ProductBranchFilePair) filePairMap.get(currentFileStateId);
    		if(currentFileRecordType == DataType.IDS_PRODUCT_BRANCH_24.internalValue() && wrapper.isFileType24Null()){    			    			
    			wrapper.setFileType24(file);
    			filePairMap.put(currentFileStateId, wrapper);
    			return wrapper.hasMatchingPair();
    		}else if(currentFileRecordType == DataType.IDS_PRODUCT_BRANCH_25.internalValue() && wrapper.isFileType25Null()){
    			wrapper.setFileType25(file);
    			filePairMap.put(currentFileStateId, wrapper);
    			return wrapper.hasMatchingPair();
    		}else{
    			/**
    			 *  This will happen when the file's recordtype is the same type as the one already in the hash.
				 * The file stays in this polling directory until the other matching file is found.
    			 */
    			return false;
    		}
    		
    	}else{
    		// The first file seen for a state id only creates the entry, and the method returns
    		// false. A pair is therefore never complete in the call that creates it; later files
    		// with the same id, on this pass or a later one, fill the slots.
    		filePairMap.put(currentFileStateId, new ProductBranchFilePair(file, currentFileStateId, currentFileRecordType));
    		return false;
    	}
    }
    
    
    /**
     * Reads the record type from the header and the state id from the first record.
     * Returns true if both could be read, otherwise false.
     */
    public boolean processFileHeaderData(File file) {

        // Both fields are cleared first so that values from the previous file never carry over. If
        // reading fails partway, whatever was set before the failure is kept, such as a record
        // type with an empty state id.
        try {
        	
        	// set default values
        	currentFileStateId = "";
        	currentFileRecordType = "";
        	
            MainframeHeader header = new MainframeHeader();
            LineReader reader = new LineReader();

            try {
                reader.open(file);	
                header.parse(reader.readLine());                
                // here we extract recordType
                currentFileRecordType = header.dataType.internalValue();
                
                // read first record exluding header
                String firstRecord = reader.readLine();
                
                // The first data record is pipe-delimited, and the state id is its third field.
                // For NAME|KEY|S01|... the first two tokens are read and discarded and S01 is
                // stored. Fewer than three fields, or no record at all, throws; the catch below
                // turns that into false.
                StringTokenizer st = new StringTokenizer(firstRecord, "|");
                
                /*Name */ st.nextToken().trim();
            	/*AlternateStatusKey*/ st.nextToken().trim();
            	currentFileStateId = st.nextToken().trim();	

                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    
    
    /**
     * Holds the two files that share one state id. Each setter marks its slot as filled, and
     * hasMatchingPair is true only when both the type-24 and type-25 slots are set. A newly built
     * pair has both slots empty.
     */
    private class ProductBranchFilePair{
    	
    	
    	private File idsProductBranchType24;
        private File idsProductBranchType25;
        
        private boolean fileType24Null = true;
        private boolean fileType25Null = true;
        
        ProductBranchFilePair(File file24, String idsProductBranchStateID, String idsProductBranchRecordType ){       	            	
        }
        
        public File getFileType24(){
        	return this.idsProductBranchType24;
        }
        
        public void setFileType24(File file){
        	this.idsProductBranchType24 = file;
        	fileType24Null = false;
        }
        
        public File getFileType25(){        	
        	return this.idsProductBranchType25;
        }
        
        public void setFileType25(File file){
        	this.idsProductBranchType25 = file;
        	fileType25Null = false;
        }
        
        public boolean isFileType24Null(){
        	return this.fileType24Null;
        }
        
        public boolean isFileType25Null(){
        	return this.fileType25Null;
        }
        
        public boolean hasMatchingPair(){
        	if(!this.isFileType24Null() && !this.isFileType25Null()){
        		return true;
        	}else{
        		return false;
        	}
        }
    }    
  
}
