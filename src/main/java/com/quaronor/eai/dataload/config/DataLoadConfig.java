/*
 * Holds the data-load settings as public static String fields that other classes read directly,
 * such as the IDS product-branch input directory used by ProductBranchFileProcessor. The first
 * read of any field initializes the class and runs the static block, which builds one instance so
 * that the ConfigurationProperties constructor has run before the value is seen. reload() later
 * calls the inherited load() through the Reloadable contract. toStrings() renders the values as
 * name=value lines for logging. Every setting is a String, including counts and sizes, so callers
 * convert values themselves.
 */
package com.quaronor.eai.dataload.config;

import com.quaronor.util.properties.ConfigurationProperties;
import com.quaronor.util.properties.Reloadable;

public class DataLoadConfig extends ConfigurationProperties implements Reloadable {
	/**
	 * Directory path settings. Like every field here, each is null until something assigns it, and
	 * toStrings prints an unset one as the text null.
	 */
	public static String REFRESH_INPUT_DIRECTORY;

	public static String PROD_HIST_INPUT_DIRECTORY;

	public static String ORD_HIST_INPUT_DIRECTORY;
	
	public static String FILE_DIST_INPUT_DIRECTORY;
	
    /**
     * Read by ProductBranchFileProcessor.setPollingDirectory. A null value makes the File
     * constructor throw NullPointerException; otherwise the path must exist and be a directory, or
     * that method throws.
     */
    public static String IDS_PRODUCT_BRANCH_INPUT_DIRECTORY;
	
	public static String DAWA_PROD_HIST_INPUT_DIRECTORY ;
	
	public static String IBA_REWARD_RATING_INPUT_DIRECTORY ;
	
	public static String O4_INBOX_DIRECTORY  ;
	
	public static String WHOLESALE_PRICE_INPUT_DIRECTORY;	
	
	public static String SUPPLIER_SALES_INPUT_DIRECTORY;

	/**
	 * Held as text like every setting, so code that needs this or DB_BATCH_SIZE as a number must
	 * parse it and handle null or non-numeric text itself.
	 */
	public static String PRODUCT_HIST_ROWS_FOR_EACH_THREAD;

	public static String DB_BATCH_SIZE;

	/**
	 * Each FILE_DIST_*_FILES setting is one plain string per file category, and this class does no
	 * parsing of it.
	 */
	public static String FILE_DIST_PRODUCT_FILES;
	
	public static String FILE_DIST_PRODUCT_BRANCH_FILES;

	public static String FILE_DIST_CUSTOMER_FILES;

	public static String FILE_DIST_PROMOTIONAL_PRODUCT_FILES;

	public static String FILE_DIST_ITEM_TYPE_FILES;

	public static String FILE_DIST_STOCK_FILES;
	
	public static String FILE_DIST_RESERVED_STOCK_FILES;

	public static String FILE_DIST_SUB_COMMODITY_FILES;

	public static String FILE_DIST_ORDER_HISTORY_FILES;

	public static String FILE_DIST_MAJOR_GROUP_FILES;

	public static String FILE_DIST_WHOLESALE_PRICE_FILES;

	public static String FILE_DIST_PROMOTION_FILES;

	public static String FILE_DIST_ALTERNATIVE_PRODUCT_FILES;

	public static String FILE_DIST_PRODUCT_HISTORY_FILES;

	public static String FILE_DIST_QDA_FILES;

	public static String FILE_DIST_BONUS_FILES;
	
	public static String FILE_DIST_SUPPLIER_FILES;
	
	public static String FILE_DIST_ALLOWANCE_FILES;
	
	public static String FILE_DIST_UNIVERSAL_DEAL_FILES;
	
	public static String FILE_DIST_CUSTOMER_UNIVERSAL_DEAL_FILES;
	
	public static String FILE_DIST_CUSTOMER_QDA_FILES;

	public static String FILE_DIST_CUSTOMER_BONUS_FILES;

	public static String FILE_DIST_LOST_FILES;

	public static String FILE_DIST_TOP_TEN_LINE_FILES;
	
	public static String FILE_DIST_SUPPLIER_SALES_FILES;
   
    public static String FILE_DIST_TP_PROMOTIONS_FILES;
    
    public static String FILE_DIST_TP_PRODUCT_FILES;
    
    public static String FILE_DIST_TP_POINT_FILES;

	public static String WHOLESALE_PRICE_FILE_LIST;
	
	/**
	 * WSPR_BCP_* and the SUPP_SALES_BCP_* group below are parallel sets of four file settings:
	 * batch, log, finished and data.
	 */
	public static String WSPR_BCP_BATCH_FILE;

	public static String WSPR_BCP_LOG_FILE;
	
	public static String WSPR_BCP_FINISHED_FILE;
	
	public static String WSPR_BCP_DATA_FILE;
	
