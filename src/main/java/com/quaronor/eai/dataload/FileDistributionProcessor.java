/*
 * Takes file messages and files each one by the data type in its first line. processMsg pulls the
 * absolute path from a FileMessage and hands it to processMsgComponent. That method asks
 * getNewFile for a destination, and getNewFile reads the header through getDataType and maps the
 * type to a configured directory, or to the lost files directory when there is no match. The file
 * is then renamed there, and only after a successful rename is a DataloadAdmin row, keyed by the
 * name before its first dot, inserted or updated with the load date. The inherited messageId is
 * set per message and read again by the closing trace.
 */
package com.quaronor.eai.dataload;

import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.DataloadAdminDao;
import com.quaronor.model.dao.dto.DataloadAdmin;
import com.quaronor.model.dao.dto.DataloadAdminPk;
import com.quaronor.model.dao.exceptions.DataloadAdminDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.DataType;
import com.quaronor.model.segment.integration.MainframeHeader;
import com.quaronor.util.io.LineReader;
import com.quaronor.util.system.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class extends the MessageProcessor class.
 *
 * Each message is a file, which is moved to a directory chosen by the
 * data type found in its mainframe header. Files with an unknown or
 * unreadable data type are moved to the lost files directory.
 */
public class FileDistributionProcessor extends MessageProcessor {

    private String fileType;
    
    /**
     * MessageProcessor method to process a message by distributing
     * the file it refers to.
     * @param msg Message (FileMessage object)
     */
    public void processMsg(Message msg) {
        // messageId is not declared in this class, so it is held by MessageProcessor; setting it
        // first lets the trace at the end of this method report the message being handled.
        messageId = msg.getMessageId();
        
        // The cast requires every message routed here to be a FileMessage; any other Message type
        // throws ClassCastException before any file is touched.
        String messageComponent = ((FileMessage)msg).getAbsoluteIdPath();

        // processMsgComponent returns nothing and logs its own failures, so the trace below runs
        // whether or not the move succeeded.
        processMsgComponent(messageComponent);

        // The time is taken after the move, so the trace shows when distribution finished for this
        // message.
        Date startDate = Calendar.getInstance().getTime();
        startDate.getTime();

        // Both the date and time parts use the FULL style of the default locale.
        trace("File Distributed [" + messageId + "]@: "
            + DateFormat.getDateTimeInstance(
                DateFormat.FULL, DateFormat.FULL).format(startDate));
    }

