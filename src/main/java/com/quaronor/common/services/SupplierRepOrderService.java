/*
 * Works with supplier and supplier-rep turn-in orders. It reads order headers and lines through
 * Firestorm DAOs created once in the constructor, and it uses TOAFactory to turn DTOs into segment
 * objects before grouping, totalling, merging or enriching them with customer, rep and
 * product-branch records. The read methods ask SupplierService for child supplier ids and, when
 * that list is non-null, run one query per child instead of one for the supplier itself.
 * createOrder writes a header and its lines in a single transaction, using DAOs bound to its own
 * connection. Approval and cancellation set approval fields on the header and save it, and
 * failures are wrapped in MetException.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dao.SuppRepDao;
import com.quaronor.model.dao.dao.SupplierDao;
import com.quaronor.model.dao.dao.WholesalePriceDao;
import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.CreatedDate;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.OrderType;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierRepId;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.field.TurnInParentId;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketLine;
import com.quaronor.model.segment.OrderSummary;
import com.quaronor.model.segment.TurnInOrderSummary;
import com.quaronor.model.segment.ViewOrder;
import com.quaronor.model.segment.ViewOrderLine;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.model.segment.db.SupplierRep;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Service methods for Supplier Rep orders
 *
 */
public class SupplierRepOrderService extends OrderService {

	/**
	 * Identifiers 
	 */
	private static final String ORDER_ID = "ORDER_ID";
	/**
	 * Operation labels handed to the inherited processException, so that a wrapped error names the
	 * service call that failed.
	 */
	private static final String SERVICE_FIND_ORDER = "findOrder"; 
	private static final String SERVICE_FIND_CUSTOMER_ORDER_SUMMARY = "findCustomerOrderSummary"; 
	private static final String SERVICE_FIND_CUSTOMER_ORDER_DETAIL = "findCustomerOrderDetail"; 
	private static final String SERVICE_FIND_ORDERS_UNSENT = "findOrdersUnsent"; 
	private static final String SERVICE_FIND_VIEW_ORDER = "findViewOrder";
	private static final String SERVICE_SEND_ORDER = "sendOrder"; 
	private static final String SERVICE_UPDATE_ORDER = "updateOrder"; 
	private static final String SERVICE_CREATE_ORDER = "createOrder"; 
	private static final String SERVICE_DELETE_ORDER_LINES = "deleteOrderLines";
	private static final String SERVICE_ARCHIVE_ORDERS = "archiveOrders";
	private static final String SERVICE_ARCHIVE_CCC_PROCESSED_ORDERS = "archiveCCCProcessedOrders";

 	/**
 	 * Kept as a field because createOrder later asks this factory for DAOs bound to its
 	 * transactional connection.
 	 */
 	private FirestormDAOFactory daoFactory; 
 	/**
 	 * Converts between DAO DTOs and model segment objects in both directions, including arrays and
 	 * lists of DTOs into segment lists.
 	 */
 	private TOAFactory toaFactory = new TOAFactory();;

	/**
	 * These DAOs are obtained without an explicit connection, unlike the transaction-bound pair in
	 * createOrder, so writes through them are not grouped into one transaction.
	 */
	private OrderHeaderDao orderHeaderDao;
	private OrderLineDao orderLineDao;
	private WholesalePriceDao wholesalePriceDao;
	private ProductBranchDao productBranchDao;
	private AllowanceDao allowanceDao;
	private CustomerDao customerDao;
	private SupplierDao supplierDao;
	private SuppRepDao supplierRepDao;
	