	public static String SUPP_SALES_BCP_BATCH_FILE;

	public static String SUPP_SALES_BCP_LOG_FILE;
	
	public static String SUPP_SALES_BCP_FINISHED_FILE;
	
	public static String SUPP_SALES_BCP_DATA_FILE;
	
	/**
     * BCP install location
     */
    public static String MS_BCP_INSTALL_LOCATION;

	public static String WEB_SERVICES_MESSAGE_ENVIRONMENT;
	
	public static String DAWA_REPORT_INPUT_DIRECTORY	;
	
	/**
	 * A header string and a class name are kept as a pair here, and again for SU_PERFORMANCE
	 * below. Both are plain strings, and nothing in this class loads the named class.
	 */
	public static String LO40_HEADER;
	
	public static String LO40_TRANSFORMATION_CLASSNAME;
	
	public static String SU_PERFORMANCE_HEADER;
	
	public static String SU_PERFORMANCE_TRANSFORMATION_CLASSNAME;
	
	static {
        // Runs once, during class initialization. The superclass constructor has therefore run
        // before any caller reads these fields. The instance it creates is not kept anywhere.
        new DataLoadConfig();
    }
	
	/**
	 * Builds a newline-separated dump in a fixed order. A field appears only if it has its own
	 * append line, so a new setting needs one added here to be shown. For example, with
	 * DB_BATCH_SIZE set to 500 the output contains the line DB_BATCH_SIZE=500.
	 */
	public static String toStrings() {
		StringBuffer buf = new StringBuffer();
		buf.append("REFRESH_INPUT_DIRECTORY=" + REFRESH_INPUT_DIRECTORY + "\n");
		buf.append("PROD_HIST_INPUT_DIRECTORY=" + PROD_HIST_INPUT_DIRECTORY + "\n");
		buf.append("ORD_HIST_INPUT_DIRECTORY=" + ORD_HIST_INPUT_DIRECTORY + "\n");
		buf.append("FILE_DIST_INPUT_DIRECTORY=" + FILE_DIST_INPUT_DIRECTORY + "\n");
		buf.append("IDS_PRODUCT_BRANCH_INPUT_DIRECTORY=" + IDS_PRODUCT_BRANCH_INPUT_DIRECTORY + "\n");
		buf.append("DAWA_PROD_HIST_INPUT_DIRECTORY=" + DAWA_PROD_HIST_INPUT_DIRECTORY + "\n");
		buf.append("IBA_REWARD_RATING_INPUT_DIRECTORY=" + IBA_REWARD_RATING_INPUT_DIRECTORY + "\n");
		buf.append("O4_INBOX_DIRECTORY=" + O4_INBOX_DIRECTORY + "\n");
		buf.append("WHOLESALE_PRICE_INPUT_DIRECTORY=" + WHOLESALE_PRICE_INPUT_DIRECTORY + "\n");
		buf.append("SUPPLIER_SALES_INPUT_DIRECTORY=" + SUPPLIER_SALES_INPUT_DIRECTORY + "\n");
		buf.append("PRODUCT_HIST_ROWS_FOR_EACH_THREAD=" + PRODUCT_HIST_ROWS_FOR_EACH_THREAD + "\n");
		buf.append("DB_BATCH_SIZE=" + DB_BATCH_SIZE + "\n");
		buf.append("FILE_DIST_PRODUCT_FILES=" + FILE_DIST_PRODUCT_FILES + "\n");
		buf.append("FILE_DIST_PRODUCT_BRANCH_FILES=" + FILE_DIST_PRODUCT_BRANCH_FILES + "\n");
		buf.append("FILE_DIST_CUSTOMER_FILES=" + FILE_DIST_CUSTOMER_FILES + "\n");
		buf.append("FILE_DIST_PROMOTIONAL_PRODUCT_FILES=" + FILE_DIST_PROMOTIONAL_PRODUCT_FILES + "\n");
		buf.append("FILE_DIST_ITEM_TYPE_FILES=" + FILE_DIST_ITEM_TYPE_FILES + "\n");
		buf.append("FILE_DIST_STOCK_FILES=" + FILE_DIST_STOCK_FILES + "\n");
		buf.append("FILE_DIST_SUB_COMMODITY_FILES=" + FILE_DIST_SUB_COMMODITY_FILES + "\n");
		buf.append("FILE_DIST_ORDER_HISTORY_FILES=" + FILE_DIST_ORDER_HISTORY_FILES + "\n");
		buf.append("FILE_DIST_MAJOR_GROUP_FILES=" + FILE_DIST_MAJOR_GROUP_FILES + "\n");
		buf.append("FILE_DIST_WHOLESALE_PRICE_FILES=" + FILE_DIST_WHOLESALE_PRICE_FILES + "\n");
		buf.append("FILE_DIST_SUPPLIER_SALES_FILES=" + FILE_DIST_SUPPLIER_SALES_FILES + "\n");		
        buf.append("FILE_DIST_TP_PROMOTIONS_FILES=" + FILE_DIST_TP_PROMOTIONS_FILES + "\n");
        buf.append("FILE_DIST_TP_PRODUCT_FILES=" + FILE_DIST_TP_PRODUCT_FILES + "\n");
        buf.append("FILE_DIST_TP_POINT_FILES=" + FILE_DIST_TP_POINT_FILES + "\n");
		buf.append("FILE_DIST_PROMOTION_FILES=" + FILE_DIST_PROMOTION_FILES + "\n");
		buf.append("FILE_DIST_ALTERNATIVE_PRODUCT_FILES=" + FILE_DIST_ALTERNATIVE_PRODUCT_FILES + "\n");
		buf.append("FILE_DIST_PRODUCT_HISTORY_FILES=" + FILE_DIST_PRODUCT_HISTORY_FILES + "\n");
		buf.append("FILE_DIST_QDA_FILES=" + FILE_DIST_QDA_FILES + "\n");
		buf.append("FILE_DIST_BONUS_FILES=" + FILE_DIST_BONUS_FILES + "\n");
		buf.append("FILE_DIST_SUPPLIER_FILES=" + FILE_DIST_SUPPLIER_FILES + "\n");
		buf.append("FILE_DIST_ALLOWANCE_FILES=" + FILE_DIST_ALLOWANCE_FILES + "\n");  
		buf.append("FILE_DIST_UNIVERSAL_DEAL_FILES=" + FILE_DIST_UNIVERSAL_DEAL_FILES + "\n");  
		buf.append("FILE_DIST_CUSTOMER_UNIVERSAL_DEAL_FILES=" + FILE_DIST_CUSTOMER_UNIVERSAL_DEAL_FILES + "\n");  
		buf.append("FILE_DIST_CUSTOMER_QDA_FILES=" + FILE_DIST_CUSTOMER_QDA_FILES + "\n");
		buf.append("FILE_DIST_CUSTOMER_BONUS_FILES=" + FILE_DIST_CUSTOMER_BONUS_FILES + "\n");
		buf.append("FILE_DIST_LOST_FILES=" + FILE_DIST_LOST_FILES + "\n");
		buf.append("FILE_DIST_TOP_TEN_LINE_FILES=" + FILE_DIST_TOP_TEN_LINE_FILES + "\n");
		buf.append("WHOLESALE_PRICE_FILE_LIST=" + WHOLESALE_PRICE_FILE_LIST + "\n");
		buf.append("WSPR_BCP_BATCH_FILE=" + WSPR_BCP_BATCH_FILE + "\n");
		buf.append("WSPR_BCP_LOG_FILE=" + WSPR_BCP_LOG_FILE + "\n");
		buf.append("WSPR_BCP_FINISHED_FILE=" + WSPR_BCP_FINISHED_FILE + "\n");
		buf.append("WSPR_BCP_DATA_FILE=" + WSPR_BCP_DATA_FILE + "\n");
		buf.append("WEB_SERVICES_MESSAGE_ENVIRONMENT=" + WEB_SERVICES_MESSAGE_ENVIRONMENT + "\n");
		buf.append("SUPP_SALES_BCP_BATCH_FILE=" + SUPP_SALES_BCP_BATCH_FILE + "\n");
		buf.append("SUPP_SALES_BCP_LOG_FILE=" + SUPP_SALES_BCP_LOG_FILE + "\n");
		buf.append("SUPP_SALES_BCP_FINISHED_FILE=" + SUPP_SALES_BCP_FINISHED_FILE + "\n");
		buf.append("SUPP_SALES_BCP_DATA_FILE=" + SUPP_SALES_BCP_DATA_FILE + "\n"); 
		buf.append("DAWA_REPORT_INPUT_DIRECTORY=" + DAWA_REPORT_INPUT_DIRECTORY + "\n"); 
		buf.append("LO40_HEADER=" + LO40_HEADER + "\n"); 
		buf.append("LO40_TRANSFORMATION_CLASSNAME=" + LO40_TRANSFORMATION_CLASSNAME + "\n"); 
		buf.append("SU_PERFORMANCE_HEADER=" + SU_PERFORMANCE_HEADER + "\n"); 
		buf.append("SU_PERFORMANCE_TRANSFORMATION_CLASSNAME=" + SU_PERFORMANCE_TRANSFORMATION_CLASSNAME + "\n");
		return buf.toString();
	}
	
	/**
	 * Private, so the static block is the only place in this class that creates an instance.
	 */
	private DataLoadConfig() {
		
	}
	
	/**
	 * Satisfies Reloadable by delegating to load() inherited from ConfigurationProperties. Nothing
	 * else in this class changes on reload.
	 */
	public void reload() {
		load();
	}

}