    /**
     * Moves the given file to the directory for its data type and
     * records the load in the DataloadAdmin table.
     * @param fileName absolute path of the file
     */
     public void processMsgComponent(String fileName) {

        //  Open file
        File f = new File(fileName);
        // The destination is worked out before the move; getNewFile may already have deleted a
        // file at that path (for lost files and for the two wholesale price types), clearing the
        // way for the rename.
        File newFile = getNewFile(f);

        trace("Moving file=" + f.getAbsolutePath());
        
        // Move file.
        if (!f.renameTo(newFile)) {
            Log.error(this, "Failed to move file=" + f.getAbsolutePath() + " to=" + newFile.getAbsolutePath());
            // On failure the file stays where it was and no DataloadAdmin record is written for
            // it.
            return;
        }
        trace("File moved to=" + newFile.getAbsolutePath());
        
        // The original name is passed, extension included; the extension is stripped inside the
        // method, so "cust01.dat" is recorded as "cust01".
        updateDataloadAdminRecord(f.getName());
    }

    
    /*
     * Tracks the dates files are loaded by.
     */
    private void updateDataloadAdminRecord(String fileName){
    	// Nested in its own try/catch so a failure here
    	// does not stop the file being moved.
    	int dot = fileName.indexOf(".");
    	// indexOf finds the first dot, so "abc.def.txt" becomes "abc"; a name with no dot is used
    	// whole as the key.
    	if (dot != -1) {
    		fileName = fileName.substring(0, dot);
    	}
    	Log.info(this, "Calling updateDataloadAdminRecord ...." + fileName);
    	try {
			// Any failure in getting the factory or casting the DAO falls to the outer catch,
			// which only logs, because the file has already been moved by the time this runs.
			FirestormDAOFactory factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
			new TOAFactory();
			DataloadAdminDao dataDao = (DataloadAdminDao) factory.getFirestormDAO(DataloadAdminDao.class);

			DataloadAdmin data = new DataloadAdmin();
			data.setDaFilename(fileName);
			// Only the file name and load date carry information; the data type column is written
			// as an empty string.
			data.setDaDatatype("");
			// The load date is the time the record is written, just after a successful move.
			data.setDaLoadDate(new Date());
			
			//Check for existence
			try {
				// One row is kept per base name: a name already present has its row overwritten,
				// so each reload refreshes the load date instead of adding a row.
				if(dataDao.findByPrimaryKey(new DataloadAdminPk(fileName)) != null){
					dataDao.update(new DataloadAdminPk(fileName), data);
				} else {
					dataDao.insert(data);
				}
			} catch (DataloadAdminDaoException de){
				// DAO-specific errors are logged here; any other exception is caught by the outer
				// handler.
				Log.error(this, "Problem encountered logging update to DataloadAdmin table." + de.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The outer catch prints the stack trace and logs, so a failed record never undoes or
			// repeats the move.
			Log.error(this, "Problem encountered logging update to DataloadAdmin table." + e.getMessage());
		}
    }
    
     /**
      * This method is used to determine what type of file should
      * be placed in the Oracle 4 directory. Only the following
      * types should be copied over.
      *
      * Customer
      * Product
      * Promotion
      * PromotionalProduct
      * Item Type
      * Supplier
      * Major Group
      *
      * Return true if it should otherwise false.
      */
      private boolean isO4DataFile(File newFile){
        try {
            // getDataType can return null, and calling internalValue on null throws
            // NullPointerException, which the catch below turns into false.
            DataType dt = this.getDataType(newFile);
            // Types are compared by internalValue rather than by equals, so any DataType that
            // shares one of these internal values also counts as a match.
            trace("FileDistributionProcessor:isO4DataFile():File is of type:" + dt);

            //Customer
            if (dt.internalValue().equals(DataType.CUSTOMER.internalValue())) {
                return true;
            }
            //Product
            else if (dt.internalValue().equals(DataType.PRODUCT.internalValue())) {
                return true;
            }
            //Promotion
            else if (dt.internalValue().equals(DataType.PROMOTION.internalValue())) {
                return true;
            }
            //Promotional Product
            else if (dt.internalValue().equals(DataType.PROMOTIONAL_PRODUCT.internalValue())
                     || dt.internalValue().equals(DataType.PROMO_PRD_WITHOUT_PRICE.internalValue()) ) {
                // Promotional products with and without price both qualify.
                return true;
            }
            //Item Type
            else if (dt.internalValue().equals(DataType.ITEM_TYPE.internalValue())) {
                return true;
            }
            //Supplier
            else if (dt.internalValue().equals(DataType.SUPPLIER.internalValue())) {
                return true;
            }
            //Major Group
            else if (dt.internalValue().equals(DataType.MAJOR_GROUP.internalValue())) {
                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        // Any type not listed above, for example BONUS or STOCK, yields false.
        return false;
    }

    /**
     * This method determines the destination file for the given file
     * from its data type, as returned by getDataType. Files with an
     * invalid or missing data type go to the LOSTFILES directory.
     */
    private File getNewFile(File file) {
        // A null result means the header could not be read or parsed into a type, and sends the
        // file to the lost files directory below.
        DataType dt = this.getDataType(file);

        // newName is built as directory, then separator, then file name; the wholesale price
        // branches return their own path early.
        StringBuffer newName = new StringBuffer();
        // The flag decides two things: whether the lost files directory is used, and whether an
        // existing file at the destination is deleted at the end.
        boolean validFileDetected = false;

        if (dt != null) {
            try {
                // Pass data type through to determine
                // load directory.
                if (dt.equals(DataType.ORDER_HISTORY_LINE))
                {
                    // ORDER_HISTORY_LINE shares this directory with the CSD and CCC order header
                    // types further down.
                    newName.append(DataLoadConfig.FILE_DIST_ORDER_HISTORY_FILES);
                    validFileDetected = true;
                }

                else if (dt.equals(DataType.PRODUCT_HISTORY))
                {
                    newName.append(DataLoadConfig.FILE_DIST_PRODUCT_HISTORY_FILES);
                    validFileDetected = true;
                }

                else if (dt.equals(DataType.WHOLESALE_PRICE)) {
                    newName.append(DataLoadConfig.FILE_DIST_WHOLESALE_PRICE_FILES);
                    validFileDetected = true;
                }
                
                else if (dt.equals(DataType.ALTERNATIVE_PRODUCT)) {
                    newName.append(DataLoadConfig.FILE_DIST_ALTERNATIVE_PRODUCT_FILES);
                    validFileDetected = true;
                }

                //CUSTOMER
                else if (DataType.CUSTOMER.equals(dt) || DataType.CSDCUSTOMER.equals(dt) || DataType.CCCCUSTOMER.equals(dt))
                {
                    // Branches are tested in order and the first match wins; the CSD and CCC
                    // variants of a type go to the same directory as the base type.
                    newName.append(DataLoadConfig.FILE_DIST_CUSTOMER_FILES);
                    validFileDetected = true;
                }
                
                //ITEM TYPE
                else if (DataType.ITEM_TYPE.equals(dt) || DataType.CSDITEM_TYPE.equals(dt) || DataType.CCCITEM_TYPE.equals(dt))
                {
                	newName.append(DataLoadConfig.FILE_DIST_ITEM_TYPE_FILES);
                	validFileDetected = true;
                }
                //SUB COMMODITY
                else if (DataType.SUB_COMMODITY.equals(dt) || DataType.CSDSUB_COMMODITY.equals(dt) || DataType.CCCSUB_COMMODITY.equals(dt))
                {
                	newName.append(DataLoadConfig.FILE_DIST_SUB_COMMODITY_FILES);
                	validFileDetected = true;
                }
                //MAJOR GROUP
                else if (DataType.MAJOR_GROUP.equals(dt) || DataType.CSDMAJOR_GROUP.equals(dt) || DataType.CCCMAJOR_GROUP.equals(dt))
                {
                	newName.append(DataLoadConfig.FILE_DIST_MAJOR_GROUP_FILES);
                	validFileDetected = true;
                }
                
                //ORDER_HEADER
                else if (DataType.CSDORDER_HEADER.equals(dt) || DataType.CCCORDER_HEADER.equals(dt))
                {
                	// Order headers land in the order history directory, not a directory of their
                	// own.
                	newName.append(DataLoadConfig.FILE_DIST_ORDER_HISTORY_FILES);
                	validFileDetected = true;
                }
                                
              //PRODUCT
                else if (DataType.PRODUCT.equals(dt) || DataType.CSDPRODUCT.equals(dt) || DataType.CCCPRODUCT.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_PRODUCT_FILES);
                    validFileDetected = true;
                }

                //PRODUCT BRANCH
                else if (DataType.PRODUCT_BRANCH.equals(dt) || DataType.CSDPRODUCT_BRANCH.equals(dt) || DataType.CCCPRODUCT_BRANCH.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_PRODUCT_BRANCH_FILES);
                    validFileDetected = true;
                }

                //IDS_PRODUCT_BRANCH_24
                else if (DataType.IDS_PRODUCT_BRANCH_24.equals(dt)) 
                {
                    // Both IDS product branch types, 24 and 25, go to the same input directory.
                    newName.append(DataLoadConfig.IDS_PRODUCT_BRANCH_INPUT_DIRECTORY);
                    validFileDetected = true;
                }
                
                //IDS_PRODUCT_BRANCH_25
                else if (DataType.IDS_PRODUCT_BRANCH_25.equals(dt)) 
                {
                    newName.append(DataLoadConfig.IDS_PRODUCT_BRANCH_INPUT_DIRECTORY);
                    validFileDetected = true;
                }
                
                //PROMOTION
                else if (DataType.PROMOTION.equals(dt) || DataType.CSDPROMOTION.equals(dt) || DataType.CCCPROMOTION.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_PROMOTION_FILES);
                    validFileDetected = true;
                }

                 //PROMOTIONAL PRODUCT
                else if (DataType.PROMOTIONAL_PRODUCT.equals(dt) || DataType.PROMO_PRD_WITHOUT_PRICE.equals(dt) || 
                		DataType.CSDPROMOTIONAL_PRODUCT.equals(dt)|| DataType.CCCPROMOTIONAL_PRODUCT.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_PROMOTIONAL_PRODUCT_FILES);
                    validFileDetected = true;
                }

                else if (dt.equals(DataType.BONUS))
                {
                    newName.append(DataLoadConfig.FILE_DIST_BONUS_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.QDA))
                {
                    newName.append(DataLoadConfig.FILE_DIST_QDA_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.STOCK))
                {
                    newName.append(DataLoadConfig.FILE_DIST_STOCK_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.RESERVED_STOCK))
                {
                    newName.append(DataLoadConfig.FILE_DIST_RESERVED_STOCK_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.SUPPLIER))
                {
                    newName.append(DataLoadConfig.FILE_DIST_SUPPLIER_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.ALLOWANCE)
                         || dt.equals((DataType.ALLOWANCE_WITHOUT_PRICE)))
                {
                    newName.append(DataLoadConfig.FILE_DIST_ALLOWANCE_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.UNIVERSAL_DEAL))
                {
                    newName.append(DataLoadConfig.FILE_DIST_UNIVERSAL_DEAL_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.CUSTOMER_UNIVERSAL_DEAL))
                {
                    newName.append(DataLoadConfig.FILE_DIST_CUSTOMER_UNIVERSAL_DEAL_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.CUSTOMER_QDA))
                {
                    newName.append(DataLoadConfig.FILE_DIST_CUSTOMER_QDA_FILES);
                    validFileDetected = true;
                }
                else if (dt.equals(DataType.CUSTOMER_BONUS))
                {
                    newName.append(DataLoadConfig.FILE_DIST_CUSTOMER_BONUS_FILES);
                    validFileDetected = true;
                }
                else if (DataType.TP_PROMOTIONS.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_TP_PROMOTIONS_FILES);
                    validFileDetected = true;
                }
                else if (DataType.TP_PRODUCT.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_TP_PRODUCT_FILES);
                    validFileDetected = true;
                }
                else if (DataType.TP_POINT.equals(dt))
                {
                    newName.append(DataLoadConfig.FILE_DIST_TP_POINT_FILES);
                    validFileDetected = true;
                }
                else if (DataType.CSDTOP_TEN_LINE.equals(dt) || DataType.CCCTOP_TEN_LINE.equals(dt))
                {
                	newName.append(DataLoadConfig.FILE_DIST_TOP_TEN_LINE_FILES);
                	validFileDetected = true;                	
                }
                
                else if (DataType.CSDWHOLESALE_PRICE.equals(dt)) {
                	
                    // CSD wholesale price files go to the wholesale price input directory, not to
                    // FILE_DIST_WHOLESALE_PRICE_FILES, and lose their extension: "wspr01.txt"
                    // becomes ".../wspr01".
                    newName.append(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY);
                    validFileDetected = true;
                    newName.append(System.getProperty("file.separator"));
                    if (file.getName() != null && file.getName().indexOf(".") != -1){
                     // Only the text before the first dot is kept, the same rule used for the
                     // DataloadAdmin key.
                     newName.append(file.getName().substring(0,file.getName().indexOf(".")));
                    }
                    else{
                     newName.append(file.getName());
                    } 
 
                    File temp = new File(newName.toString());
                    if (temp != null && temp.exists() && temp.isFile()){
                    	// An existing plain file at the target is deleted first, so each new CSD
                    	// wholesale price file replaces the previous one with the same base name.
                    	temp.delete();
                    }
                    
                    System.out.println("CSD WSPR renamed from " +file.getName()+ " to " + temp.getAbsolutePath());
                    // Returning here skips the common path below, which would otherwise append the
                    // separator and full file name a second time.
                    return temp;
                }
                
                else if (DataType.CCCWHOLESALE_PRICE.equals(dt)) {
                	
                    // The CCC wholesale price path builds its destination the same way as the CSD
                    // one: input directory plus base name, with any existing file replaced.
                    newName.append(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY);
                    validFileDetected = true;
                    newName.append(System.getProperty("file.separator"));
                    if (file.getName() != null && file.getName().indexOf(".") != -1){
                     newName.append(file.getName().substring(0,file.getName().indexOf(".")));
                    }
                    else{
                     newName.append(file.getName());
                    } 
 
                    File temp = new File(newName.toString());
                    if (temp != null && temp.exists() && temp.isFile()){
                    	temp.delete();
                    }
                    
                    System.out.println("CCC WSPR renamed from " +file.getName()+ " to " + temp.getAbsolutePath());
                    
                    return temp;
                }

                
            } catch (Exception e)
            {
                // If a branch throws after setting the flag, newName keeps whatever was appended
                // so far, and the common path below still adds the separator and file name; a
                // throw before the flag is set sends the file to lost files.
                e.printStackTrace();
            }
           if (!validFileDetected)
            {
                // A readable type that matches no branch is treated as invalid and filed under
                // lost files.
                Log.info(this, "FileDistributionProcessor.DataType IS INVALID! File will be moved to " + DataLoadConfig.FILE_DIST_LOST_FILES);
                newName.append(DataLoadConfig.FILE_DIST_LOST_FILES);
            }


        }
        else
        {
            // Reached when getDataType gives null, for example when the file cannot be opened or
            // its first line cannot be parsed.
            Log.info(this, "FileDistributionProcessor.DataType IS NULL! File will be moved to " + DataLoadConfig.FILE_DIST_LOST_FILES);
            newName.append(DataLoadConfig.FILE_DIST_LOST_FILES);
        }
       
        // For every path that did not return early, the full file name is kept with its extension,
        // e.g. LOSTFILES + separator + "x.dat".
        newName.append(System.getProperty("file.separator"));
        newName.append(file.getName());

        File newFile = new File(newName.toString());
        if (!validFileDetected)
        {
            // Only for lost files is an existing file with the same name deleted, so a repeated
            // lost file replaces the older one; valid destinations are not cleared here.
            newFile.delete();
        }
        return newFile;
    }

    /**
     * This method will return a DataType object from an
     * input file, if null is returned it will be:
     * Invalid data type - or file could not be read.
     * See getNewFile.
     */
    private DataType getDataType(File file) {
        // The header is created before the try so the catch can still return whatever type it
        // holds when opening, reading or parsing fails part way.
        MainframeHeader mh = new MainframeHeader();
        LineReader reader = new LineReader();

        try {
            reader.open(file);

            // Only the first line is read; the mainframe header must be on line one for the file
            // to be recognised.
            String firstLine = reader.readLine();
            mh.parse(firstLine);

            // The type comes from the parsed header alone; the rest of the file is not read.
            return mh.dataType;
        } catch (Exception ex) {
            return mh.dataType;
        } finally {
            if (reader != null) {
                try {
                    // Errors while closing are ignored so that the type already chosen is still
                    // returned.
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Copies the whole of one file into another through NIO channels; FileOutputStream creates the
     * target, or truncates it if it already exists.
     */
    public static void copyFile(File in, File out) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(in).getChannel();
            outChannel = new FileOutputStream(out).getChannel();
            // The transfer starts at position 0 and asks for the channel's full size in bytes.
            inChannel.transferTo(0L, inChannel.size(), outChannel);
        } finally {
            if (outChannel != null) {
               outChannel.close();
            }
            if (inChannel != null) {
               inChannel.close();
            }
        }
    }
}