	/**
	 * Constructor to initialise the DAO's
	 * @throws Exception
	 */
	public SupplierRepOrderService() throws Exception {
		// The factory must be fetched before any DAO. Any lookup failure propagates out of the
		// constructor, so the service is never created with some DAOs missing.
		daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
		orderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class);
		orderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class);
		wholesalePriceDao = (WholesalePriceDao)daoFactory.getFirestormDAO(WholesalePriceDao.class);
		productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
		allowanceDao = (AllowanceDao)daoFactory.getFirestormDAO(AllowanceDao.class);
		customerDao = (CustomerDao)daoFactory.getFirestormDAO(CustomerDao.class);
		supplierRepDao = (SuppRepDao)daoFactory.getFirestormDAO(SuppRepDao.class);
		supplierDao = (SupplierDao)daoFactory.getFirestormDAO(SupplierDao.class);
	}

	/**
	 * Finds the monthly claim information for a supplier
	 * @param supplier
	 * @return
	 * @throws MetException
	 */
    public HashMap findClaimsForSupplier(Supplier supplier) throws MetException {
        
    	try {
            
            // Filled at the end with three currency-formatted strings keyed "Current", "LastMonth"
            // and "MonthBefore".
            HashMap claims = new HashMap();
            ArrayList orders = new ArrayList();
            
            OrderLine[] orderLine = null;
            // Taken once, so the query window and every month comparison below use the same
            // instant.
            Calendar date = Calendar.getInstance();
            
            int currentMonth = date.get(Calendar.MONTH);
            int currentYear = date.get(Calendar.YEAR);
            int prevYear = currentYear;
            int prevMonth = 0;
        
            // Calendar.MONTH is zero-based, so it is shifted to 1–12 for the DAO query. For
            // example, March gives MONTH 2, so currentMonth becomes 3.
            currentMonth++;
            
            // prevMonth is two months before the current month, wrapping into the previous year.
            // January (1) gives 11 of last year, February (2) gives 12 of last year, and March (3)
            // gives 1 of the same year.
            if (currentMonth == 1) {
                prevMonth = 11;
                prevYear--;
            }
            else if (currentMonth == 2) {
                prevMonth = 12;
                prevYear--;
            }
            else if (currentMonth > 2) {
                prevMonth = currentMonth - 2;
            }
            
            double currentClaims = 0.0;
            double lastMonthClaims = 0.0;
            double monthBeforeClaims = 0.0;
            
            // When child ids come back, only the children are queried. The supplier's own id is
            // used only when the list is null.
            SupplierService suppService = new SupplierService();
            
            // Returns a list of child supplier ids for the given pillar, state and supplier, or
            // null, in which case the supplier's own id is used below.
            List supplierChildIds = suppService.findChildSupplierIds(supplier.getSupplierKey().pillarId,
                    supplier.getSupplierKey().stateId,
                    supplier.getSupplierKey().supplierId);
            
       
            if (supplierChildIds != null) {
                
                ArrayList tempOrders = null;
                    
	            for (int i=0; i < supplierChildIds.size(); i++) {
	                
	                // Each child id is passed through toString, and the DTO array is converted
	                // into OrderHeader segments and appended to the running list.
	                tempOrders = toaFactory.getDTOArrayAsSegmentList(orderHeaderDao.findAllTurnInOrdersForSupplier(supplier.getSupplierKey().stateId.internalValue(), supplierChildIds.get(i).toString(), currentMonth, prevMonth, currentYear, prevYear), com.quaronor.model.dao.dto.OrderHeader.class);
	                
	                if (tempOrders != null) { orders.addAll(tempOrders); }
	            }
            
            }
            else {
            
                ArrayList tempOrders = toaFactory.getDTOArrayAsSegmentList(orderHeaderDao.findAllTurnInOrdersForSupplier(
    							supplier.getSupplierKey().stateId.internalValue(),
    							supplier.getSupplierKey().supplierId.internalValue(), 
    							currentMonth, 
    							prevMonth, 
    							currentYear, 
    							prevYear), com.quaronor.model.dao.dto.OrderHeader.class);
                
                if (tempOrders != null) { orders.addAll(tempOrders); }
            }
            
            // The lines of every order are fetched before the turn-in filter below, so skipped
            // orders still cost one line query each.
            for (int i = 0; i < orders.size(); i++) {
                
                com.quaronor.model.segment.db.OrderHeader order = (com.quaronor.model.segment.db.OrderHeader)orders.get(i);
                
                // Lines are fetched by the order's web order id.
                orderLine = orderLineDao.findAllTurnInOrdersForSupplier(order.getOrderKey().webOrderId.toString());
                
                // Only process turn in claim orders that have been invoiced.
                if ((order.turnInSource.internalValue().equals("TIOR") ||
                        order.turnInSource.internalValue().equals("TIOHO")) &&
                        order.stage.equals(OrderStage.INVOICED)) {
                
	                // Only lines with status RESERVED or PARTIAL_QTY add to a total; all other
	                // line statuses are ignored.
	                for(int j = 0; j < orderLine.length; j++) {
	                    
	                    com.quaronor.model.segment.db.OrderHeader.OrderLine oLine = toaFactory.getOrderLineSegment(orderLine[j]);
	                    
	                    if (oLine.status.internalValue().equals(OrderLineStatus.RESERVED.internalValue()) || oLine.status.internalValue().equals(OrderLineStatus.PARTIAL_QTY.internalValue())) {
	                    
	                        // Buckets by month only, comparing the zero-based Date.getMonth with
	                        // Calendar.MONTH, and the year is not compared. Taking March as an
	                        // example (MONTH 2): March orders count as current, February (1 =
	                        // (2+11)%12) as last month, and January (0 = (2+10)%12) as the month
	                        // before.
	                        java.util.Date createdDate = (java.util.Date)order.createdDate.getValue();
	                        
	                        if (createdDate.getMonth() == date.get(Calendar.MONTH)) {
	                            
						        // A positive ongoing deal on a TURNIN_ORDER line is claimed
						        // directly, in hundredths. For example, 250 becomes 2.5.
						        if (oLine.ongoingDealAmount.internalValue() > 0 && oLine.turnInOrderType.internalValue().equals(TurnInOrderType.TURNIN_ORDER.internalValue())){
						        
						            float claim = oLine.ongoingDealAmount.internalValue();
									claim /= 100;
									
									currentClaims += claim;
				        			
						        } else {
					                
					                // Otherwise the claim is based on dealAmount in hundredths,
					                // scaled per unit using the pack quantity of the product at
					                // the customer's branch.
					                float dealamount = oLine.dealAmount.internalValue();
					                dealamount /= 100;
					                
						           // The customer record is needed only for its branchId, which
						           // selects the ProductBranch row holding the pack quantity.
						           CustomerService custServie = new CustomerService();
						           
						           Customer customer  = custServie.findCustomer(oLine.pillarId, 
																				 order.customerId, 
																				 order.stateId);
						           
						           if (customer != null && customer.branchId != null) {
						               
					                   int orderqty = 0;
					                   int packQty = 0;
					                   
							           ProductBranch productBranch = productBranchDao.findByPrimaryKey(oLine.pillarId.internalValue(), 
							    		   order.stateId.internalValue(), 
							    		   oLine.productId.internalValue(),
							    		   customer.branchId.internalValue());
							           
							            // If no ProductBranch is found, the error is logged and
							            // packQty stays 0, which makes the claim below use the
							            // whole dealamount per unit.
							            if (productBranch != null) {
							             packQty = productBranch.getPbPackQty();
							            }
							           else {
							               Log.error(this, "Unable to retrieve the ProductBranch[" + 
							                       oLine.productId.internalValue() + ", branch " + 
							                       customer.branchId.internalValue() + ", state " + 
							                       order.stateId.internalValue() + "] record to determine the pack qty.");
							           }
							           
							        
							            // The reserved quantity takes precedence over the ordered
							            // quantity when it is positive.
							            if (oLine.reserveQty.internalValue() > 0){
							        	    orderqty = oLine.reserveQty.internalValue();
							            } else{
							        	    orderqty = oLine.orderQty.internalValue();
							            }
							           
							            float claim;
							            
							            // For example, dealAmount 1200 gives 12.0. With pack 6 and
							            // quantity 18, the claim is 12.0/6*18 = 36.0. Without a
							            // pack quantity it would be 12.0*18 = 216.0.
							            if (packQty > 0) {
							                claim = (dealamount/packQty) * orderqty;
							            }
							            else {
							                claim = dealamount*orderqty;
							            }

							        
							        currentClaims += claim;
	
				
						           }
						           else {
						           
						                // If the customer or its branch is missing, the line is
						                // logged and contributes nothing to the total.
						                Log.error(this, new StringBuilder()
						                	.append("Unable to find customer[")
						                	.append(order.customerId.internalValue())
						                	.append(",")
						                	.append(order.stateId.internalValue())
						                	.append("] to determine ")
						                	.append("which branch the product[")
						                	.append(oLine.productId.internalValue())
						                	.append("] refers to in the order[")
						                	.append(order.getOrderKey().webOrderId)
						                	.append("].").toString());
						           }
						        }//end of else	
						           
	                        } else if (createdDate.getMonth() == (date.get(Calendar.MONTH) + 11) % 12) {
	                            
						            // Same two claim paths as the current-month branch, but the
						            // result is added to lastMonthClaims.
						            if (oLine.ongoingDealAmount.internalValue() > 0 && oLine.turnInOrderType.internalValue().equals(TurnInOrderType.TURNIN_ORDER.internalValue())){
							        
							            float claim = oLine.ongoingDealAmount.internalValue();
										claim /= 100;
										lastMonthClaims += claim;
					        			
							        } else {
							                float dealamount = oLine.dealAmount.internalValue();
							                dealamount /= 100;
							                
						                   CustomerService custServie = new CustomerService();
						                   
						                   Customer customer = custServie.findCustomer(oLine.pillarId, 
																						order.customerId, 
																						order.stateId);
						                   
						                   if (customer != null && customer.branchId != null) {
						                       
						                       int orderqty = 0;
					                           int packQty = 0;
						                       
									           ProductBranch productBranch = productBranchDao.findByPrimaryKey(oLine.pillarId.internalValue(), 
									    		   order.stateId.internalValue(), 
									    		   oLine.productId.internalValue(),
									    		   customer.branchId.internalValue());
									           
									            if (productBranch != null) {
									             packQty = productBranch.getPbPackQty();
									            }
									           else {
									               Log.error(this, "Unable to retrieve the ProductBranch[" + 
									                       oLine.productId.internalValue() + ", branch " + 
									                       customer.branchId.internalValue() + ", state " + 
									                       order.stateId.internalValue() + "] record to determine the pack qty.");
									           }
									           
									    
									            if (oLine.reserveQty.internalValue() > 0){
									            	orderqty = oLine.reserveQty.internalValue();
									            } else{
									            	orderqty = oLine.orderQty.internalValue();
									            }
									           
									            float claim;
									            
									            if (packQty > 0) {
									                claim = (dealamount/packQty) * orderqty;
									            }
									            else {
									                claim = dealamount*orderqty;
									            }
									        lastMonthClaims += claim;
						
									        
						                   }
						                   else {
						                   
						                        Log.error(this, new StringBuilder()
						                        		.append("Unable to find customer[")
						                        		.append(order.customerId.internalValue())
						                        		.append(",")
						                        		.append(order.stateId.internalValue())
						                        		.append("] to determine ")
						                        		.append("which branch the product[")
						                        		.append(oLine.productId.internalValue())
						                        		.append("] refers to in the order[")
						                        		.append(order.getOrderKey().webOrderId)
						                        		.append("].").toString());
						                   }
							        }//end of else

	                        }
	                        else if (createdDate.getMonth() == (date.get(Calendar.MONTH) + 10) % 12) {
	                            
								// Same two claim paths again, for orders created two months ago
								// (for example, January when the current month is March), added to
								// monthBeforeClaims.
								if (oLine.ongoingDealAmount.internalValue() > 0 && oLine.turnInOrderType.internalValue().equals(TurnInOrderType.TURNIN_ORDER.internalValue())){
								        
								        float claim = oLine.ongoingDealAmount.internalValue();
												claim /= 100;
												monthBeforeClaims += claim;
								        			
								} else {
								               
								                float dealamount = oLine.dealAmount.internalValue();
								                dealamount /= 100;

								              CustomerService custServie = new CustomerService();
								              
								              Customer customer = custServie.findCustomer(oLine.pillarId, 
																					                    order.customerId, 
																					                    order.stateId);
								              
								              if (customer != null && customer.branchId != null) {
								                  
								                  int orderqty = 0;
								                  int packQty = 0;
								                  
										           ProductBranch productBranch = productBranchDao.findByPrimaryKey(oLine.pillarId.internalValue(), 
										    		   order.stateId.internalValue(), 
										    		   oLine.productId.internalValue(),
										    		   customer.branchId.internalValue());
										           
										            if (productBranch != null) {
										                packQty = productBranch.getPbPackQty();
										            }
										           else {
										                   Log.error(this, "Unable to retrieve the ProductBranch[" + 
										                           oLine.productId.internalValue() + ", branch " + 
										                           customer.branchId.internalValue() + ", state " + 
										                           order.stateId.internalValue() + "] record to determine the pack qty.");
										           }
										           
										    
										            if (oLine.reserveQty.internalValue() > 0){
										            	orderqty = oLine.reserveQty.internalValue();
										            } else{
										            	orderqty = oLine.orderQty.internalValue();
										            }
										           
										            float claim;
										            
										            if (packQty > 0) {
										                claim = (dealamount/packQty) * orderqty;
										            }
										            else {
										                claim = dealamount*orderqty;
										            }

								                monthBeforeClaims += claim;

								              }
								              else {
								              
								                   Log.error(this, new StringBuilder() 
								                	   .append("Unable to find customer[")
								                	   .append(order.customerId.internalValue())
								                	   .append(",")
								                	   .append(order.stateId.internalValue())
								                	   .append("] to determine ")
								                	   .append("which branch the product[")
								                	   .append(oLine.productId.internalValue())
								                	   .append("] refers to in the order[")
								                	   .append(order.getOrderKey().webOrderId)
								                	   .append("].").toString());
								              }
							   }//end of else

	                        }
	                    }
	                }
                }
            }
 
            // The totals are formatted with the JVM default locale's currency format.
            claims.put("Current", NumberFormat.getCurrencyInstance().format(currentClaims));
            claims.put("LastMonth", NumberFormat.getCurrencyInstance().format(lastMonthClaims));
            claims.put("MonthBefore", NumberFormat.getCurrencyInstance().format(monthBeforeClaims));
            
            return claims;
            
        } catch (Exception e) {
            // Any failure, including a null lookup result, is printed and rethrown wrapped, so no
            // partial map is returned.
            e.printStackTrace();
            throw new MetException(e);
        }
    }
	
	/**
	 * Finds orders for the supplier
	 * @param supplier
	 * @param recentOrder true to search the weekly history, otherwise the full history
	 * @return an OrderSummary
	 * @throws MetException
	 */
	public OrderSummary findRecentOrdersForSupplier(Supplier supplier, boolean recentOrder) throws MetException {
		
		try {
		    
            // Four stage buckets for the summary, plus customers keyed by their short key string.
            List recieved = new ArrayList();
            List allocated = new ArrayList();
            List dispatched = new ArrayList();
            List history = new ArrayList();
            HashMap customers = new HashMap();
            List orderSet = new ArrayList();
            // Window passed to isHistoryOrder when deciding whether an invoiced order goes to
            // history or to dispatched.
            int defaultHistoryNumberOfDays = 5; 
            int invoicedHistoryNumberOfDays = 1; 
                ArrayList orderList = new ArrayList();
                    SupplierService suppService = new SupplierService();
                    
                    List supplierChildIds = suppService.findChildSupplierIds(supplier.getSupplierKey().pillarId,
                            supplier.getSupplierKey().stateId,
                            supplier.getSupplierKey().supplierId);
                    
                    // Builds a rep id from the supplier id followed by "000". For example,
                    // supplier "1234" gives "1234000". It is passed only to the weekly query.
                    String ohSuppRepId = supplier.getSupplierKey().supplierId.internalValue() + "000"; // supplier id followed by three zeros
                    // With recentOrder true, the query uses getWeeklyHistoryDate and the overload
                    // that takes the rep id. Otherwise it uses getHistoryDate and the
                    // four-argument overload.
                    if (recentOrder) {
                        
                        if (supplierChildIds != null) {
                            
                            for(int i = 0; i < supplierChildIds.size(); i++) {
                                
                                List tmpList = toaFactory.getDTOArrayAsSegmentList(
                                        orderHeaderDao.findAllRecentOrdersForSupplier(supplier.getSupplierKey().pillarId.internalValue(),
                                                supplier.getSupplierKey().stateId.internalValue(),
                                                supplierChildIds.get(i).toString(),
                                                ohSuppRepId,
                                                getWeeklyHistoryDate()), OrderHeader.class);
                                
                                if (tmpList != null) {orderList.addAll(tmpList);}
                            }
                        }
                        else {
                             
                            List tmpList = null;
                            
                            tmpList = toaFactory.getDTOArrayAsSegmentList(orderHeaderDao.findAllRecentOrdersForSupplier(supplier.getSupplierKey().pillarId.internalValue(),
                                    supplier.getSupplierKey().stateId.internalValue(),
                                    supplier.getSupplierKey().supplierId.internalValue(),
                                    ohSuppRepId,
                                    getWeeklyHistoryDate()), OrderHeader.class);
                            
                            if(tmpList != null) {orderList.addAll(tmpList);}               
                        }
                    }
                    else {
                        
                        if (supplierChildIds != null) {
                            
                            for(int i = 0; i < supplierChildIds.size(); i++) {
                                
                                List tmpList = toaFactory.getDTOArrayAsSegmentList(
                                        orderHeaderDao.findAllRecentOrdersForSupplier(supplier.getSupplierKey().pillarId.internalValue(),
                                                supplier.getSupplierKey().stateId.internalValue(),
                                                supplierChildIds.get(i).toString(), 
                                                getHistoryDate()), OrderHeader.class);
                                
                                if (tmpList != null) {orderList.addAll(tmpList);}
                            }
                        }
                        else {
                          
                            List tmpList = null;
                            
                            tmpList = toaFactory.getDTOArrayAsSegmentList(
                                    orderHeaderDao.findAllRecentOrdersForSupplier(
                                            supplier.getSupplierKey().pillarId.internalValue(),
                                            supplier.getSupplierKey().stateId.internalValue(),
                                            supplier.getSupplierKey().supplierId.internalValue(),
                                            getHistoryDate()), OrderHeader.class);
                            
                            if (tmpList != null) {orderList.addAll(tmpList);}
                        }
                    }
                    // Merges orders that share a turn-in parent into one header, and leaves all
                    // other orders as they are in orderSet.
                    Iterator orderIterator = orderList.iterator();
                OrderSummary summary = new OrderSummary();     
                com.quaronor.model.segment.db.OrderHeader order = null;
                com.quaronor.model.segment.db.OrderHeader order1 = null;
                com.quaronor.model.segment.db.OrderHeader ordHead;
                HashMap orderIds = new HashMap();       
                    // Merge child orders into their turn in parent
                    while (orderIterator.hasNext()) {
                        // The first header is handled separately only because `order` is null at
                        // that point. A header counts as a child when trnParentId > 0 and
                        // turnInSource is null or empty. Children are keyed by trnParentId, and
                        // everything else goes straight to orderSet.
                        if(order == null){
                            order = (com.quaronor.model.segment.db.OrderHeader)orderIterator.next();
                            if(order.trnParentId.internalValue() > 0 && (order.turnInSource.internalValue() == null || order.turnInSource.internalValue().equals(""))){
                                orderIds.put(order.trnParentId,order);
                            }else {
                                orderSet.add(order);
                            }
                                
                        } else {
                            // For later headers, a child whose parent key is already stored has
                            // its lines appended to the stored header. The first child seen for a
                            // parent key becomes the stored header itself.
                            order1 = (com.quaronor.model.segment.db.OrderHeader)orderIterator.next();
                            Iterator order1Lines;
                            if(order1.trnParentId.internalValue() > 0 && (order1.turnInSource.internalValue() == null || order1.turnInSource.internalValue().equals(""))){
                                // The grouping relies on HashMap, so it depends on equals and
                                // hashCode of the trnParentId field type.
                                if(orderIds.containsKey(order1.trnParentId)){
                                    ordHead = (com.quaronor.model.segment.db.OrderHeader)orderIds.get(order1.trnParentId);
                                    order1Lines = order1.getOrderLines().iterator();
                                    while(order1Lines.hasNext()){
                                        ordHead.newOrderLine((com.quaronor.model.segment.db.OrderHeader.OrderLine)order1Lines.next());
                                    }
                                    // The merged stage keeps the value ranked highest in the order
                                    // R, P, I. For example, a stored "I" with an incoming "P"
                                    // becomes "P". Status keeps the highest in the order P, I, C.
                                    // Any other value leaves the stored field unchanged.
                                    if(ordHead.stage.internalValue().equals("P") && order1.stage.internalValue().equals("R")) {
                                        ordHead.stage = order1.stage;
                                    } else if(ordHead.stage.internalValue().equals("I") && (order1.stage.internalValue().equals("P") || order1.stage.internalValue().equals("R"))) {
                                        ordHead.stage = order1.stage;
                                    }
                                    if(ordHead.status.internalValue().equals("I") && order1.status.internalValue().equals("P")) {
                                        ordHead.status = order1.status;
                                    } else if( ordHead.status.internalValue().equals("C") && (order1.status.internalValue().equals("P") || order1.status.internalValue().equals("I"))){
                                        ordHead.status = order1.status;
                                    }
                                    order = ordHead;
                                    // The merged header is put back under the same key, replacing
                                    // the same object.
                                    orderIds.put(order.trnParentId,order);
                                } else {
                                    order = order1;
                                    orderIds.put(order.trnParentId, order);
                                }    
                            } else {
                                order = order1;
                                orderSet.add(order);    
                            }
                        }
                    }
                    // Merged parents are added after the standalone orders, then everything is
                    // sorted with OrderHeaderComparator.
                    orderSet.addAll(orderIds.values());
                    Collections.sort(orderSet, new OrderHeaderComparator());
                    
                    Iterator orders = orderSet.iterator();
                    while (orders.hasNext()) {
                        com.quaronor.model.segment.db.OrderHeader order3 = null;
                        order3 = (com.quaronor.model.segment.db.OrderHeader)orders.next();
                        //Get details of the Customers
                        CustomerService customerService = new CustomerService();
                        // A missing customer only leaves the customers map without that entry; the
                        // order is still bucketed.
                        Customer customer = customerService.findCustomer(order3.pillarId, order3.customerId, order3.stateId);
                        if(customer != null) {
                            customers.put(customer.getCustomerKey().toShortString(), customer);
                        } 
                        
                        // RECEIVED goes to received, and EXTRACTED or PROCESSED to allocated.
                        // INVOICED goes to history when isHistoryOrder flags its processed date
                        // for the 5-day window, and to dispatched otherwise or when that date is
                        // null. CANCELLED and REJECTED go to dispatched, and any other stage goes
                        // to history.
                        if(order3.stage.equals(OrderStage.RECEIVED)){
                            recieved.add(order3);
                        } else if (order3.stage.equals(OrderStage.EXTRACTED) || order3.stage.equals(OrderStage.PROCESSED)){
                            allocated.add(order3);
                        }else if (order3.stage.equals(OrderStage.INVOICED)){
                            if (order3.processedDate.internalValue() != null) {
                                if (isHistoryOrder(order3.processedDate.internalValue(),defaultHistoryNumberOfDays)){
                                    history.add(order3);
                                } else {
                                    dispatched.add(order3);
                                }
                            } else {
                                dispatched.add(order3);
                            }
                        }else if (order3.stage.equals(OrderStage.CANCELLED) || order3.stage.equals(OrderStage.REJECTED)) {
                            dispatched.add(order3);
                        }
                        else {
                            history.add(order3);
                        }
                    }
                    
                // Return summary of orders for supplier 
                summary.setReceivedOrders(recieved);
                summary.setAllocatedOrders(allocated);
                summary.setDispatchOrders(dispatched);
                summary.setOrderHistory(history);
                summary.setCustomers(customers);
                
                return summary;
            
		} catch (Exception e) {
			
			e.printStackTrace();

			throw new MetException(e);
		}
	}
	
	/**
	 * Find all unapproved orders for a supplier
	 * @param supplier
	 * @return a list of orders
	 * @throws MetException
	 */
    public List findAllUnapprovedOrdersForSupplier(Supplier supplier) throws MetException {

    	try {
            
            // Collects one TurnInOrderSummary per unapproved order across the supplier, or across
            // each of its child suppliers.
            List unapprovedOrders = new ArrayList();
            List suppliers = new ArrayList();
            SupplierService suppService = new SupplierService();
            
            List supplierChildIds = suppService.findChildSupplierIds(supplier.getSupplierKey().pillarId,
                    supplier.getSupplierKey().stateId,
                    supplier.getSupplierKey().supplierId);
            
            
            // Builds the list of Supplier segments to query: one per child id, or just the
            // supplier itself when there are no children.
            if (supplierChildIds != null) {
            
                for(int i=0; i < supplierChildIds.size(); i++) {
                    
                    // Child ids are cast to String here, so a non-String element would throw
                    // ClassCastException, which ends up wrapped in MetException.
                    com.quaronor.model.dao.dto.Supplier supplierDto = supplierDao.findByPrimaryKey(supplier.getSupplierKey().pillarId.internalValue(), 
                            																				 supplier.getSupplierKey().stateId.internalValue(),
                            																				 (String)supplierChildIds.get(i));
			
			        suppliers.add(toaFactory.getSupplierSegment(supplierDto));
                }
            }
            else {
               
                com.quaronor.model.dao.dto.Supplier supplierDto = supplierDao.findByPrimaryKey(supplier.getSupplierKey().pillarId.internalValue(),
                        																				 supplier.getSupplierKey().stateId.internalValue(), 
																										 supplier.getSupplierKey().supplierId.internalValue());
                
    			suppliers.add(toaFactory.getSupplierSegment(supplierDto));
            }
            
            List currentSupplierUnapprovedOrders = null;
            Supplier currentSupplier = null;
     
            for (int j=0; j < suppliers.size(); j++)
            {
               
                currentSupplierUnapprovedOrders = new ArrayList();
                currentSupplier = (Supplier)suppliers.get(j);
    
                // For each supplier, unapproved headers are fetched, then each order is reloaded
                // through findOrder so that its lines are available.
                OrderHeader[] orders = orderHeaderDao.findAllUnapprovedOrdersForSupplier(currentSupplier.getSupplierKey().pillarId.internalValue(),
                        currentSupplier.getSupplierKey().stateId.internalValue(), 
                        currentSupplier.getSupplierKey().supplierId.internalValue());
    
    			for (int i=0; i < orders.length; i++) {
    				
                    // Get Customer details
                    com.quaronor.model.segment.db.OrderHeader order = findOrder(new WebOrderId(orders[i].getOhOrderId()));
    				CustomerService customerService = new CustomerService();
                    Customer customer = customerService.findCustomer(order.pillarId, order.customerId, order.stateId);
                    
                    // Orders whose customer cannot be found are skipped entirely and produce no
                    // summary.
                    if (customer != null) {
                        
                        //Get Supplier Rep details
                        SupplierRepService supplierRepService = new SupplierRepService();
                        // The rep is looked up with the parent supplier's state id, not the
                        // order's own state id.
                        SupplierRep supplierRep = supplierRepService.findSupplierRep(order.pillarId, supplier.getSupplierKey().stateId, order.supplierRepId);
                        
                        //Get product branch details
                        Iterator orderLines =  order.getOrderLineIterator();
                        com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = null;
                        
                        List productBranches = new ArrayList();
                        
                        while (orderLines.hasNext()) {
                            
                            orderLine = (com.quaronor.model.segment.db.OrderHeader.OrderLine)orderLines.next();
                            
                            // Each line's ProductBranch is read for the customer's branch. Missing
                            // rows are dropped, so the array can hold fewer entries than the order
                            // has lines.
                            ProductBranch productBranch = productBranchDao.findByPrimaryKey(
                                    order.pillarId.internalValue(),
                                    order.stateId.internalValue(), 
                                    orderLine.productId.internalValue(),
                                    customer.branchId.internalValue()
                            );
                            
                            if (productBranch != null) {
                            		productBranches.add(productBranch);
                            }
                        }
                        
                        // Converts the collected DTOs into segments and then into a typed array,
                        // as TurnInOrderSummary expects.
                        List productBranchList = toaFactory.getDTOsAsSegmentList(productBranches, ProductBranch.class);
                        com.quaronor.model.segment.db.ProductBranch[] pBranchArray = (com.quaronor.model.segment.db.ProductBranch[])productBranchList.toArray(new com.quaronor.model.segment.db.ProductBranch[0]);
                            
                        // Join all information to formulate the unapproved orders
                        SupplierRep orderSuppRep =  supplierRepService.findSupplierRep(order.pillarId,
                                new StateId(order.suppRepStateId.internalValue()),
                                new SupplierRepId(order.refSupplierRepId.internalValue())
                        );
                        
                        TurnInOrderSummary turnInOrderSummary = new TurnInOrderSummary(order, customer, supplierRep, pBranchArray, orderSuppRep.supplierRepName);
                        
                        currentSupplierUnapprovedOrders.add(turnInOrderSummary);
                    }
    			}
                
                if (currentSupplierUnapprovedOrders != null) {unapprovedOrders.addAll(currentSupplierUnapprovedOrders);}
            }
			return unapprovedOrders;
    	} catch (Exception e) {
    		
    		e.printStackTrace();

    		throw new MetException(e);
		}
    }
    
    /**
     * Find all cancelled orders
     * @throws MetException
     */
    public void findAllCancelledOrders() throws MetException {
        
        try {
            
            // Reloads each returned order and, only if its status is CANCELLED, deletes its lines
            // and then its header. Nothing is returned.
            OrderHeader[] orders = orderHeaderDao.findAllCancelledOrders();
            
            for (int i=0; i<orders.length; i++) {
                
                com.quaronor.model.segment.db.OrderHeader order = findOrder(new WebOrderId(orders[i].getOhOrderId()));
                
                if (order.status.equals(OrderStatus.CANCELLED)) {
                    
                    // getOrderLine is indexed from 1 to size. Each delete runs on its own through
                    // the shared DAO, so a failure partway leaves the earlier deletions in place.
                    for (int j=1; j <= order.getOrderLines().size(); j++){
                        orderLineDao.delete(toaFactory.getOrderLineDTO(order.getOrderLine(j)).createPk());
                    }
                    
                    orderHeaderDao.delete(toaFactory.getOrderHeaderDTO(order).createPk());
                }
            }
        } catch (Exception e) {
    		
    		e.printStackTrace();

    		throw new MetException(e);
		}
    }
    
	
	/**
	 * Finds orders for the supplier rep
	 * @param pillarId
	 * @param stateId
	 * @param supplierRepId
	 * @return a list of orders
	 * @throws MetException
	 */
	public List findAllOrdersForSupplierRep(PillarId pillarId, StateId stateId, SupplierRepId supplierRepId) throws MetException {
		
		try {

		    // Produces one TurnInOrderSummary per recent order of the rep within the
		    // getHistoryDate window.
		    List supplierRepOrders = new ArrayList();
     
		    // Get all the recent orders for the supplier rep.
            OrderHeader[] orders = orderHeaderDao.findAllRecentRepOrders(
                    supplierRepId.internalValue(),
                    pillarId.internalValue(),
                    stateId.internalValue(),
                    getHistoryDate());
			
            for (int i=0; i<orders.length; i++) {
				
                // Get Customer and order details
				com.quaronor.model.segment.db.OrderHeader order = findOrder(new WebOrderId(orders[i].getOhOrderId()));
				CustomerService customerService = new CustomerService();
				Customer customer = customerService.findCustomer(order.pillarId, order.customerId, order.stateId);
				
                SupplierRepService supplierRepService = new SupplierRepService();
                // Unlike the unapproved-orders method, the rep is looked up with the order's own
                // state id.
                SupplierRep supplierRep = supplierRepService.findSupplierRep(order.pillarId, order.stateId, order.supplierRepId);
				
                //Get product branch details
                Iterator orderLines =  order.getOrderLineIterator();
                com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = null;
                
                List productBranches = new ArrayList();
                
                // When the customer is missing, no product branches are gathered, but a summary is
                // still built with a null customer.
                if (customer != null) {
                    
	                while (orderLines.hasNext()) {
	                    
	                    orderLine = (com.quaronor.model.segment.db.OrderHeader.OrderLine)orderLines.next();
	                    
	                    ProductBranch productBranch = productBranchDao.findByPrimaryKey(
	                            order.pillarId.internalValue(),
	                            order.stateId.internalValue(), 
	                            orderLine.productId.internalValue(),
	                            customer.branchId.internalValue()
	                    );
	                    
	                    if (productBranch != null) {
	                    		productBranches.add(productBranch);
	                    }
	                }
                }
                
                List productBranchList = toaFactory.getDTOsAsSegmentList(productBranches, ProductBranch.class);
                com.quaronor.model.segment.db.ProductBranch[] pBranchArray = (com.quaronor.model.segment.db.ProductBranch[])productBranchList.toArray(new com.quaronor.model.segment.db.ProductBranch[0]);
				// Put the order and customer details into a turn in order summary
				SupplierRep orderSuppRep =  supplierRepService.findSupplierRep(order.pillarId,
                        new StateId(order.suppRepStateId.internalValue()),
                        new SupplierRepId(order.refSupplierRepId.internalValue()));
                
                TurnInOrderSummary turnInOrderSummary = new TurnInOrderSummary(order, customer, supplierRep, pBranchArray, orderSuppRep.supplierRepName);
                
                supplierRepOrders.add(turnInOrderSummary);
			}
			
			return supplierRepOrders;
		} catch (Exception e) {
			
			e.printStackTrace();

			throw new MetException(e);
		}
	}
	
	 /**
     * Process unapproved turn in orders
     * @param ohCreatedDate
     * @throws MetException
     */
    public void ProcessUnapprovedTurnInOrders(Date ohCreatedDate) throws MetException {
        
        try {
            
            // ohCreatedDate must be non-null, because toString is called on it before the query.
            Log.info(this, "****** Filter Date for order approval =" + ohCreatedDate.toString() + "*******");
            
            // Selects unapproved orders filtered by the given created date, as the DAO defines
            // that filter.
            OrderHeader[] orders = orderHeaderDao.findAllUnapprovedOrders(ohCreatedDate);
            
            for (int i=0; i<orders.length; i++) {
                Log.info(this, "SYSTEM approved supplier order: " + orders[i].toString());
                
                // Approves each order with no rep, so the approver is recorded as "SYSTEM". Each
                // approval is saved on its own, so a failure stops the loop but keeps the earlier
                // approvals.
                processTurnInOrder(new WebOrderId (orders[i].getOhOrderId()),true, null);
            }
        } catch (Exception e) {
            
            e.printStackTrace();

            throw new MetException(e);
        }
    }
	
	/**
	 * Approves when approve is true and cancels otherwise. Cancelling needs a non-null rep, while
	 * approving accepts null.
	 */
	public void processTurnInOrder(WebOrderId webOrderId, boolean approve, SupplierRep loggedInSuppRep) throws MetException {
	    
	    try {
	        
	        if (approve) {
	            approveTurnInOrder(webOrderId, loggedInSuppRep);
	        } else {
	            cancelTurnInOrder(webOrderId, loggedInSuppRep);
	        }    
        } catch (Exception e) {
            
            e.printStackTrace();

            throw new MetException(e);
        }
	}
	 	
	/**
	 * Marks both status and stage CANCELLED, stamps the current time and records the cancelling
	 * rep's id and state in the approval fields. The approved flag itself is not changed.
	 */
	private void cancelTurnInOrder(WebOrderId webOrderId, SupplierRep loggedInSuppRep) throws Exception {
	    
	    OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(webOrderId.internalValue());
	    
	    // A missing header would make orderDto null and throw here.
	    orderDto.setOhStatus(OrderStatus.CANCELLED.internalValue());
	    orderDto.setOhStage(OrderStage.CANCELLED.internalValue());
	    orderDto.setOhTrnApprovedDate(new java.util.Date());
	    orderDto.setOhTrnApprovedSuppRepId(loggedInSuppRep.getSupplierRepKey().supplierRepId.internalValue());
	    orderDto.setOhTrnApprovedSuppRepStateId(loggedInSuppRep.getSupplierRepKey().stateId.internalValue());
	    
	    orderHeaderDao.update(orderDto.createPk(), orderDto);
	}
	
	/**
	 * Sets the approved flag to "Y" and stamps the current time before recording the approver.
	 */
	private void approveTurnInOrder(WebOrderId webOrderId, SupplierRep loggedInSuppRep) throws Exception {
	    
	    OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(webOrderId.internalValue());
	    
	    orderDto.setOhTrnApproved("Y");
	    orderDto.setOhTrnApprovedDate(new java.util.Date());
	    
	    // Without a logged-in rep, the approver id becomes "SYSTEM" and the approver state field
	    // is left as loaded.
	    if (loggedInSuppRep != null) {
	        orderDto.setOhTrnApprovedSuppRepId(
	                loggedInSuppRep.getSupplierRepKey().supplierRepId.internalValue());
	        orderDto.setOhTrnApprovedSuppRepStateId(
	                loggedInSuppRep.getSupplierRepKey().stateId.internalValue());
	    } else {
	        
	        orderDto.setOhTrnApprovedSuppRepId("SYSTEM");
	    }
	    
	    orderHeaderDao.update(orderDto.createPk(), orderDto);
	}
	
	/**
	 * Finds order summary for the specified Rep, orders are grouped by status, dispatch, and history.
	 * @param supplierRep SupplieRep to use for selecting orders
	 * @return OrderSummary grouping the orders
	 * @throws MetException
	 */
	public OrderSummary findSupplierRepOrderSummary(SupplierRep supplierRep) throws MetException {
        // Same 5-day window as in findRecentOrdersForSupplier, used for invoiced orders.
        int defaultHistoryNumberOfDays = 5;
        int invoicedHistoryNumberOfDays = 1;
        
		try {
			List received = new ArrayList();
			List allocated = new ArrayList();
			List dipatched = new ArrayList();
			List history = new ArrayList();
			HashMap customers = new HashMap();
        
			// Get the recent orders for the supplier rep
			OrderHeader[] orderDtos = orderHeaderDao.findAllRecentRepOrders(
                    supplierRep.getSupplierRepKey().supplierRepId.internalValue(),
                    supplierRep.getSupplierRepKey().pillarId.internalValue(),
                    supplierRep.getSupplierRepKey().stateId.internalValue(),
                    getHistoryDate());
			// Unlike the supplier summaries, there is no child-supplier expansion or parent
			// merging here; each recent rep order is bucketed as it is.
			List orderList = toaFactory.getDTOArrayAsSegmentList(orderDtos, com.quaronor.model.dao.dto.OrderHeader.class);
			Iterator orders = orderList.iterator();
			
            OrderSummary summary = new OrderSummary();
            
			while (orders.hasNext()) {
				com.quaronor.model.segment.db.OrderHeader order = (com.quaronor.model.segment.db.OrderHeader)orders.next();
        
				// Get Customer details
				CustomerService customerService = new CustomerService();
				// Customers are looked up with the rep's pillar id rather than the order's.
				Customer customer = customerService.findCustomer(supplierRep.getSupplierRepKey().pillarId, order.customerId, order.stateId);
            
                if (customer != null) {
                    customers.put(customer.getCustomerKey().toShortString(), customer);
                }
				
                // Same stage-to-bucket rules as in findRecentOrdersForSupplier, including a null
                // processed date sending invoiced orders to dispatched.
                if (order.stage.equals(OrderStage.RECEIVED)) {
					received.add(order);
                } else if (order.stage.equals(OrderStage.EXTRACTED) || order.stage.equals(OrderStage.PROCESSED)) {
                    allocated.add(order);
                }
                else if (order.stage.equals(OrderStage.INVOICED)) {
                    if (order.processedDate.internalValue() != null) {
                        if (isHistoryOrder(order.processedDate.internalValue(),defaultHistoryNumberOfDays)) {
                            history.add(order);
                        } else {
                            dipatched.add(order);
                        }
                    } else {
                        dipatched.add(order);
                    }
					
				} else if (order.stage.equals(OrderStage.CANCELLED) || order.stage.equals(OrderStage.REJECTED)) {
				    dipatched.add(order);
				} else {
					history.add(order);
				}
			}
            
			summary.setReceivedOrders(received);
			summary.setAllocatedOrders(allocated);
			summary.setDispatchOrders(dipatched);
			summary.setOrderHistory(history);
			summary.setCustomers(customers);
			
			return summary;
        } catch (Exception e) {
            
            // Errors are wrapped by the inherited processException under the
            // customer-order-summary label.
            throw processException(SERVICE_FIND_CUSTOMER_ORDER_SUMMARY, e);
        }
	}
    
    /**
     * Finds order summary for the specified Rep and Customer, orders are grouped by status, dispatch, and history.
     * @param supplierRep SupplieRep to use for selecting orders
     * @param customer Customer to extract orders for.
     * @return OrderSummary grouping the orders
     * @throws MetException
     */
    public OrderSummary findSupplierRepCustomerOrderSummary(SupplierRep supplierRep, Customer customer) throws MetException {
        // Window passed to isHistoryOrder both for the created date and for the processed date of
        // invoiced orders.
        int defaultHistoryNumberOfDays = 5;
        int invoicedHistoryNumberOfDays = 1;
        
        try {
            List received = new ArrayList();
            List allocated = new ArrayList();
            List dipatched = new ArrayList();
            List history = new ArrayList();
      
            // Queries by the rep's supplierId rather than the rep id, narrowed to one customer,
            // its pillar and state, and getHistoryDate.
            OrderHeader[] orderDtos = orderHeaderDao.findAllRecentRepOrdersForRetailer(
                    supplierRep.supplierId.internalValue(),
                    customer.getCustomerKey().customerId.internalValue(),
                    customer.getCustomerKey().pillarId.internalValue(),
                    customer.getCustomerKey().stateId.internalValue(),
                    getHistoryDate());
            List orderList = toaFactory.getDTOArrayAsSegmentList(orderDtos, com.quaronor.model.dao.dto.OrderHeader.class);
            Iterator orders = orderList.iterator();
            
            OrderSummary summary = new OrderSummary();
     
            while (orders.hasNext()) {
                com.quaronor.model.segment.db.OrderHeader order = (com.quaronor.model.segment.db.OrderHeader)orders.next();
     
                // Orders that isHistoryOrder flags by created date go straight to history,
                // whatever their stage.
                if (isHistoryOrder(order.createdDate.internalValue(),defaultHistoryNumberOfDays)) {  
                    // A received order moved to history has its processed date cleared on the
                    // in-memory segment only; nothing is written back.
                    if (order.stage.equals(OrderStage.RECEIVED)) {// Received orders go into history without a processed date.
                        order.processedDate.internalValue(null);                
                    }
                    history.add(order);
                } else {
                    if (order.stage.equals(OrderStage.RECEIVED)) {
                        received.add(order);
                    } else if (order.stage.equals(OrderStage.EXTRACTED) || order.stage.equals(OrderStage.PROCESSED)) {
                        allocated.add(order);
                    }
                    else if (order.stage.equals(OrderStage.INVOICED)) {
                        // Unlike the other summaries, the processed date is passed to
                        // isHistoryOrder without a null check.
                        if (isHistoryOrder(order.processedDate.internalValue(),defaultHistoryNumberOfDays)) {
                            history.add(order);
                        } else {
                            dipatched.add(order);
                        }
                        
                    } else if (order.stage.equals(OrderStage.CANCELLED) || order.stage.equals(OrderStage.REJECTED)) {
                        dipatched.add(order);
                    } else {
                        history.add(order);
                    }
                }
            }
            
            // No customers map is set, because the caller already supplied the customer.
            summary.setReceivedOrders(received);
            summary.setAllocatedOrders(allocated);
            summary.setDispatchOrders(dipatched);
            summary.setOrderHistory(history);
            
            return summary;
        } catch (Exception e) {
            
            throw processException(SERVICE_FIND_CUSTOMER_ORDER_SUMMARY, e);
        }
    }

    /**
     * Get the number of orders for the rep.
     * @param supplierRepId
     * @param stateId
     * @return count Number of orders for the Id and State.
     * @throws MetException
     */
    public int findSupplierOrderCount(SupplierRepId supplierRepId, StateId stateId) throws MetException {
        
        int count = 0;
        
        try {
            
            // Returns the DAO's count for the rep and state as it is.
            count = orderHeaderDao.findOrderCount(supplierRepId.internalValue(), stateId.internalValue());
            
            return count;
        } catch (Exception e) {
            
            // Failures are labelled with the customer-order-summary operation name.
            throw processException(SERVICE_FIND_CUSTOMER_ORDER_SUMMARY, e);
        }
    }

    /**
     * Finds a view of an order for a supplier rep.
     * @param orderId Order ID to find
     * @return ViewOrder View of the order as it is in the database.
     * @throws com.quaronor.exception.MetException
     */
    @Override
    public ViewOrder findViewOrderForRep(WebOrderId orderId) throws MetException {

        try {
            
        		// Reloads the full order with its lines, then reads the customer straight from the
        		// DAO and converts it to a segment for the view.
        		com.quaronor.model.segment.db.OrderHeader order = findOrder(orderId);
            
            // Get Customer details
            PillarId pillarId = order.pillarId;
            CustomerId customerId = order.customerId;
            StateId stateId = order.stateId;
            
            com.quaronor.model.dao.dto.Customer customerDto = customerDao.findByPrimaryKey(
                    pillarId.internalValue(),
                    customerId.internalValue(),
                    stateId.internalValue());
            Customer customer = toaFactory.getCustomerSegment(customerDto); 
            
    		ViewOrder view = new ViewOrder(customer, orderId);
            
            // Fill in other details
            view.customerRef = order.customerRef;
            view.supRefCode = order.supplierRefCode;
            view.specialInstructions = order.specialInstructions;
            
            OrderStage stage = order.stage;
            // The dispatched date is shown only for invoiced orders, and it is taken from the
            // processed date.
            if (OrderStage.INVOICED.equals(order.stage)) {
                view.dispatchedDate.internalValue(order.processedDate.internalValue()); 
            }
            view.stage = order.stage;

    		// Add order lines
    		Iterator it = order.getOrderLineIterator();
    		while (it.hasNext()) {
    			ViewOrderLine viewLine = createOrderViewLine(customer, (com.quaronor.model.segment.db.OrderHeader.OrderLine)it.next(), view);
    			
                // RESERVED, PARTIAL_QTY, XDOCKED_QA, UNDEFINED and CROSS_DOCKED lines are listed
                // as available, even when deleted.
                if (viewLine.status.equals(OrderLineStatus.RESERVED) 
    					|| viewLine.status.equals(OrderLineStatus.PARTIAL_QTY) 
    					|| viewLine.status.equals(OrderLineStatus.XDOCKED_QA) 
    					|| viewLine.status.equals(OrderLineStatus.UNDEFINED)
    					|| viewLine.status.equals(OrderLineStatus.CROSS_DOCKED) ) {	
                    view.addAvailableLine(viewLine);
    			}
    			
                // Any status other than RESERVED, UNDEFINED or CROSS_DOCKED is also listed as
                // unavailable unless the line is deleted. So PARTIAL_QTY and XDOCKED_QA lines can
                // appear in both lists.
                if ( !viewLine.status.equals(OrderLineStatus.RESERVED) 
    					&& !viewLine.status.equals(OrderLineStatus.UNDEFINED)
    					&& !viewLine.status.equals(OrderLineStatus.CROSS_DOCKED))  {
                	if ( !viewLine.deletedLine.internalValue() ) {
                    	view.addUnavailableLine(viewLine);
                	}
                }
    		}
    		
    		
    		return view;
	
        } catch (Exception e) {
            
            throw processException(SERVICE_FIND_ORDER, e);		
    	}
    }
	
	public com.quaronor.model.segment.db.OrderHeader createOrder(Basket basket, SupplierRep supplierRep, String orderType, int trnParentId) throws MetException {
	    
	    // Connection shared by every write below, so the header, any sibling updates and all lines
	    // commit or roll back together.
	    Connection transConn = null;
		
		try {
			transConn = ResourceManager.getCursorConnection();
			// Auto-commit is turned off so that nothing is visible until the commit near the end.
			transConn.setAutoCommit(false);
		    
			// These DAOs are bound to transConn. Using the field DAOs instead would write outside
			// the transaction.
			OrderHeaderDao transOrderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
			OrderLineDao transOrderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);

            // Check the order type, it determines the values for the order header.
            boolean isAlmOrder = basket.getCustomer().getCustomerKey().pillarId.internalValue().equals("ALM");
                
			com.quaronor.model.segment.db.OrderHeader order;
			
			// A basket without an order id gets a fresh header. An existing order id reloads that
			// order, marks it as an alternative order and clears its sent date. Both paths then
			// insert a header row.
			if (basket.orderId == null) {
                
                // Create order header
                order = new com.quaronor.model.segment.db.OrderHeader();
				order.alternativeOrder.internalValue(false);
				order.pillarId.internalValue(basket.getCustomer().getCustomerKey().pillarId.internalValue());
				order.customerId = ((Customer.CustomerPK)basket.getCustomer().getKey()).customerId;
				order.stateId = ((Customer.CustomerPK)basket.getCustomer().getKey()).stateId;
				order.customerRef = basket.customerRef;
				order.createdDate.internalValue(new java.util.Date()); 
				order.dateSent.internalValue(null);
				order.processedDate.internalValue(null);           
				order.stage = OrderStage.RECEIVED;
                order.status = OrderStatus.PENDING;
                
                // If ALM order then check the IDS configuration to see whether it should be a LIQ order or a
                // IDS order
                if (!isAlmOrder) {
                    order.orderType = OrderType.WEB_ORDER;
                } else {
                    // For the ALM pillar, the order stays WEB_ORDER only when Config.IDS_SWITCH is
                    // "on" and the state is in IDS_STATES_MAP; otherwise it becomes LIQUOR.
                    if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue())) {
                        order.orderType = OrderType.WEB_ORDER; // Route to IDS
                    } else {
                        order.orderType = OrderType.LIQUOR; // Route to LIQ
                    }
                }
                
				order.orderSource = OrderSource.WEB;
				order.contractWarehouseId.internalValue("");
				order.specialInstructions.internalValue("");
				
			    //Update orderHeader with supplier rep details like supplier rep key and stateId 
				if(supplierRep.headOfficeFlag.internalValue()){
			         order.turnInSource.internalValue("TIOHO");
				} else {
					order.turnInSource.internalValue("TIOR");
				}
                order.supplierRepId.internalValue(supplierRep.getSupplierRepKey().supplierRepId.internalValue());
				order.supplierRefCode = basket.supRefCode;
				order.turnInOrderType.internalValue(orderType);
                // The caller's parent id is stored as given. TRN_UNSET_PARENT_ID is replaced after
                // the insert, once the new order's own id is known.
                order.trnParentId.internalValue(trnParentId);
                order.refSupplierRepId = basket.refSupplierRepId;
				order.suppRepStateId = basket.suppRepStateId;
				order.turnInOrderApproved.internalValue(false);
			} else {
				order = findOrder(basket.orderId);
				order.alternativeOrder.internalValue(true);
				order.dateSent.internalValue(null);
			}
			
			OrderHeader orderDto = toaFactory.getOrderHeaderDTO(order);
			// The returned key is used to re-read the row, so the segment carries the stored
			// values, including the generated web order id.
			OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(orderDto);
			orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
			order = toaFactory.getOrderHeaderSegment(orderDto);
			
			// The first order of a group becomes its own parent: trnParentId is set to its own web
			// order id and written back within the transaction.
			if (order.trnParentId.internalValue() == com.quaronor.model.segment.db.OrderHeader.TRN_UNSET_PARENT_ID) {
			    // if parent is unset set to the id of the order which is the first order of this parent
			    order.trnParentId.internalValue(order.getOrderKey().webOrderId.internalValue());
				orderDto = toaFactory.getOrderHeaderDTO(order);
				transOrderHeaderDao.update(orderDtoPK, orderDto);
			}
			
			if (order.trnParentId != null) {
			    // Loads every header in the group, including the one just inserted, and
			    // recalculates their approval flags.
			    OrderHeader[] ordHeader = transOrderHeaderDao.findAllByParentId(order.trnParentId.internalValue());
			    // With more than one order in the group, each order is marked approved only when
			    // the rep has neither approvalFlag nor claimApprovalFlag. Every other combination
			    // sets it to false.
			    if (ordHeader.length > 1) {
				    for (int i=0; i< ordHeader.length; i++) {
				        com.quaronor.model.segment.db.OrderHeader ord = toaFactory.getOrderHeaderSegment(ordHeader[i]);
						if (!supplierRep.approvalFlag.internalValue()) {
						    if (supplierRep.claimApprovalFlag.internalValue()) {
						        ord.turnInOrderApproved.internalValue(false); // turn in order needs to be approved.
						    } else {
						        ord.turnInOrderApproved.internalValue(true); // there are no turn in orders of claims to be approved.
						    }
						} else {
						    if (supplierRep.claimApprovalFlag.internalValue()) {
						        ord.turnInOrderApproved.internalValue(false); // turn in order needs to be approved.
						    } else {
						        ord.turnInOrderApproved.internalValue(false);
						    }
						}
						// Each sibling is saved through the transactional DAO, so these updates
						// are rolled back too if a later step fails.
						transOrderHeaderDao.update(new OrderHeaderPk(ord.getOrderKey().webOrderId.internalValue()),toaFactory.getOrderHeaderDTO(ord)); 
					}		
			    } else {
					// With a single order in the group: bonus types (checked on ord), or an
					// override type (checked on the new order), follow the same rule as above.
					// TURNIN_ORDER is approved unless the rep has approvalFlag, NORMAL_ORDER is
					// always approved, and other types keep their stored flag.
					for (int i=0; i< ordHeader.length; i++) {
					    com.quaronor.model.segment.db.OrderHeader ord = toaFactory.getOrderHeaderSegment(ordHeader[i]);
					    if (ord.turnInOrderType.equals(TurnInOrderType.BONUS_ORDER) || order.turnInOrderType.equals(TurnInOrderType.OVERRIDE_ORDER)) {
							if (!supplierRep.approvalFlag.internalValue()) {
							    if (supplierRep.claimApprovalFlag.internalValue()) {
							        ord.turnInOrderApproved.internalValue(false); // turn in order needs to be approved.
							    } else {
							        ord.turnInOrderApproved.internalValue(true); // there are no turn in orders of claims to be approved.
							    }
							} else {
							    if (supplierRep.claimApprovalFlag.internalValue()) {
							        ord.turnInOrderApproved.internalValue(false); // turn in order needs to be approved.
							    } else {
							        ord.turnInOrderApproved.internalValue(false);
							    }
							}
						} else if (ord.turnInOrderType.equals(TurnInOrderType.TURNIN_ORDER)) {
						    if (!supplierRep.approvalFlag.internalValue()) {
						        ord.turnInOrderApproved.internalValue(true); // turn in orders do not need to be approved.
						    } else {
						        ord.turnInOrderApproved.internalValue(false);
						    }
						} else if (ord.turnInOrderType.equals(TurnInOrderType.NORMAL_ORDER)) {
						    ord.turnInOrderApproved.internalValue(true); // Normal orders never need to be approved
						}
						transOrderHeaderDao.update(new OrderHeaderPk(ord.getOrderKey().webOrderId.internalValue()),toaFactory.getOrderHeaderDTO(ord));
					}
			    }
			}
            
			// Splits the unavailable lines. OUT_OF_STOCK and NOT_AVAILABLE lines are written as
			// lines of their own, PARTIAL_QTY lines only add to matching available lines, and
			// lines with any other status are not written.
			List unavailableLines = basket.getLinesUnavailable();
			Iterator it = unavailableLines.iterator();
			List outofstockLines = new ArrayList(); 
			List adjOutofstockLines = new ArrayList(); 
			while (it.hasNext()) {
			    BasketLine basketLine = (BasketLine)it.next();
                if (OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status) || OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status) ) {
                   outofstockLines.add(basketLine);
                } else if (OrderLineStatus.PARTIAL_QTY.equals(basketLine.status) ) {
                   adjOutofstockLines.add(basketLine);
                 }
			}
            // When there is nothing to write, only diagnostics are logged. The header is still
            // committed, without lines.
            if (basket.getLinesAvailable().size() == 0 && outofstockLines.size() == 0 ) {
                Log.info(this, "******** orderType =" +orderType +"==");
                Log.info(this, "******** trnParentId =" +trnParentId +"==");
                Log.info(this, "******** available size =" + basket.getLinesAvailable().size() +"==");
                Log.info(this, "******** unavailable size =" + basket.getLinesUnavailable().size() +"==");
                Log.info(this, "******** outOfStock size =" + outofstockLines.size() +"==");
                
                Iterator itunavl = unavailableLines.iterator();
			    while (itunavl.hasNext()) {
					   BasketLine unavlBasketLine = (BasketLine)itunavl.next();
			           Log.info(this, "******** product id =" + unavlBasketLine.getProductId().internalValue() +"==");
			           Log.info(this, "******** product status =" + unavlBasketLine.status.internalValue() +"==");

			    }
			}
			    
            // Available lines are written first, so their PARTIAL_QTY entries take the matching
            // quantities from adjOutofstockLines, which is shared and shrinks as entries are
            // matched.
            createOrderLines(order, basket.getLinesAvailable(), adjOutofstockLines, transOrderLineDao);
			createOrderLines(order, outofstockLines, adjOutofstockLines, transOrderLineDao);

            // Commit happens only after the header, the sibling updates and every line have
            // succeeded.
            transConn.commit();
			
            return order;
		} catch (Exception e) {

            // Any failure rolls back the whole transaction. A rollback failure is only logged, and
            // the original exception is still wrapped and thrown.
            if (transConn != null) {
                try {
                    transConn.rollback();
                } catch (SQLException se) {
                    Log.error(this, "Failed to rollback transaction for " + SERVICE_CREATE_ORDER + "() method!", se);
                }
            }
            
            throw processException(SERVICE_CREATE_ORDER, e);		

		} finally {
            
            // The connection is closed on every path, after either the commit or the rollback.
            if (transConn != null) {
                try {
                    transConn.close();
                } catch (SQLException se) {
                    Log.error(this, "Failed to close transactional database connection for " + SERVICE_CREATE_ORDER + "() method!", se);
                }
            }
		}
	}

	
	/**
	 * Adds one order line per basket line to the order segment and inserts each one through the
	 * given transactional DAO. Quantities are in units, and money amounts are kept in hundredths.
	 */
	private void createOrderLines(com.quaronor.model.segment.db.OrderHeader order, List basketLines, List adjOutofstockLines, OrderLineDao transOrderLineDao) throws Exception {
	    
		Iterator it = basketLines.iterator();
		
		while (it.hasNext()) {
		    
			BasketLine basketLine = (BasketLine)it.next();
			com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = order.newOrderLine();
			// The line starts with a zero mainframe order id.
			orderLine.mfOrderId.internalValue(0L);
            // OUT_OF_STOCK and NOT_AVAILABLE keep the basket status. Every other status becomes
            // UNDEFINED, except that PARTIAL_QTY is set again below.
            if (OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status) )
            {
				orderLine.status = basketLine.status; // Out of stock.
            } else if ( OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status) ) {
				orderLine.status = basketLine.status; // Out of stock.
			} else {
				orderLine.status = OrderLineStatus.UNDEFINED;
			}
			orderLine.deletedLine.internalValue(false);
			orderLine.productId = basketLine.getProductId();
			int cntQty = basketLine.ctnQty.internalValue();
			int unitQty = basketLine.unitQty.internalValue();
			int packQty = basketLine.getPackQty().internalValue();
			int adjOutofstkCntQty = 0;
			int adjOutofstkUnitQty = 0;
            // A PARTIAL_QTY line picks up the carton and unit quantities from the unavailable
            // entry with the same product, and that entry is removed from the shared list.
            if (OrderLineStatus.PARTIAL_QTY.equals(basketLine.status)) {
                for (int i = 0; i <  adjOutofstockLines.size(); i++) {
                    BasketLine adjBasketLine = (BasketLine) adjOutofstockLines.get(i);
                    if (orderLine.productId.equals(adjBasketLine.getProductId())) {
                    	adjOutofstkCntQty =  adjBasketLine.ctnQty.internalValue();
                        adjOutofstkUnitQty = adjBasketLine.unitQty.internalValue();
                        adjOutofstockLines.remove(i);
                    }
                   
                }
            }
			// For example, with pack 12, a basket line of 2 cartons and 3 units, and a matching
			// unavailable entry of 1 carton: orderQty = 3*12+3 = 39 and reserveQty = 2*12+3 = 27.
			// Other lines get orderQty = cartons*pack + units and reserveQty 0.
			int totalCntQty   = cntQty + adjOutofstkCntQty;
			int totalUnitQty  = unitQty + adjOutofstkUnitQty;
            if (OrderLineStatus.PARTIAL_QTY.equals(basketLine.status)) {
				orderLine.orderQty.internalValue(totalCntQty * packQty + totalUnitQty);
				orderLine.reserveQty.internalValue(cntQty * packQty + unitQty); 
				orderLine.status =  OrderLineStatus.PARTIAL_QTY;
            } else {
				orderLine.orderQty.internalValue(cntQty * packQty + unitQty);
				orderLine.reserveQty.internalValue(0); 
            }
			orderLine.pillarId.internalValue(basketLine.getProductDetail().getProductKey().pillarId.internalValue());
			// A positive override sets the deal to the override minus the universal deal, when
			// there is one. For example, an override of 500 with a universal deal of 150 gives a
			// deal of 350 and an ongoing amount of 150. suppDeal is filled for every state except
			// NZ.
			if (basketLine.priceOverride.internalValue() > 0) {
				int dealAmount = 0;
				
				if (basketLine.universalDealExGST != null) {
					dealAmount = basketLine.priceOverride.internalValue() - basketLine.universalDealExGST.internalValue();
				} else {
					dealAmount = basketLine.priceOverride.internalValue();
				}
				
				orderLine.dealAmount.internalValue(dealAmount);
				
				if (!order.stateId.equals(StateId.NZ)) {
					orderLine.suppDeal.internalValue(dealAmount);
				}
				
				if (basketLine.universalDealExGST != null) {
					orderLine.ongoingDealAmount.internalValue(basketLine.universalDealExGST.internalValue());
				} else {
					orderLine.ongoingDealAmount.internalValue(0);
				}
			}
			else if (basketLine.priceOverride.internalValue() <= 0 && order.turnInOrderType.internalValue().equals("T")) { // If it is a turn-in order then set deal from the universal deal.
				if (basketLine.universalDealExGST != null) {
					orderLine.dealAmount.internalValue(basketLine.universalDealExGST.internalValue());

					if (!order.stateId.equals(StateId.NZ)) {
						orderLine.suppDeal.internalValue(basketLine.universalDealExGST.internalValue());
					}
				} else {
					orderLine.dealAmount.internalValue(0);
				}

				// Check allowances
		        int onGoingDealAmount = 0;
				// The ongoing amount comes from a positive allowance value. Without an allowance,
				// it comes from a positive ppAllowanceEx, and it is 0 when both are null. Any
				// other case, such as a zero allowance, leaves the field unset.
				if (basketLine.getAllowance() != null && basketLine.getAllowance().alwAllowanceExGst.internalValue() > 0) {
					onGoingDealAmount = basketLine.getAllowance().alwAllowanceExGst.internalValue();

					orderLine.ongoingDealAmount.internalValue(onGoingDealAmount); 
				} else if (basketLine.getAllowance() == null && basketLine.ppAllowanceEx != null && basketLine.ppAllowanceEx.internalValue() > 0) {
					onGoingDealAmount = basketLine.ppAllowanceEx.internalValue();

					orderLine.ongoingDealAmount.internalValue(onGoingDealAmount); 
                } else if (basketLine.getAllowance() == null && basketLine.ppAllowanceEx == null) {
					orderLine.ongoingDealAmount.internalValue(0); 
				}
			
			}  else if (basketLine.priceOverride.internalValue() <= 0 && order.turnInOrderType.internalValue().equals("B")) {// If it is a bonus order then fill in the applicable wholesale price as the deal amount.
					orderLine.dealAmount.internalValue((int)(basketLine.getApplicableWholesalePrice(basketLine)*100));

					if (!order.stateId.equals(StateId.NZ)) {
					orderLine.suppDeal.internalValue((int)(basketLine.getApplicableWholesalePrice(basketLine)*100));
				}
			}
			
            // Every line copies the header's turn-in type, which findClaimsForSupplier later reads
            // to choose its claim path.
            orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
            // isBonus is the inverse of the basket line's bonus-exemption flag.
            orderLine.isBonus.internalValue(!basketLine.isExemptBonus.internalValue());
            orderLine.noClaimBonus.internalValue(basketLine.noClaimBonus.internalValue());
			// The applicable price is stored in hundredths for every line, whatever the order
			// type.
			orderLine.applicablePrice.internalValue((int)(basketLine.getApplicableWholesalePrice(basketLine)*100));
            
			OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
            transOrderLineDao.insert(orderLineDto);
		}
	}
 
	/**
	 * Deletes the header first and then every line with that order id, through the shared DAOs and
	 * without a transaction or a status check. A missing header makes orderDto null and throws
	 * before any delete.
	 */
	public void deleteCancelledOrder(WebOrderId webOrderId) throws Exception {
		
		OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(webOrderId.internalValue());
	    
		orderHeaderDao.delete(orderDto.createPk());
	    
		OrderLine[] orderLineDto = orderLineDao.findAllByOrderId(webOrderId.internalValue());

		for (int i=0; i<orderLineDto.length; i++) {
			orderLineDao.delete(orderLineDto[i].createPk());
			
		}
		
	}

	/**
	 * Returns a segment for every header in the parent group, with no filtering by approval here.
	 * Errors are logged and whatever was collected so far is returned instead of an exception.
	 */
	public List findUnapprovedOrdersByTrnParentId(TurnInParentId trnParentOrderId) {
	    
	    List orders = new ArrayList();

        try {
            
            OrderHeader[] ordHeader = orderHeaderDao.findAllByParentId(trnParentOrderId.internalValue());
            
            for (int i=0; i< ordHeader.length; i++) {
                orders.add(toaFactory.getOrderHeaderSegment(ordHeader[i]));
            }
        } catch (Exception e) {
            Log.error(this, "Problem finding orders associated with this parent id !", e);
        }
	    
        return orders;
	}

    public List findBySupplierRepInDateRange(PillarId pillarId, StateId supplierRepStateId, SupplierRepId supplierRepId, StateId customerStateId, CustomerId customerId, 
    		CreatedDate startDate, CreatedDate endDate, boolean includeMainframe) throws MetException {
            try {
            	
               // Fetches the rep's orders created between the two dates. Any customer and
               // mainframe filtering is done below, in memory.
               OrderHeader[] orderDto = orderHeaderDao.findBySupplierRepCreatedDateRange(supplierRepId.internalValue(), pillarId.internalValue(), supplierRepStateId.internalValue(), startDate.internalValue(), endDate.internalValue());

               List orderDtoList = new ArrayList();
		 
               // Everything is kept only when no customer is given and mainframe orders are
               // included.
               if (customerId == null && includeMainframe) { // Then bring back all.
            	   for (int i=0; i<orderDto.length; i++) {
            		   orderDtoList.add(orderDto[i]);
            	   }
               } else {
            	   
            	   OrderHeader current = null;
            	   
            	   for (int i=0; i<orderDto.length; i++) {
		 
	            	   // An order is dropped when a customer is given and either its customer id
	            	   // or its state differs, or when mainframe orders are excluded and its
	            	   // source is MFR. customerStateId must be non-null whenever customerId is
	            	   // given.
	            	   if ((customerId != null && (!orderDto[i].getOhCustomerId().equals(customerId.internalValue()) || !orderDto[i].getOhStateId().equals(customerStateId.internalValue()))) || (!includeMainframe && orderDto[i].getOhSource().equals(OrderSource.MFR.internalValue()))) {
		 
	            	   } else {
		 
	            		   orderDtoList.add(orderDto[i]);
		 
	            	   }
            	   }
               }
               
               // toArray returns Object[], which is converted into OrderHeader segments in query
               // order.
               List custOrders = toaFactory.getDTOArrayAsSegmentList(orderDtoList.toArray(), com.quaronor.model.dao.dto.OrderHeader.class);

               return custOrders;
            	    
            } catch(Exception e) {
            	
                throw processException(SERVICE_FIND_ORDER, e);		            	
           }
    }

    
}
