/*
 * Reads, builds, updates and archives customer orders, stored as order header rows with numbered
 * order line rows, through DAOs from the Firestorm factory. Stored DTOs are turned into header and
 * line segments by the TOA factory; the view, summary and pending-approval methods build on
 * findOrder, which attaches lines to a header. Orders whose trnParentId is set and whose
 * turnInSource is empty are treated as parts of one Turn group and merged by their parent id. The
 * create and update paths each open their own connection with auto-commit off, build DAOs bound to
 * it, and commit once at the end. On failure they roll back and close the connection in finally.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.eai.util.ProductHelper;
import com.quaronor.exception.MetException;
import com.quaronor.exception.MvcSecurityException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.AdProductHistoryDao;
import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dao.WholesalePriceDao;
import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.exceptions.AdProductHistoryDaoException;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;
import com.quaronor.model.dao.exceptions.OrderLineDaoException;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.CreatedDate;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.ERPOrderId;
import com.quaronor.model.field.OrderCtnQty;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderQty;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.OrderType;
import com.quaronor.model.field.OrderUnitQty;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ReserveQty;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.field.advertising.AdOrderId;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketLine;
import com.quaronor.model.segment.BasketRequest;
import com.quaronor.model.segment.OrderSummary;
import com.quaronor.model.segment.PendingOrderView;
import com.quaronor.model.segment.ProductView;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.ViewOrder;
import com.quaronor.model.segment.ViewOrderLine;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.SupplierRep;
import com.quaronor.model.segment.db.advertising.AdProductHistory;
import com.quaronor.service.BusinessService;
import com.quaronor.util.log.Trace;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OrderService extends BusinessService {

    private static final String ORDER_ID = "ORDER_ID";
    /**
     * Service-name tags passed to processException, so a wrapped failure names the public
     * operation it came from; several methods share SERVICE_FIND_ORDER.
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
    private static final String SERVICE_CREATE_AD_PRODUCT_HISTORY = "createAdProductHistory";
    private static final String SERVICE_FIND_CUSTOMER_ORDER_APPROVAL_PENDING = "findCustomerOrderApprovalPending";

    /**
     * Kept as a field because the transactional methods ask it again for DAOs bound to their own
     * connection, next to the auto-commit DAOs built in the constructor.
     */
    private FirestormDAOFactory daoFactory;
    /**
     * Converts between DAO DTOs and model segments in both directions; every read in this class
     * goes DTO to segment, and every write goes segment to DTO.
     */
    private TOAFactory toaFactory = new TOAFactory();
    private OrderHeaderDao orderHeaderDao;
    private OrderLineDao orderLineDao;
    private WholesalePriceDao wholesalePriceDao;
    private ProductBranchDao productBranchDao;
    private AllowanceDao allowanceDao;
    private CustomerDao customerDao;
    /**
     * Not set by the constructor; it is assigned only inside the transactional
     * createAdProductHistory, bound to that call's connection.
     */
    private AdProductHistoryDao adProductHistoryDao;

    /**
     * Looks up the Firestorm DAO factory and the non-transactional DAOs that all read paths and
     * the single-statement updates share; any lookup failure is thrown straight out of the
     * constructor.
     */
    public OrderService() throws Exception {
        daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        orderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class);
        orderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class);
        wholesalePriceDao = (WholesalePriceDao)daoFactory.getFirestormDAO(WholesalePriceDao.class);
        productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
        allowanceDao = (AllowanceDao)daoFactory.getFirestormDAO(AllowanceDao.class);
        customerDao = (CustomerDao)daoFactory.getFirestormDAO(CustomerDao.class);
    }

    /**
     * Loads the customer's header rows newer than getHistoryDate, then re-fetches each one through
     * findOrder so that it carries its lines. For a Turn child, findOrder gathers lines from every
     * header sharing its parent id, so a parent and each child still appear as separate list
     * entries.
     */
    public List findCustomerOrderDetail(Customer customer) throws MetException {
        try {
        	List orderList = new ArrayList();
            OrderHeader[] orderDtos = orderHeaderDao.findAllRecentOrders(
            		customer.getCustomerKey().customerId.internalValue(),
            		customer.getCustomerKey().pillarId.internalValue(),
            		customer.getCustomerKey().stateId.internalValue(), getHistoryDate());
            // The DTO array becomes a list of header segments with no lines yet; only the web
            // order id of each is used below.
            List tempOrderList = (List)toaFactory.getDTOArrayAsSegmentList(orderDtos, OrderHeader.class);
            Iterator orders = tempOrderList.iterator();

            com.quaronor.model.segment.db.OrderHeader orderNoLines = null;
            com.quaronor.model.segment.db.OrderHeader orderWithLines = null;
            while (orders.hasNext()) {
                orderNoLines = (com.quaronor.model.segment.db.OrderHeader)orders.next();
                // One extra header read and one or more line reads per order, so the cost grows
                // with the number of recent orders.
                orderWithLines = findOrder(orderNoLines.getOrderKey().webOrderId);
            	orderList.add(orderWithLines);
            }
        	return orderList;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER_ORDER_DETAIL, e);
        }
    }

    /**
     * Merges the headers of each Turn group into one entry, sorts the result newest web order id
     * first, and then sorts each entry by stage into the received, allocated, allocated-on-hold,
     * dispatched and history lists.
     */
    public OrderSummary findCustomerOrderSummary(Customer customer) throws MetException {
    	//Default historyNumber ofDays
    	int defaultHistoryNumberOfDays = 5;
    	// Day windows used by isHistoryOrder against processedDate: invoiced orders use the 5-day
    	// default, allocated and cancelled orders use 7; invoicedHistoryNumberOfDays is not read
    	// below.
    	int invoicedHistoryNumberOfDays = 1;
    	int allocatedHistoryNumberOfDays = 7;
    	int cancelledHistoryNumberOfDays = 7;

        try {
        	List received = new ArrayList();
        	List allocated = new ArrayList();
        	List allocatedOnHold = new ArrayList();
            List dipatched = new ArrayList();
        	List history = new ArrayList();

            OrderHeader[] orderDtos = orderHeaderDao.findAllRecentOrders(
            		customer.getCustomerKey().customerId.internalValue(),
            		customer.getCustomerKey().pillarId.internalValue(),
            		customer.getCustomerKey().stateId.internalValue(), getHistoryDate());
            List orderList = (List)toaFactory.getDTOArrayAsSegmentList(orderDtos, OrderHeader.class);
            Iterator orderIterator = orderList.iterator();

            OrderSummary summary = new OrderSummary();

            List orderSet = new ArrayList();
            com.quaronor.model.segment.db.OrderHeader order = null;
            com.quaronor.model.segment.db.OrderHeader order1 = null;

            // Keyed by the trnParentId field object, so lookups rely on that type's equals and
            // hashCode; each key holds the one merged header for its Turn group.
            HashMap orderIds = new HashMap();
            while (orderIterator.hasNext()) {
                // The variable order is null only before the first header is read, so this branch
                // runs once; every later header goes through the else branch as order1.
                if(order == null){
                    order = (com.quaronor.model.segment.db.OrderHeader)orderIterator.next();

                    // A Turn child has trnParentId above zero and a null or empty turnInSource; it
                    // goes into the map to be merged, and any other header goes straight into
                    // orderSet.
                    if ((order.trnParentId.internalValue() > 0) &&
                        (order.turnInSource.internalValue() == null || order.turnInSource.internalValue().equals(""))) { // If has a parent and is a Turn

                        orderIds.put(order.trnParentId, order);
                    } else {
                        orderSet.add(order);
                    }
                }else{
                    // For a header in a Turn group, it is merged into the stored header for the
                    // same parent id if there is one, or else it becomes the stored header.
                    order1 = (com.quaronor.model.segment.db.OrderHeader)orderIterator.next();

                    if ((order1.trnParentId.internalValue() > 0) &&
                            (order1.turnInSource.internalValue() == null || order1.turnInSource.internalValue().equals(""))) { // If has a parent and is a Turn
                        if (orderIds.containsKey(order1.trnParentId)) { // If we found it
                            com.quaronor.model.segment.db.OrderHeader ordHead = (com.quaronor.model.segment.db.OrderHeader)orderIds.get(order1.trnParentId);
                            // If order1 is the parent row itself, the two are swapped so the
                            // parent header survives and the other's lines move into it. Example:
                            // the stored header 98 has parent 90, and order1 is header 90 with
                            // parent 90, so ordHead becomes 90 and the lines of 98 are added to
                            // it.
                            if (order1.getOrderKey().webOrderId.internalValue() == ordHead.trnParentId.internalValue()) {
                                com.quaronor.model.segment.db.OrderHeader tempOrderHeader = ordHead;
                                ordHead = order1;
                                order1 = tempOrderHeader;
                            }

                            // newOrderLine(line) appends each line of the absorbed header to the
                            // surviving one; nothing here removes duplicate line numbers.
                            Iterator order1Lines = order1.getOrderLines().iterator();

                            while (order1Lines.hasNext()){
                                ordHead.newOrderLine((com.quaronor.model.segment.db.OrderHeader.OrderLine)order1Lines.next());
                            }

                            if (ordHead.stage.internalValue().equals("P") && order1.stage.internalValue().equals("R")) {
                                ordHead.stage = order1.stage;
                            } else if (ordHead.stage.internalValue().equals("I") && (order1.stage.internalValue().equals("P") || order1.stage.internalValue().equals("R"))) {
                                ordHead.stage = order1.stage;
                            }
                            if (ordHead.status.internalValue().equals("I") && order1.status.internalValue().equals("P")) {
                                ordHead.status = order1.status;
                            } else if (ordHead.status.internalValue().equals("C") && (order1.status.internalValue().equals("P") || order1.status.internalValue().equals("I"))) {
                                ordHead.status = order1.status;
                            }

                            // The merged header replaces the map entry, so a third header of the
                            // same group is merged into the result so far.
                            order = ordHead;
                            orderIds.put(order.trnParentId, order);
                        } else {
                            // This is the first header seen for this parent id, so it becomes the
                            // group's entry.
                            order = order1;
                            orderIds.put(order.trnParentId, order);
                        }
                    } else {
                        order = order1;
                        orderSet.add(order);
                    }
                }
            }

            // Grouped headers join the ungrouped ones only here, after every header has been read,
            // so each Turn group is listed once.
            orderSet.addAll(orderIds.values());
            // Sorts by web order id, highest first (see OrderHeaderComparator); each bucket below
            // keeps that order.
            Collections.sort(orderSet, new OrderHeaderComparator());

            Iterator orders = orderSet.iterator();
            while (orders.hasNext()) {
                com.quaronor.model.segment.db.OrderHeader order3  = null;
                order3 = (com.quaronor.model.segment.db.OrderHeader)orders.next();

                // Stage decides the bucket. EXTRACTED and PROCESSED go to allocated, or to
                // allocated-on-hold once processedDate is 7 or more days back. Example: processed
                // 9 days ago goes on hold, processed 2 days ago stays allocated.
                if (order3.stage.equals(OrderStage.RECEIVED)) {
                	received.add(order3);
                } else if (order3.stage.equals(OrderStage.EXTRACTED) || order3.stage.equals(OrderStage.PROCESSED)){
                		// Unlike the invoiced and cancelled branches, this branch has no null
                		// check on processedDate before passing it to isHistoryOrder.
                		if (isHistoryOrder(order3.processedDate.internalValue(), allocatedHistoryNumberOfDays)) {
                			allocatedOnHold.add(order3);
                		} else {
                			allocated.add(order3);
                		}
                } else if (order3.stage.equals(OrderStage.INVOICED)) {
                    // An invoiced order with no processedDate always counts as dispatched;
                    // otherwise it moves to history once processedDate is 5 or more days old.
                    if (order3.processedDate.internalValue() != null) {
                        if (isHistoryOrder(order3.processedDate.internalValue(), defaultHistoryNumberOfDays)) {
                            history.add(order3);
                        } else {
                            dipatched.add(order3);
                        }
                    } else {
                        dipatched.add(order3);
                    }
                } else if (order3.stage.equals(OrderStage.CANCELLED) || order3.stage.equals(OrderStage.REJECTED)) {
                    // Cancelled and rejected orders follow the invoiced rule, but with the 7-day
                    // window, and they are listed with the dispatched orders until they age out.
                    if (order3.processedDate.internalValue() != null) {
                        if (isHistoryOrder(order3.processedDate.internalValue(), cancelledHistoryNumberOfDays)) {
                            history.add(order3);
                        } else {
                            dipatched.add(order3);
                        }
                    } else {
                        dipatched.add(order3);
                    }
                } else if (order3.stage.equals(OrderStage.ARCHIVED)) {
                    // archived orders are not listed
                } else {
                	// Any stage not matched above, including one this class never sets, goes
                	// straight to history.
                	history.add(order3);
                }
            }
            summary.setReceivedOrders(received);
            summary.setAllocatedOrders(allocated);
            summary.setAllocatedOnHoldOrders(allocatedOnHold);
            summary.setDispatchOrders(dipatched);
            summary.setOrderHistory(history);
        	return summary;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER_ORDER_SUMMARY, e);
        }
    }

    /**
     * For each header awaiting approval in the history window, reloads the order with its lines,
     * prices those lines in a new empty basket through BasketService, and returns one
     * PendingOrderView per order holding the basket total.
     */
    public List findCustomerOrderApprovalPending(Customer customer, boolean isRetailSession) throws MetException {
    	ArrayList unapprovedOrders =  null;
        try {

            OrderHeader[] orderDtos = orderHeaderDao.findAllRecentOrderApprovalPending(
            		customer.getCustomerKey().customerId.internalValue(),
            		customer.getCustomerKey().pillarId.internalValue(),
            		customer.getCustomerKey().stateId.internalValue(), getHistoryDate());

            BasketService basketService = new BasketService();
            ProductService service = new ProductService();

            unapprovedOrders = new ArrayList();

            for (int i = 0; i < orderDtos.length; i++) {
                // findOrder adds lines from sibling Turn headers, so the total of a Turn child
                // covers its whole group.
                com.quaronor.model.segment.db.OrderHeader order = this.findOrder(new WebOrderId(orderDtos[i].getOhOrderId()));

                // A new basket for each order, so each total holds only that order's lines.
                Basket basket = this.getBasket(customer);
                List basketRequests = new ArrayList();
                List lines = order.getOrderLines();
                if (lines != null) {
                	Iterator iterator = lines.iterator();

                    int j = 0;
	                while (iterator.hasNext()) {
	                    com.quaronor.model.segment.db.OrderHeader.OrderLine line = (com.quaronor.model.segment.db.OrderHeader.OrderLine)iterator.next();
	                    // Only the first product in the wrapper is used; the line's quantity goes
	                    // in as units, with an empty carton quantity.
	                    ProductViewWrapper productViewWrapper = service.findProduct(customer, line.productId);
	                    ProductView product = productViewWrapper.getProduct(0);
	                	// The index j numbers the requests from 0 in the order the lines were
	                	// read.
	                	basketRequests.add(new BasketRequest(
	                			line.productId,
	                			new OrderCtnQty(),
	                			new OrderUnitQty(line.orderQty.internalValue()),
	                			ProductHelper.getUniversalDealIncGSTForProduct(product),
	                			j));
	                	j++;
	                }
                }
            	// addToBasket fills in the prices; getTotalPrice below can only be read after this
            	// call.
            	basketService.addToBasket(basket, basketRequests, isRetailSession);
                PendingOrderView pendingOrderView = new PendingOrderView();
                pendingOrderView.setWebOrderId(new WebOrderId(orderDtos[i].getOhOrderId()));
                pendingOrderView.setCreatedDate(order.createdDate);
                // The total comes from the basket as just priced, not from any amount stored on
                // the order.
                pendingOrderView.setTotal(basket.getTotalPrice());
                pendingOrderView.setOrderStatus(order.status);
                unapprovedOrders.add(pendingOrderView);
            }

        	return unapprovedOrders;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_CUSTOMER_ORDER_APPROVAL_PENDING, e);
        }
    }

    /**
     * Builds a new empty basket for the customer every time it is called; nothing is cached.
     */
    private Basket getBasket(Customer customer) {

		Basket basket = new Basket(customer);
		return basket;
	}

	/**
	 * Loads the header and attaches its lines. For a Turn child, meaning trnParentId above zero
	 * with an empty turnInSource, lines from every header with that parent id, itself included,
	 * are put together in the order the DAO returns the headers. If the header lookup yields null,
	 * null is returned.
	 */
	public com.quaronor.model.segment.db.OrderHeader findOrder(WebOrderId orderId) throws MetException {
        try {
            com.quaronor.model.segment.db.OrderHeader order = findOrderHeader(orderId);

            List orderLines = new ArrayList();

            // The null check on order comes first, so a missing header skips the group lookup and
            // falls through to a plain line lookup for the id.
            if (order != null && order.trnParentId.internalValue() > 0 && (order.turnInSource.internalValue() == null || order.turnInSource.internalValue().equals(""))) {
                OrderHeader[] orderList = orderHeaderDao.findAllByParentId(order.trnParentId.internalValue());

                List orderHeaderList = (List)toaFactory.getDTOArrayAsSegmentList(orderList, OrderHeader.class);

                for (int i=0; i<orderHeaderList.size(); i++) {
                    OrderLine[] orderLineDtos = orderLineDao.findAllByOrderId(((com.quaronor.model.segment.db.OrderHeader)orderHeaderList.get(i)).getOrderKey().webOrderId.internalValue());
                    List orderLine = toaFactory.getDTOArrayAsSegmentList(orderLineDtos, OrderLine.class);
                    orderLines.addAll(orderLine);
                }
            } else {
                orderLines = findOrderLines(orderId);
            }

            // Lines are only attached here, so a header that comes back empty of lines really has
            // none stored under its id or group.
            addOrderLinesToHeader(orderLines, order);
            return order;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
    }

    /**
     * Single primary-key read converted to a segment; whether a missing row yields null depends on
     * the DAO and TOA factory.
     */
    private com.quaronor.model.segment.db.OrderHeader findOrderHeader(WebOrderId orderId) throws OrderHeaderDaoException {
        OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(orderId.internalValue());
        com.quaronor.model.segment.db.OrderHeader order = toaFactory.getOrderHeaderSegment(orderDto);
        return order;
    }

    /**
     * Uses the auto-commit DAO, so inside orderUpdateFromBos this read does not see rows written
     * on that method's own connection.
     */
    private List findOrderLines(WebOrderId orderId) throws OrderLineDaoException, ClassNotFoundException {
        OrderLine[] orderLineDtos = orderLineDao.findAllByOrderId(orderId.internalValue());
        List orderLines = toaFactory.getDTOArrayAsSegmentList(orderLineDtos, OrderLine.class);
        return orderLines;
    }

    /**
     * Appends each segment line to the header through newOrderLine; if the header is null it does
     * nothing and returns null.
     */
    private com.quaronor.model.segment.db.OrderHeader addOrderLinesToHeader(List orderLines, com.quaronor.model.segment.db.OrderHeader orderHeader) {
        if (orderHeader != null) {
            Iterator it = orderLines.iterator();
            while (it.hasNext()) {
                com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine1 = (com.quaronor.model.segment.db.OrderHeader.OrderLine) it.next();
                orderHeader.newOrderLine(orderLine1);
            }
        }
        return orderHeader;
    }

    /**
     * Customer-facing view: the order must belong to the given customer, and lines are turned into
     * view lines split into available and unavailable lists.
     */
    public ViewOrder findViewOrder(Customer customer, WebOrderId orderId) throws MetException {
        try {
            com.quaronor.model.segment.db.OrderHeader order = this.findOrder(orderId);

            // Only customer ids are compared, not pillar or state; on a mismatch
            // MvcSecurityException is raised and then wrapped by processException below.
            if (!customer.getCustomerKey().customerId.equals(order.customerId)) { // avoid hackers from order no manipulation
                throw new MvcSecurityException();
            }

            ViewOrder view = new ViewOrder(customer, orderId);
            view.customerRef = order.customerRef;
            view.specialInstructions = order.specialInstructions;

            // Only one date is filled, chosen by stage: processedDate for invoiced or processed
            // orders, dateSent for received ones; other stages leave all three empty.
            if (OrderStage.INVOICED.equals(order.stage)) {
                view.dispatchedDate.internalValue(order.processedDate.internalValue());
            } else if (OrderStage.PROCESSED.equals(order.stage)) {
                view.confirmedDate.internalValue(order.processedDate.internalValue());
            } else if(OrderStage.RECEIVED.equals(order.stage)) {
                view.sentDate.internalValue(order.dateSent.internalValue());
            }
            view.stage = order.stage;

            Iterator it = order.getOrderLineIterator();
            while (it.hasNext()) {
                ViewOrderLine viewLine = createOrderViewLine(customer, (com.quaronor.model.segment.db.OrderHeader.OrderLine)it.next(), view);
                // RESERVED, PARTIAL_QTY, XDOCKED_QA, UNDEFINED and CROSS_DOCKED lines are listed
                // as available whether or not they are deleted.
                if (viewLine.status.equals(OrderLineStatus.RESERVED) ||
                    viewLine.status.equals(OrderLineStatus.PARTIAL_QTY) ||
                    viewLine.status.equals(OrderLineStatus.XDOCKED_QA) ||
                    viewLine.status.equals(OrderLineStatus.UNDEFINED) ||
                    viewLine.status.equals(OrderLineStatus.CROSS_DOCKED)) {

                    view.addAvailableLine(viewLine);
                }
                // A line that is not deleted and not RESERVED, UNDEFINED or CROSS_DOCKED is
                // unavailable, so PARTIAL_QTY and XDOCKED_QA lines appear in both lists.
                if (!viewLine.status.equals(OrderLineStatus.RESERVED) &&
                    !viewLine.status.equals(OrderLineStatus.UNDEFINED) &&
                    !viewLine.status.equals(OrderLineStatus.CROSS_DOCKED) &&
                    !viewLine.deletedLine.internalValue()) {

                    view.addUnavailableLine(viewLine);
                }
            }
            return view;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
    }

    /**
     * The rep may view the order only when both the rep id and the rep's state match the order's
     * supplier-rep fields; on a match it uses the id-only view, which adds the Turn and source
     * fields.
     */
    public ViewOrder findViewOrder(SupplierRep supplierRep, WebOrderId orderId)  throws MetException {
        com.quaronor.model.segment.db.OrderHeader order = this.findOrder(orderId);
        if (supplierRep.getSupplierRepKey().supplierRepId.equals(order.supplierRepId) &&
            supplierRep.getSupplierRepKey().stateId.internalValue().equals(order.suppRepStateId.internalValue())){

        	return findViewOrder(orderId);
        }else{
        	throw new MvcSecurityException();
        }
    }

    /**
     * Builds the view with no ownership check, loading the customer from the order's own pillar,
     * customer and state ids. Callers must check access first, as the SupplierRep overload does.
     */
    public ViewOrder findViewOrder(WebOrderId orderId) throws MetException {
        try {
            com.quaronor.model.segment.db.OrderHeader order = this.findOrder(orderId);
    		CustomerService customerService = new CustomerService();
    		// The customer comes from CustomerService, not the DAO, and is used for product
    		// lookups in createOrderViewLine.
    		Customer customer = customerService.findCustomer(order.pillarId, order.customerId, order.stateId);
            ViewOrder view = new ViewOrder(customer,orderId);
            view.customerRef = order.customerRef;
            view.specialInstructions = order.specialInstructions;
            view.supRefCode = order.supplierRefCode;
            view.turnInOrderType = order.turnInOrderType;
            view.turnInOrderApproved = order.turnInOrderApproved;
            view.orderStatus = order.status;
            view.createdDate.internalValue(order.createdDate.internalValue());
            view.orderSource = order.orderSource;

            if (OrderStage.INVOICED.equals(order.stage)) {
                view.dispatchedDate.internalValue(order.processedDate.internalValue());
            } else if (OrderStage.PROCESSED.equals(order.stage)) {
                view.confirmedDate.internalValue(order.processedDate.internalValue());
            } else if(OrderStage.RECEIVED.equals(order.stage))
            {
            	view.sentDate.internalValue(order.dateSent.internalValue());
            }
            view.stage = order.stage;

            Iterator it = order.getOrderLineIterator();
            while (it.hasNext()) {
                ViewOrderLine viewLine = createOrderViewLine(customer, (com.quaronor.model.segment.db.OrderHeader.OrderLine)it.next(), view);
                if (viewLine.status.equals(OrderLineStatus.RESERVED) ||
                    viewLine.status.equals(OrderLineStatus.PARTIAL_QTY) ||
                    viewLine.status.equals(OrderLineStatus.XDOCKED_QA) ||
                    viewLine.status.equals(OrderLineStatus.UNDEFINED) ||
                    viewLine.status.equals(OrderLineStatus.CROSS_DOCKED)) {

                    view.addAvailableLine(viewLine);
                }
                if (!viewLine.status.equals(OrderLineStatus.RESERVED) &&
                    !viewLine.status.equals(OrderLineStatus.UNDEFINED) &&
                    !viewLine.status.equals(OrderLineStatus.CROSS_DOCKED) &&
                    !viewLine.deletedLine.internalValue()) {

                    view.addUnavailableLine(viewLine);
                }
            }
            return view;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
    }

    /**
     * The ERP id is tried against header rows first and, if that gives 0, against line rows for
     * the given pillar; the web id found is then loaded through findOrder.
     */
    public com.quaronor.model.segment.db.OrderHeader findOrderByMfOrderId(ERPOrderId erpOrderId, PillarId pillarid) throws MetException {
        int orderId = 0;

        try {
            orderId = orderHeaderDao.findOrderIdByMfOrderId(erpOrderId.internalValue(),pillarid.internalValue());
            // Zero means no header matched. If the line lookup also gives 0, findOrder is called
            // with web id 0.
            if(orderId == 0) {
                orderId = orderLineDao.findOrderIdByMfOrderId(erpOrderId.internalValue(),pillarid.internalValue());
            }
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
        return findOrder(new WebOrderId(orderId));
    }

    /**
     * Applies an order pushed from the back end in one transaction: find the web copy by web order
     * id, or else by ERP id in the ALM pillar, or create one. It then copies header fields, writes
     * the header, merges lines by line number and writes the header again with a status worked out
     * from the merged lines.
     */
    public void orderUpdateFromBos(com.quaronor.model.segment.db.OrderHeader updatedOrder) throws MetException {
        Trace trace = new Trace(this.getClass());
        Connection transConn = null;
        try {
            // Every write below goes through DAOs bound to this connection, so commit or rollback
            // covers the header and all lines together.
            transConn = ResourceManager.getCursorConnection();
            transConn.setAutoCommit(false);
            OrderHeaderDao transOrderHeaderDao =
                    (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
            OrderLineDao transOrderLineDao =
                    (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
            AdProductHistoryDao adProductHistoryDao =
                    (AdProductHistoryDao)daoFactory.getFirestormDAO(AdProductHistoryDao.class, transConn);

            com.quaronor.model.segment.db.OrderHeader order = null;
            /*
             * Let's see if the order exists on WEB database. Two key are available web
             * order id and mainframe order id. Use web order id if available, else
             * mainframe order id.
             */

            boolean exists = true;
            WebOrderId webOrderId = updatedOrder.getOrderKey().webOrderId;
            ERPOrderId erpOrderId = null;
            ArrayList updatedLines = (ArrayList)updatedOrder.getOrderLines();
            int numLineItems = updatedLines.size();
            trace.put("Find ");
            // A non-zero web order id means the order began on the web; the lookup reads on the
            // auto-commit DAOs, not the transaction.
            if (webOrderId.internalValue() != 0) {
                List orderLines = findOrderLines(webOrderId);
                order = findOrderHeader(webOrderId);

                addOrderLinesToHeader(orderLines, order);

                // A missing web order is rebuilt and inserted later; dateSent is set to the epoch
                // so the header counts as already sent.
                if (order == null) {
                    exists = false;
                    order = new com.quaronor.model.segment.db.OrderHeader();
                    order.dateSent.internalValue(new Date(0));
                    Log.error(this, "WEB order created for missing order:" + webOrderId);
                }
                order.orderSource = OrderSource.WEB; // If has a web order id then obviously it's a web order
            } else {
                // No web id: the order is looked up by ERP id, always in the ALM pillar, and it is
                // given the MFR source.
                erpOrderId = updatedOrder.erpOrderId;
                // Find it on mainframe order id
                order = findOrderByMfOrderId(erpOrderId, PillarId.ALM); // Mainframe = ALM Pillar

                if (order == null) {
                    exists = false;
                    order = new com.quaronor.model.segment.db.OrderHeader();
                }
                order.orderSource = OrderSource.MFR;
            }
            trace.put("Lines:" + numLineItems + " Exists:" + exists);

            // keep the existing mainframe order id for invoiced web orders
            if (!updatedOrder.orderSource.internalValue().equals("WEB") ||
                    !updatedOrder.stage.internalValue().equals("I")) {
                order.erpOrderId = updatedOrder.erpOrderId;
            }
            order.customerRef = updatedOrder.customerRef;
            order.customerId = updatedOrder.customerId;
            order.stateId = updatedOrder.stateId;

            // createdDate is only filled when empty: first from the update, else from the current
            // time written as yyyyMMddHHmmss text.
            if(order.createdDate == null || order.createdDate.toString().equals(""))
            {
            	if(updatedOrder.createdDate != null && !updatedOrder.createdDate.toString().equals("")){
            		order.createdDate = updatedOrder.createdDate;	
            	}else
            	{
            		String INTERNAL_DATETIME_FORMAT = "yyyyMMddHHmmss";
                    SimpleDateFormat df = new SimpleDateFormat(INTERNAL_DATETIME_FORMAT);
                    String currentDateTime = df.format(new java.util.Date());
                    order.createdDate.setAsText(currentDateTime);
            	}
                 
            }

            // order level details.
            order.stage = updatedOrder.stage;
            order.alternativeOrder = updatedOrder.alternativeOrder;
            order.orderType = updatedOrder.orderType;
            order.contractWarehouseId = updatedOrder.contractWarehouseId;
            order.processedDate = updatedOrder.processedDate;
            order.specialInstructions = updatedOrder.specialInstructions;
            order.pillarId = updatedOrder.pillarId;
            // First status pass, run on the lines already attached before the update's lines are
            // merged, so the header written next has a status.
            order.status = calculateOrderStatus(order);
            // check and apply the changes to the order.
            if (exists) {
                // An existing header is updated in place under its own primary key.
                OrderHeader orderHDto = toaFactory.getOrderHeaderDTO(order);
                transOrderHeaderDao.update(orderHDto.createPk(), orderHDto);
            } else {
                // A new header is inserted and read back, and the segment is replaced by the
                // stored row, so the generated web order id is known. The reloaded segment holds
                // no lines, so each incoming line is then inserted.
                OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(toaFactory.getOrderHeaderDTO(order));
                OrderHeader orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
                order = toaFactory.getOrderHeaderSegment(orderDto);
            }

            // Incoming lines are matched to stored ones by line number only; stored lines missing
            // from the update are left as they are.
            for (int i = 0; i < numLineItems; i++) {
                com.quaronor.model.segment.db.OrderHeader.OrderLine updatedOrderLine = (com.quaronor.model.segment.db.OrderHeader.OrderLine) updatedLines.get(i);
                OrderLineNumber lineNumber = updatedOrderLine.getOrderLineKey().orderLineNumber;
                com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = order.getOrderLine(lineNumber);
                // New line: takes quantity, product, reserve, status and pillar from the update
                // and the header's web order id, so it is filed under the stored order.
                if(orderLine == null){
                    orderLine = order.newOrderLine(lineNumber);
                    orderLine.getOrderLineKey().webOrderId = order.getOrderKey().webOrderId;
                    orderLine.orderQty = updatedOrderLine.orderQty;
                    orderLine.productId = updatedOrderLine.productId;
                    orderLine.reserveQty = updatedOrderLine.reserveQty;
                    orderLine.status = updatedOrderLine.status;
                    orderLine.pillarId = updatedOrderLine.pillarId;

                    transOrderLineDao.insert(toaFactory.getOrderLineDTO(orderLine));
                }else{
                    // Existing line: only product, reserve quantity and status are replaced, and
                    // the stored order quantity is kept.
                    orderLine.productId = updatedOrderLine.productId;
                    orderLine.reserveQty = updatedOrderLine.reserveQty;
                    orderLine.status = updatedOrderLine.status;
                    OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
                    transOrderLineDao.update(orderLineDto.createPk(), orderLineDto);

                    // For Turn children, the matching ad product history row gets the new reserve
                    // quantity and status on the same connection.
                    if (order != null && order.trnParentId.internalValue() > 0 && (order.turnInSource.internalValue() == null || order.turnInSource.internalValue().equals(""))) { // If has a parent and is a Turn
                        updateAdProductHistory(orderLine, adProductHistoryDao);
                    }
                }

            }
            // Second status pass, now over the merged lines; the header is written again so the
            // stored status matches them.
            order.status = calculateOrderStatus(order);

            if (order != null) {
                OrderHeader orderHDto = toaFactory.getOrderHeaderDTO(order);
                transOrderHeaderDao.update(orderHDto.createPk(), orderHDto);
            }

            // Commit comes before the trace message; the trace itself is written in finally, on
            // success or failure.
            transConn.commit();
            trace.put("Ok. Status: " + order.stage.getLongName() + " Cust:" + order.customerId +
                " WebId:" + webOrderId + " MfId:" + erpOrderId);
        } catch (Exception e) {
            // Any failure, including one from a lookup, rolls back every header and line write
            // made on this connection.
            if (transConn != null) {
                try {
                   transConn.rollback();
                } catch (SQLException se) {
                    Log.error(this, "Failed to rollback transaction for createOrder() method!", se);
                }
            }
            throw processException(SERVICE_UPDATE_ORDER, e);

        } finally {
            trace.write();
            if (transConn != null) {try {transConn.close();} catch (SQLException se) {Log.error(this, "Failed to close transactional database connection for createOrder() method!", se);}}
        }
    }

    /**
     * Updates the history row keyed by the line's web order id and line number with its reserve
     * quantity and status; the DAO passed in decides which connection is used.
     */
    private void updateAdProductHistory(com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine, AdProductHistoryDao adProductHistoryDao) throws AdProductHistoryDaoException {
        adProductHistoryDao.update(orderLine.getOrderLineKey().webOrderId.internalValue(),
                orderLine.getOrderLineKey().orderLineNumber.internalValue(),
                orderLine.reserveQty.internalValue(), orderLine.status.internalValue());
    }

    /**
     * Sets order.status and also returns it. CANCELLED, REJECTED and RECEIVED stages map straight
     * to a status; for any other stage the lines decide. Example lines RESERVED, CROSS_DOCKED give
     * COMPLETE; RESERVED, OUT_OF_STOCK give INCOMPLETE; an UNDEFINED line gives PENDING.
     */
    private OrderStatus calculateOrderStatus(com.quaronor.model.segment.db.OrderHeader order) throws MetException {
        boolean incomplete = false;
        boolean pending = false;
        if (order.stage.equals(OrderStage.CANCELLED)) {
            order.status = OrderStatus.CANCELLED;
        } else if (order.stage.equals(OrderStage.REJECTED)) {
            order.status = OrderStatus.REJECTED;
        } else if (order.stage.equals(OrderStage.RECEIVED)) {
            order.status = OrderStatus.PENDING;
        } else {
            // The loop stops at the first deciding line, so order matters: OUT_OF_STOCK then
            // UNDEFINED gives INCOMPLETE, and UNDEFINED then OUT_OF_STOCK gives PENDING.
            Iterator it = order.getOrderLineIterator();
            while (it.hasNext()) {
                com.quaronor.model.segment.db.OrderHeader.OrderLine line = (com.quaronor.model.segment.db.OrderHeader.OrderLine)it.next();
                if (line.status.equals(OrderLineStatus.UNDEFINED)) {
                    pending = true;
                    break;
                }
                if (!line.status.equals(OrderLineStatus.RESERVED) &&
                    !line.status.equals(OrderLineStatus.CROSS_DOCKED)) {

                    incomplete = true;
                    break;
                }
            }
            // With no lines, or with only RESERVED and CROSS_DOCKED lines, neither flag is set and
            // the order is COMPLETE.
            if (!pending && !incomplete) {
                order.status = OrderStatus.COMPLETE;
            } else if (pending) {
                order.status = OrderStatus.PENDING;
            } else {
                order.status = OrderStatus.INCOMPLETE;
            }
        }
        return order.status;
    }

    /**
     * Creates the ad order first and commits it; only then does it write the ad product history in
     * a second transaction. A history failure therefore leaves the committed order in place.
     */
    public com.quaronor.model.segment.db.OrderHeader createOrderWithAdHistory(Basket basket, String orderType,
    		int trnParentId, String supplierRepId) throws MetException {
        com.quaronor.model.segment.db.OrderHeader orderHeader = createAdOrder(basket,orderType, trnParentId, supplierRepId);
        if (orderHeader != null && orderHeader.getOrderKey() != null) {
            createAdProductHistory(basket, orderHeader);
        }

        return orderHeader;
    }

    /**
     * Inserts one history row per available basket line through a DAO bound to the caller's
     * connection; with a null or empty list nothing is written and the field DAO is not
     * reassigned.
     */
    private void createAdProductHistory(Basket basket, com.quaronor.model.segment.db.OrderHeader orderHeader,Connection transConn) throws Exception{

        List availableLines = basket.getLinesAvailable();
        AdProductHistory adProductHistorySeg = null;
        if (availableLines != null && !availableLines.isEmpty()) {
            // Reassigns the shared field, so the DAO stays bound to this connection after the call
            // returns.
            adProductHistoryDao = (AdProductHistoryDao)daoFactory.getFirestormDAO(
                AdProductHistoryDao.class, transConn);

            Iterator iter = availableLines.iterator();
            while (iter.hasNext()) {
                BasketLine basketLine = (BasketLine)iter.next();
                adProductHistorySeg = constructAPHDto(basketLine, orderHeader);
                adProductHistoryDao.insert(toaFactory.getAdProductHistoryDTO(adProductHistorySeg));
            }
        }
    }

    /**
     * Builds a history segment from a basket line and a stored header. It needs adOlLineNumber,
     * which createAdOrderLines sets on the basket line, so it must run after the order is created.
     */
    private AdProductHistory constructAPHDto (BasketLine basketLine,
        com.quaronor.model.segment.db.OrderHeader orderHeader) {

        assert (orderHeader != null && basketLine != null) : "Pre-condition failed, Null parameters detected.";
        AdProductHistory adPHSeg = new AdProductHistory(orderHeader.pillarId, orderHeader.stateId,
            basketLine.bookingId, orderHeader.customerId, basketLine.getProductId(),
            basketLine.adLineNumber, basketLine.adOlLineNumber, orderHeader.turnInOrderType,
            new AdOrderId(orderHeader.getOrderKey().webOrderId.internalValue()));
        adPHSeg.adhOrderDate.internalValue(orderHeader.createdDate.internalValue());
        int cntQty = basketLine.ctnQty.internalValue();
        int unitQty = basketLine.unitQty.internalValue();
        int packQty = basketLine.getPackQty().internalValue();
        // Total units = cartons times pack size plus loose units; example 2 cartons of 12 plus 3
        // units gives 27.
        adPHSeg.adhOrderQty.internalValue((cntQty * packQty) + unitQty);
        adPHSeg.adhOrderStatus.internalValue(basketLine.status.internalValue());
        return adPHSeg;
    }

    /**
     * Public wrapper that gives the history inserts their own connection and transaction, and
     * rolls all of them back if any insert fails.
     */
    public void createAdProductHistory(Basket basket, com.quaronor.model.segment.db.OrderHeader orderHeader) throws MetException {
        Connection transConn = null;
        try {
            transConn = ResourceManager.getCursorConnection();
            transConn.setAutoCommit(false);

            createAdProductHistory(basket, orderHeader,transConn);

            transConn.commit();
        } catch (Exception e) {
            if (transConn != null) {try { transConn.rollback(); } catch (SQLException se) { Log.error(this, "Failed to rollback transaction for createAdProductHistory() method!", se); } }
            throw processException(SERVICE_CREATE_AD_PRODUCT_HISTORY, e);
        } finally {
            if (transConn != null) { try { transConn.close(); } catch (SQLException se) { Log.error(this, "Failed to close transactional database connection for createAdProductHistory() method!", se); } }
        }
    }

    /**
     * Creates a new header from the basket, or re-inserts the basket's existing order flagged as
     * alternative, then inserts the basket lines as order lines. Unlike createOrder, it takes the
     * turn-in type and supplier rep from the caller and pairs with createAdOrderLines.
     */
    public com.quaronor.model.segment.db.OrderHeader createAdOrder(Basket basket,String orderType, int trnParentId, String supplierRepId) throws MetException {
        Connection transConn = null;
        try
        {
            transConn = ResourceManager.getCursorConnection();
            transConn.setAutoCommit(false);
            OrderHeaderDao transOrderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
            OrderLineDao transOrderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
            // Pillar ALM decides the order type below: non-ALM orders are WEB_ORDER; ALM orders
            // are WEB_ORDER only when IDS_SWITCH is on and the state is in IDS_STATES_MAP, and
            // otherwise LIQUOR.
            boolean isAlmOrder = basket.getCustomer().getCustomerKey().pillarId.internalValue().equals("ALM");
            com.quaronor.model.segment.db.OrderHeader order;
           // With no order id on the basket, a new header is built: stage RECEIVED, status
           // PENDING, source WEB, empty warehouse and instructions, approved.
           if (basket.orderId == null) {
                order = new com.quaronor.model.segment.db.OrderHeader();
                order.alternativeOrder.internalValue(false);
                order.pillarId.internalValue(basket.getCustomer().getCustomerKey().pillarId.internalValue());
                order.customerId = ((Customer.CustomerPK) basket.getCustomer().getKey()).customerId;
                order.stateId = ((Customer.CustomerPK) basket.getCustomer().getKey()).stateId;
                order.customerRef = basket.customerRef; // Customer Reference
                order.createdDate.internalValue(new Date());
                order.dateSent.internalValue(null);
                order.processedDate.internalValue(null);
                order.stage = OrderStage.RECEIVED; // Received from customer
                order.status = OrderStatus.PENDING;

                if (!isAlmOrder) {
                    order.orderType = OrderType.WEB_ORDER;
                } else if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue())) {
                    order.orderType = OrderType.WEB_ORDER;
                } else {
                    order.orderType = OrderType.LIQUOR;
                }

                order.orderSource = OrderSource.WEB;
                order.contractWarehouseId.internalValue("");
                order.specialInstructions.internalValue("");
                order.supplierRepId.internalValue(supplierRepId);
                order.supplierRefCode =  basket.supRefCode;
                order.turnInOrderType.internalValue(orderType);
                order.trnParentId.internalValue(trnParentId);
                order.turnInOrderApproved.internalValue(true);
        } else {
            // The existing order is reloaded, marked alternative and given a cleared dateSent, so
            // it will be sent again once inserted.
            order = this.findOrder(basket.orderId);
            order.alternativeOrder.internalValue(true);
            order.dateSent.internalValue(null);
        }

        OrderHeader orderDto = toaFactory.getOrderHeaderDTO(order);
            // The PK from the insert is used to read the row back, so the returned segment carries
            // the stored web order id, but not the lines of any reloaded order.
            OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(orderDto);
            orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
            order = toaFactory.getOrderHeaderSegment(orderDto);
            // An order with no parent becomes its own Turn parent: trnParentId is set to its own
            // new web order id and written back before commit.
            if (order.trnParentId.internalValue() == com.quaronor.model.segment.db.OrderHeader.TRN_UNSET_PARENT_ID) {
                order.trnParentId.internalValue(order.getOrderKey().webOrderId.internalValue());
                orderDto = toaFactory.getOrderHeaderDTO(order);
                transOrderHeaderDao.update(orderDtoPK, orderDto);
            }

           //If there any out of stock basketlines those need to be inserted into order also
            List unavailableLines = basket.getLinesUnavailable();
            // Unavailable basket lines are split: OUT_OF_STOCK and NOT_AVAILABLE lines become
            // order lines of their own, and PARTIAL_QTY lines only add their quantity to the
            // available line with the same product.
            Iterator it = unavailableLines.iterator();
            List outofstockLines = new ArrayList();
            List adjOutofstockLines = new ArrayList();
            while (it.hasNext())
            {
                BasketLine basketLine=((BasketLine)it.next());
               if ((OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status)) || (OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status)))
               {
                  outofstockLines.add(basketLine);
               }
               else if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue())
               {
                 adjOutofstockLines.add(basketLine);
              }
           }

            // Available lines are inserted first, so they get the lower line numbers, then the
            // out-of-stock ones; both calls share the partial list, which the first call empties
            // as it matches entries.
            createAdOrderLines(order, basket.getLinesAvailable(), adjOutofstockLines, transOrderLineDao);
            createAdOrderLines(order, outofstockLines, adjOutofstockLines, transOrderLineDao);

            transConn.commit();
            return order;
        } catch (Exception e) {
            if (transConn != null) {try { transConn.rollback();} catch (SQLException se) {Log.error(this, "Failed to rollback transaction for createOrder() method!", se);}}
            throw processException(SERVICE_CREATE_ORDER, e);
        } finally {
            if (transConn != null) {try {transConn.close();} catch (SQLException se) {Log.error(this, "Failed to close transactional database connection for createOrder() method!", se);}}
        }
    }

    /**
     * Creates a NORMAL_ORDER header, approved automatically, from the basket in one transaction; a
     * trnParentId above zero links it to that Turn group, and otherwise whatever the header
     * already holds is kept.
     */
    public com.quaronor.model.segment.db.OrderHeader createOrder(Basket basket,int trnParentId) throws MetException {
        Connection transConn = null;
        try
        {
            transConn = ResourceManager.getCursorConnection();
            transConn.setAutoCommit(false);
            OrderHeaderDao transOrderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
            OrderLineDao transOrderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
            boolean isAlmOrder = basket.getCustomer().getCustomerKey().pillarId.internalValue().equals("ALM");
            com.quaronor.model.segment.db.OrderHeader order;
           if (basket.orderId == null) {
                order = new com.quaronor.model.segment.db.OrderHeader();
                order.alternativeOrder.internalValue(false);
                order.pillarId.internalValue(basket.getCustomer().getCustomerKey().pillarId.internalValue());
                order.customerId = ((Customer.CustomerPK) basket.getCustomer().getKey()).customerId;
                order.stateId = ((Customer.CustomerPK) basket.getCustomer().getKey()).stateId;
                order.customerRef = basket.customerRef; // Customer Reference
                order.createdDate.internalValue(new Date());
                order.dateSent.internalValue(null);
                order.processedDate.internalValue(null);
                order.stage = OrderStage.RECEIVED; // Received from customer
                order.status = OrderStatus.PENDING;

                if (!isAlmOrder) {
                    order.orderType = OrderType.WEB_ORDER;
                } else if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue())) {
                    order.orderType = OrderType.WEB_ORDER;
                } else {
                    order.orderType = OrderType.LIQUOR;
                }

                order.orderSource = OrderSource.WEB;
                order.contractWarehouseId.internalValue("");
                order.specialInstructions.internalValue("");

            } else {
                order = this.findOrder(basket.orderId);
                order.alternativeOrder.internalValue(true);
                order.dateSent.internalValue(null);
            }

            // NORMAL_ORDER is set in both the new and the reloaded case, so any turn-in type a
            // reloaded order had is overwritten.
            order.turnInOrderType.internalValue(TurnInOrderType.NORMAL_ORDER.internalValue());
            if (trnParentId > 0) {
                order.trnParentId.internalValue(trnParentId);
            }
            //Auto activate
            order.turnInOrderApproved.internalValue(true);

            // Insert, then read back by PK, as in createAdOrder, but there is no self-parent step
            // here.
            OrderHeader orderDto = toaFactory.getOrderHeaderDTO(order);
            OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(orderDto);
            orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
            order = toaFactory.getOrderHeaderSegment(orderDto);

           //If there any out of stock basketlines those need to be inserted into order also
            List unavailableLines = basket.getLinesUnavailable();
            Iterator it = unavailableLines.iterator();
            List outofstockLines = new ArrayList();
            List adjOutofstockLines = new ArrayList();
            while (it.hasNext())
            {
                BasketLine basketLine=((BasketLine)it.next());
               if ((OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status)) || (OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status)))
               {
                  outofstockLines.add(basketLine);
               }
               else if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue())
               {
                 adjOutofstockLines.add(basketLine);
              }
           }

            // createOrderLines prices by priceOverride and the turn-in type, not
            // createAdOrderLines; available lines are inserted before out-of-stock ones.
            createOrderLines(order, basket.getLinesAvailable(), adjOutofstockLines, transOrderLineDao);
            createOrderLines(order, outofstockLines, adjOutofstockLines, transOrderLineDao);

            transConn.commit();
            return order;
        } catch (Exception e) {
            if (transConn != null) {try { transConn.rollback();} catch (SQLException se) {Log.error(this, "Failed to rollback transaction for createOrder() method!", se);}}
            throw processException(SERVICE_CREATE_ORDER, e);
        } finally {
            if (transConn != null) {try {transConn.close();} catch (SQLException se) {Log.error(this, "Failed to close transactional database connection for createOrder() method!", se);}}
        }
    }

    /**
     * Same flow as createOrder(basket, trnParentId), except that turn-in approval comes from the
     * caller instead of always being true.
     */
    public com.quaronor.model.segment.db.OrderHeader createOrderExternal(Basket basket, int trnParentId, boolean turnInOrderApproved) throws MetException {
        Connection transConn = null;
        try
        {
            transConn = ResourceManager.getCursorConnection();
            transConn.setAutoCommit(false);
            OrderHeaderDao transOrderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
            OrderLineDao transOrderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
            boolean isAlmOrder = basket.getCustomer().getCustomerKey().pillarId.internalValue().equals("ALM");
            com.quaronor.model.segment.db.OrderHeader order;
           if (basket.orderId == null) {
                order = new com.quaronor.model.segment.db.OrderHeader();
                order.alternativeOrder.internalValue(false);
                order.pillarId.internalValue(basket.getCustomer().getCustomerKey().pillarId.internalValue());
                order.customerId = ((Customer.CustomerPK) basket.getCustomer().getKey()).customerId;
                order.stateId = ((Customer.CustomerPK) basket.getCustomer().getKey()).stateId;
                order.customerRef = basket.customerRef; // Customer Reference
                order.createdDate.internalValue(new Date());
                order.dateSent.internalValue(null);
                order.processedDate.internalValue(null);
                order.stage = OrderStage.RECEIVED; // Received from customer
                order.status = OrderStatus.PENDING;

                if (!isAlmOrder) {
                    order.orderType = OrderType.WEB_ORDER;
                } else if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue())) {
                    order.orderType = OrderType.WEB_ORDER;
                } else {
                    order.orderType = OrderType.LIQUOR;
                }

                order.orderSource = OrderSource.WEB;
                order.contractWarehouseId.internalValue("");
                order.specialInstructions.internalValue("");

            } else {
                order = this.findOrder(basket.orderId);
                order.alternativeOrder.internalValue(true);
                order.dateSent.internalValue(null);
            }

            order.turnInOrderType.internalValue(TurnInOrderType.NORMAL_ORDER.internalValue());
            if (trnParentId > 0) {
                order.trnParentId.internalValue(trnParentId);
            }
            // Whatever the caller passes is stored as is; approveWSEOrder can later set it to Y.
            order.turnInOrderApproved.internalValue(turnInOrderApproved);

            OrderHeader orderDto = toaFactory.getOrderHeaderDTO(order);
            OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(orderDto);
            orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
            order = toaFactory.getOrderHeaderSegment(orderDto);

           //If there any out of stock basketlines those need to be inserted into order also
            List unavailableLines = basket.getLinesUnavailable();
            Iterator it = unavailableLines.iterator();
            List outofstockLines = new ArrayList();
            List adjOutofstockLines = new ArrayList();
            while (it.hasNext())
            {
                BasketLine basketLine=((BasketLine)it.next());
               if ((OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status)) || (OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status)))
               {
                  outofstockLines.add(basketLine);
               }
               else if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue())
               {
                 adjOutofstockLines.add(basketLine);
              }
           }

            createOrderLines(order, basket.getLinesAvailable(), adjOutofstockLines, transOrderLineDao);
            createOrderLines(order, outofstockLines, adjOutofstockLines, transOrderLineDao);

            transConn.commit();
            return order;
        } catch (Exception e) {
            if (transConn != null) {try { transConn.rollback();} catch (SQLException se) {Log.error(this, "Failed to rollback transaction for createOrder() method!", se);}}
            throw processException(SERVICE_CREATE_ORDER, e);
        } finally {
            if (transConn != null) {try {transConn.close();} catch (SQLException se) {Log.error(this, "Failed to close transactional database connection for createOrder() method!", se);}}
        }
    }

    /**
     * Same flow as createOrder(basket, trnParentId) with no parent argument, so trnParentId stays
     * whatever the new or reloaded header holds.
     */
    public com.quaronor.model.segment.db.OrderHeader createOrder(Basket basket) throws MetException {
        Connection transConn = null;
        try
        {
            transConn = ResourceManager.getCursorConnection();
            transConn.setAutoCommit(false);
            OrderHeaderDao transOrderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
            OrderLineDao transOrderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
            // Prints the pillar check and the customer to standard output on every call.
            System.out.println("basket.getCustomer().getCustomerKey().pillarId.internalValue().equals(ALM) : " + basket.getCustomer().getCustomerKey().pillarId.internalValue().equals("ALM"));
            System.out.println("basket.getCustomer() is "  + basket.getCustomer());

            boolean isAlmOrder = basket.getCustomer().getCustomerKey().pillarId.internalValue().equals("ALM");


            com.quaronor.model.segment.db.OrderHeader order;
           if (basket.orderId == null) {
                order = new com.quaronor.model.segment.db.OrderHeader();
                order.alternativeOrder.internalValue(false);
                order.pillarId.internalValue(basket.getCustomer().getCustomerKey().pillarId.internalValue());
                order.customerId = ((Customer.CustomerPK) basket.getCustomer().getKey()).customerId;
                order.stateId = ((Customer.CustomerPK) basket.getCustomer().getKey()).stateId;
                order.customerRef = basket.customerRef; // Customer Reference
                order.createdDate.internalValue(new Date());
                order.dateSent.internalValue(null);
                order.processedDate.internalValue(null);
                order.stage = OrderStage.RECEIVED; // Received from customer
                order.status = OrderStatus.PENDING;

                if (!isAlmOrder) {
                    order.orderType = OrderType.WEB_ORDER;
                } else if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue())) {
                    order.orderType = OrderType.WEB_ORDER;
                } else {
                    order.orderType = OrderType.LIQUOR;
                }

                order.orderSource = OrderSource.WEB;
                order.contractWarehouseId.internalValue("");
                order.specialInstructions.internalValue("");

            } else {
                // Reloading an existing order only changes the alternative flag and dateSent
                // before it is inserted again.
                order = this.findOrder(basket.orderId);
                order.alternativeOrder.internalValue(true);
                order.dateSent.internalValue(null);
            }

            order.turnInOrderType.internalValue(TurnInOrderType.NORMAL_ORDER.internalValue());
            //Auto activate
            order.turnInOrderApproved.internalValue(true);

            OrderHeader orderDto = toaFactory.getOrderHeaderDTO(order);
            OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(orderDto);
            orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
            order = toaFactory.getOrderHeaderSegment(orderDto);

           //If there any out of stock basketlines those need to be inserted into order also
            List unavailableLines = basket.getLinesUnavailable();
            Iterator it = unavailableLines.iterator();
            List outofstockLines = new ArrayList();
            List adjOutofstockLines = new ArrayList();
            while (it.hasNext())
            {
                BasketLine basketLine=((BasketLine)it.next());
               if ((OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status)) || (OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status)))
               {
                  outofstockLines.add(basketLine);
               }
               else if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue())
               {
                 adjOutofstockLines.add(basketLine);
              }
           }

            createOrderLines(order, basket.getLinesAvailable(), adjOutofstockLines, transOrderLineDao);
            createOrderLines(order, outofstockLines, adjOutofstockLines, transOrderLineDao);

            transConn.commit();
            return order;
        } catch (Exception e) {
            if (transConn != null) {try { transConn.rollback();} catch (SQLException se) {Log.error(this, "Failed to rollback transaction for createOrder() method!", se);}}
            throw processException(SERVICE_CREATE_ORDER, e);
        } finally {
            if (transConn != null) {try {transConn.close();} catch (SQLException se) {Log.error(this, "Failed to close transactional database connection for createOrder() method!", se);}}
        }
    }

    /**
     * Soft-deletes each listed line in turn with separate auto-commit updates; if one fails, the
     * lines already updated stay marked.
     */
    public void deleteOrderLines(WebOrderId orderId, List lineNumbers) throws MetException {
        try {
            Iterator it = lineNumbers.iterator();
            while (it.hasNext()) {
                deleteOrderLine(orderId, (OrderLineNumber) it.next());
            }
        } catch (Exception e) {
            throw processException(SERVICE_DELETE_ORDER_LINES, e);
        }
    }

    /**
     * Loads every unsent header, across all customers, and attaches its lines one DTO at a time.
     */
    public List findOrdersUnsent() throws MetException {
        try {
            OrderHeader[] unsentOrdersDtos = orderHeaderDao.findAllUnsentOrders();
            List ordersToSend = (List)toaFactory.getDTOArrayAsSegmentList(unsentOrdersDtos, OrderHeader.class);
            int numOrders = ordersToSend.size();
            for (int i = 0; i < numOrders; i++){
                com.quaronor.model.segment.db.OrderHeader order = (com.quaronor.model.segment.db.OrderHeader)ordersToSend.get(i);
                OrderLine[] unsentOrderLineDtos = orderLineDao.findAllByOrderId(order.getOrderKey().webOrderId.internalValue());
                for(int j = 0; j < unsentOrderLineDtos.length; j++){
                    com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = toaFactory.getOrderLineSegment(unsentOrderLineDtos[j]);
                    order.newOrderLine(orderLine);
                }
            }
            return ordersToSend;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDERS_UNSENT, e);
        }
    }

    /**
     * Stamps dateSent with the current time on the passed segment and writes it through the
     * auto-commit DAO; the error tag shared with findOrdersUnsent is used on failure.
     */
    public void markOrderAsSent(com.quaronor.model.segment.db.OrderHeader order) throws MetException {
        try {
            order.dateSent.internalValue(new Date());
            OrderHeader orderHeader = toaFactory.getOrderHeaderDTO(order);
            orderHeaderDao.update(orderHeader.createPk(), orderHeader);
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDERS_UNSENT, e);
        }
    }

    /**
     * Deletes lines, then headers, older than getHistoryDate, each in its own auto-commit
     * statement.
     */
    public void archiveOrders() throws MetException {
        try {
            Timestamp date = getHistoryDate();
            orderLineDao.deleteBeforeDate(date);
            orderHeaderDao.deleteBeforeDate(date);

        } catch (Exception e) {
            throw processException(SERVICE_ARCHIVE_ORDERS, e);
        }
    }

    /**
     * With a null cutoff nothing is deleted; otherwise processed lines go first, then processed
     * headers.
     */
    public void archiveCCCProcessedOrders(Timestamp dateTime) throws MetException {
        try {
            if(dateTime !=  null) {
                orderLineDao.deleteProcessedBeforeDate(dateTime);
                orderHeaderDao.deleteProcessedBeforeDate(dateTime);
            }
        } catch (Exception e) {
            throw processException(SERVICE_ARCHIVE_CCC_PROCESSED_ORDERS, e);
        }
    }

    /**
     * Sets the deleted flag to Y rather than removing the row; the view methods then keep such
     * lines out of the unavailable list.
     */
    private void deleteOrderLine(WebOrderId orderId, OrderLineNumber lineNumber) throws Exception {
        OrderLine orderLineDto = orderLineDao.findByPrimaryKey(orderId.internalValue(), lineNumber.internalValue());
        orderLineDto.setOlDeletedLine("Y");
        orderLineDao.update(orderLineDto.createPk(), orderLineDto);
    }

    /**
     * Writes a prepared header and its lines through the DAOs the caller passes. An alternative
     * order is inserted through this service's own header DAO and then updated through the
     * caller's DAO at the returned key; lines already present by order id and line number are
     * skipped.
     */
    public void insertOrderHeader(com.quaronor.model.segment.db.OrderHeader order, OrderHeaderDao headerDao, OrderLineDao lineDao) throws MetException {
        try {
            // A non-alternative order is a single insert through the caller's DAO.
            if (!order.alternativeOrder.internalValue()){
                headerDao.insert(toaFactory.getOrderHeaderDTO(order));
            }else{
                OrderHeader orderDto = toaFactory.getOrderHeaderDTO(order);
                OrderHeaderPk orderDtoPK = orderHeaderDao.insert(orderDto);
                headerDao.update(orderDtoPK,toaFactory.getOrderHeaderDTO(order));
            }
            // The line DTO is built twice per lookup and again for the insert; each build uses the
            // same segment.
            Iterator it = order.getOrderLineIterator();
            while (it.hasNext()){
                com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = (com.quaronor.model.segment.db.OrderHeader.OrderLine)it.next();
                if(lineDao.findByPrimaryKey(toaFactory.getOrderLineDTO(orderLine).getOlOrderId(),
                                            toaFactory.getOrderLineDTO(orderLine).getOlLineNum()) == null){
                    lineDao.insert(toaFactory.getOrderLineDTO(orderLine));
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }
    /**
     * True when the date is not after now minus numberOfDays. Example with 7 days: processed 8
     * days ago gives true, 3 days ago gives false, and exactly 7 days to the millisecond gives
     * true.
     */
    boolean isHistoryOrder(Date date, int numberOfDays) {

    	Calendar createdDate = Calendar.getInstance();
    	Calendar historyDate = Calendar.getInstance();
    	createdDate.setTime(date);
 	    // Only the reference time moves back; the order's date is compared as is, at the same time
 	    // of day.
 	    historyDate.add(Calendar.DATE, -numberOfDays);
	    if(createdDate.after(historyDate)) {
	    	return false;
	    }
	    else {
	    	return true;
	    }
    }

    /**
     * Now minus seven calendar days, to the millisecond.
     */
    Timestamp getWeeklyHistoryDate() throws Exception {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -7);
        return new Timestamp(date.getTime().getTime());
    }

    /**
     * Now minus Config.ORDER_HISTORY_DAYS days; example "30" gives a cutoff 30 days back. A
     * non-numeric value throws NumberFormatException, which each caller wraps.
     */
    Timestamp getHistoryDate() throws Exception {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, Integer.parseInt(Config.ORDER_HISTORY_DAYS) * -1);
        return new Timestamp(date.getTime().getTime());
    }

    /**
     * Gives the same cutoff as getHistoryDate; the month read first does not change the result.
     */
    Timestamp getHistoryDateMonth() throws Exception {
        Calendar date = Calendar.getInstance();
        int month = date.get(Calendar.MONTH);
        date.add(Calendar.DAY_OF_YEAR, Integer.parseInt(Config.ORDER_HISTORY_DAYS) * -1);
        return new Timestamp(date.getTime().getTime());
    }

    /**
     * Turns basket lines into inserted order lines numbered by newOrderLine, and writes each one's
     * line number back to its basket line. Quantities count units; pricing fields depend on
     * priceOverride and then on the header's turn-in type T or B.
     */
    private void createOrderLines(com.quaronor.model.segment.db.OrderHeader order, List basketLines,List adjOutofstockLines, OrderLineDao transOrderLineDao) throws Exception{
        Iterator it = basketLines.iterator();
        while (it.hasNext())
        {
            BasketLine basketLine = (BasketLine)it.next();

            // The basket line keeps the new order line number in adOlLineNumber for later use in
            // ad history rows.
            com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = order.newOrderLine();
            basketLine.adOlLineNumber.internalValue(orderLine.getOrderLineKey().orderLineNumber.internalValue());
            orderLine.mfOrderId.internalValue(0L);
            // Out-of-stock and not-available lines keep their status; all others start UNDEFINED,
            // and PARTIAL_QTY ones are changed again below.
            if (OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status)) {
            	orderLine.status = basketLine.status;
            } else if (OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status)) {
            	orderLine.status = basketLine.status;
            }else{
            	orderLine.status = OrderLineStatus.UNDEFINED;
            }
            orderLine.deletedLine.internalValue(false);

            orderLine.productId = basketLine.getProductId();
            int cntQty = basketLine.ctnQty.internalValue();
            int unitQty = basketLine.unitQty.internalValue();
            int packQty = basketLine.getPackQty().internalValue();
            int adjOutofstkCntQty = 0;
            int adjOutofstkUnitQty = 0;
            //If pickslip totals is not equal to order totals
            if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue()) {

            	// Finds the partial entry with the same product and removes it from the shared
            	// list, so one entry is used by one line only; if several match, the last one's
            	// quantities are used.
            	for (int i=0;i < adjOutofstockLines.size(); i++) {
            		BasketLine adjBasketLine = (BasketLine)adjOutofstockLines.get(i);
            		if (orderLine.productId.equals(adjBasketLine.getProductId())) {
            			adjOutofstkCntQty = adjBasketLine.ctnQty.internalValue();
            			adjOutofstkUnitQty = adjBasketLine.unitQty.internalValue();
            			adjOutofstockLines.remove(i);
            		}
            	}
            }
            // Example: an available line of 1 carton with a partial entry of 1 carton and 2 units,
            // pack 12, orders (2*12)+2 = 26 and reserves 12.
            int totalCntQty = cntQty + adjOutofstkCntQty;
            int totalUnitQty = unitQty + adjOutofstkUnitQty;

            // For a non-partial line, ordered quantity = cartons times pack plus units and reserve
            // is zero; example 2 cartons of 12 plus 3 gives 27.
            if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue())  {
                orderLine.orderQty.internalValue((totalCntQty * packQty) +  totalUnitQty);
            	orderLine.reserveQty.internalValue((cntQty * packQty) +  unitQty);
            	orderLine.status =  OrderLineStatus.PARTIAL_QTY;
            } else {
                orderLine.orderQty.internalValue((cntQty * packQty) +  unitQty);
                orderLine.reserveQty.internalValue(0);
            }

            orderLine.pillarId.internalValue(basketLine.getProductDetail().getProductKey().pillarId.internalValue());
            // A positive priceOverride wins whatever the turn-in type: deal amount is the
            // override, ongoing deal is the universal ex-GST deal or 0, and price is the
            // advertising price.
            if ( basketLine.priceOverride.internalValue() > 0) {
                int dealAmount = 0;
                dealAmount = basketLine.priceOverride.internalValue();
                orderLine.dealAmount.internalValue(dealAmount);
                int suppDeal = 0;
                suppDeal = basketLine.suppDeal.internalValue();
                orderLine.suppDeal.internalValue(suppDeal);

                if (basketLine.universalDealExGST != null) {
                    orderLine.ongoingDealAmount.internalValue(basketLine.universalDealExGST.internalValue());
                } else {
                    orderLine.ongoingDealAmount.internalValue(0);
                }

                orderLine.applicablePrice.internalValue(basketLine.getAdvertisingPrice().internalValue());
                orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
                orderLine.isBonus.internalValue(!(basketLine.isExemptBonus.internalValue()));
            } else if (basketLine.priceOverride.internalValue() <= 0 && order.turnInOrderType.internalValue().equals("T")) {
                // Turn-in type T with no override: deal amount is the universal ex-GST deal or 0,
                // and the price is the line price.
                if (basketLine.universalDealExGST != null) {
                    orderLine.dealAmount.internalValue(basketLine.universalDealExGST.internalValue());
                } else {
                    orderLine.dealAmount.internalValue(0);
                }
                orderLine.applicablePrice.internalValue(basketLine.getLinePrice().internalValue());
                orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
                orderLine.isBonus.internalValue(!(basketLine.isExemptBonus.internalValue()));
            } else if (basketLine.priceOverride.internalValue() <= 0 && order.turnInOrderType.internalValue().equals("B")) {
                // Turn-in type B: the line price goes into the deal amount and the applicable
                // price is zero. With any other type and no override, pricing fields are left
                // unset.
                orderLine.dealAmount.internalValue(basketLine.getLinePrice().internalValue());
                orderLine.applicablePrice.internalValue(0);
                orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
                orderLine.isBonus.internalValue(!(basketLine.isExemptBonus.internalValue()));
            }

            // Each line is inserted at once on the caller's connection; nothing is committed here.
            OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
            transOrderLineDao.insert(orderLineDto);

        }
    }

    /**
     * Same line building and quantity rules as createOrderLines, but pricing depends only on the
     * turn-in type T, B or O, and priceOverride is read only for O.
     */
    private void createAdOrderLines(com.quaronor.model.segment.db.OrderHeader order, List basketLines,List adjOutofstockLines, OrderLineDao transOrderLineDao) throws Exception{
        Iterator it = basketLines.iterator();
        while (it.hasNext())
        {
            BasketLine basketLine = (BasketLine)it.next();

            com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine = order.newOrderLine();
            basketLine.adOlLineNumber.internalValue(orderLine.getOrderLineKey().orderLineNumber.internalValue());
            orderLine.mfOrderId.internalValue(0L);
            if (OrderLineStatus.OUT_OF_STOCK.equals(basketLine.status)) {
            	orderLine.status = basketLine.status;
            } else if (OrderLineStatus.NOT_AVAILABLE.equals(basketLine.status)) {
            	orderLine.status = basketLine.status;
            }else{
            	orderLine.status = OrderLineStatus.UNDEFINED;
            }
            orderLine.deletedLine.internalValue(false);
            orderLine.productId = basketLine.getProductId();
            int cntQty = basketLine.ctnQty.internalValue();
            int unitQty = basketLine.unitQty.internalValue();
            int packQty = basketLine.getPackQty().internalValue();
            int adjOutofstkCntQty = 0;
            int adjOutofstkUnitQty = 0;
            //If pickslip totals is not equal to order totals
            if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue()) {
            	for (int i=0;i < adjOutofstockLines.size(); i++) {
            		BasketLine adjBasketLine = (BasketLine)adjOutofstockLines.get(i);
            		if (orderLine.productId.equals(adjBasketLine.getProductId())) {
            			adjOutofstkCntQty = adjBasketLine.ctnQty.internalValue();
            			adjOutofstkUnitQty = adjBasketLine.unitQty.internalValue();
            			adjOutofstockLines.remove(i);
            		}
            	}
            }
            int totalCntQty = cntQty + adjOutofstkCntQty;
            int totalUnitQty = unitQty + adjOutofstkUnitQty;
            if (basketLine.status.internalValue() == OrderLineStatus.PARTIAL_QTY.internalValue())  {
                orderLine.orderQty.internalValue((totalCntQty * packQty) +  totalUnitQty);
            	orderLine.reserveQty.internalValue((cntQty * packQty) +  unitQty);
            	orderLine.status =  OrderLineStatus.PARTIAL_QTY;
            } else {
                orderLine.orderQty.internalValue((cntQty * packQty) +  unitQty);
                orderLine.reserveQty.internalValue(0);
            }
            orderLine.pillarId.internalValue(basketLine.getProductDetail().getProductKey().pillarId.internalValue());
            // T: the universal ex-GST deal, or 0, goes in as the deal amount, and the line price
            // as the price.
            if (order.turnInOrderType.internalValue().equals("T")) {
                if (basketLine.universalDealExGST != null) {
                    orderLine.dealAmount.internalValue(basketLine.universalDealExGST.internalValue());
                } else {
                    orderLine.dealAmount.internalValue(0);
                }
                orderLine.applicablePrice.internalValue(basketLine.getLinePrice().internalValue());
                orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
                orderLine.isBonus.internalValue(!(basketLine.isExemptBonus.internalValue()));
            } else if (order.turnInOrderType.internalValue().equals("B")) {
                orderLine.dealAmount.internalValue(basketLine.getLinePrice().internalValue());
                orderLine.applicablePrice.internalValue(0);
                orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
                orderLine.isBonus.internalValue(!(basketLine.isExemptBonus.internalValue()));
            } else if (order.turnInOrderType.internalValue().equals("O")) {
                // O: the override becomes the deal amount, with the supplier deal, the ongoing
                // universal deal or 0, and the advertising price.
                orderLine.dealAmount.internalValue(basketLine.priceOverride.internalValue());
                orderLine.suppDeal.internalValue(basketLine.suppDeal.internalValue());
                if (basketLine.universalDealExGST != null) {
                    orderLine.ongoingDealAmount.internalValue(basketLine.universalDealExGST.internalValue());
                } else {
                    orderLine.ongoingDealAmount.internalValue(0);
                }
                orderLine.applicablePrice.internalValue(basketLine.getAdvertisingPrice().internalValue());
                orderLine.turnInOrderType.internalValue(order.turnInOrderType.internalValue());
                orderLine.isBonus.internalValue(!(basketLine.isExemptBonus.internalValue()));
            } else {
                // Any other type, R included, only logs, and the line is inserted with no pricing
                // fields set.
                Log.debug(this, "createAdOrderLines was passed an R turnInOrderType. Should only ever get T, O or B.");
            }

            OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
            transOrderLineDao.insert(orderLineDto);
        }
    }

    /**
     * Builds one view line from an order line, looking the product up in the customer's branch.
     * For a received order it rewrites a partial line on the passed segment itself, so the
     * caller's header changes too.
     */
    ViewOrderLine createOrderViewLine(Customer customer, com.quaronor.model.segment.db.OrderHeader.OrderLine orderLine, ViewOrder viewOrder)
            throws MetException {
    	ProductView product = null;
        try {
            // A Turn bonus product found with pack quantity 0 gets its detail reloaded through a
            // pillar-bound ProductService for the branch trans group.
            product = new ProductService().findProductInBranch(orderLine.productId, customer);
            //Product cannot be found when order line contains Turn product
            //For Turn product we will just display as it is in a product
            if (product != null && product.getPackQty().internalValue() == 0 && orderLine.turnInOrderType.equals(TurnInOrderType.BONUS_ORDER)){
            	ProductDetail vProductDetail  = new ProductService(customer.getCustomerKey().pillarId).findProductDetailForBranchTransGroup(orderLine.productId,customer);
            	product.setProductDetail(vProductDetail);
            }

            ViewOrderLine viewLine = new ViewOrderLine(product);
            viewLine.orderLineNumber = ((com.quaronor.model.segment.db.OrderHeader.OrderLine.OrderLinePK) orderLine.getKey()).orderLineNumber;

            // On a received order a partial line is shown as an undefined line for its reserved quantity
            if (viewOrder.isReceived() && orderLine.status.equals(OrderLineStatus.PARTIAL_QTY)) {
                // Example: order 26 with reserve 12 is shown as quantity 12, reserve 0, status
                // UNDEFINED.
                orderLine.orderQty = new OrderQty(orderLine.reserveQty.internalValue());
                orderLine.reserveQty = new ReserveQty(0);
                orderLine.status = OrderLineStatus.UNDEFINED;
            }

            viewLine.orderQty = orderLine.orderQty;
            viewLine.reserveQty = orderLine.reserveQty;
            // Unreserved = ordered minus reserved; the partial line above gives 12 on a received
            // order, and 26 - 12 = 14 otherwise.
            viewLine.unreserveQty.internalValue(orderLine.orderQty.internalValue() - orderLine.reserveQty.internalValue());
            viewLine.status = orderLine.status;
            viewLine.deletedLine = orderLine.deletedLine;
            viewLine.pillarId = orderLine.pillarId;
            viewLine.dealAmount = orderLine.dealAmount;
            viewLine.onGoingDealAmount = orderLine.ongoingDealAmount;
            viewLine.trnOrderType = orderLine.turnInOrderType;
            viewLine.applicablePrice = orderLine.applicablePrice;
            viewLine.isBonus = orderLine.isBonus;

            return viewLine;
        } catch (Exception e) {
            throw new MetException(e);
        }
    }

    /**
     * Used for back end viewing of orders - we still use customer id to validate the order.
     */
    public ViewOrder findViewOrderForRep(WebOrderId orderId) throws MetException {
        // Loads the customer straight from the DAO using the order's own keys; only the invoiced
        // dispatch date is filled, and lines are split with the same status rules as
        // findViewOrder.
        try {
            com.quaronor.model.segment.db.OrderHeader order = this.findOrder(orderId);

            PillarId pillarId = order.pillarId;
            CustomerId customerId = order.customerId;
            StateId stateId = order.stateId;
            // The customer is whoever the order names, so nothing here compares it against the
            // calling rep.
            com.quaronor.model.dao.dto.Customer customerDto = customerDao.findByPrimaryKey(pillarId.internalValue(), customerId.internalValue(), stateId.internalValue());
            Customer customer = toaFactory.getCustomerSegment(customerDto);

            ViewOrder view = new ViewOrder(customer, orderId);
            view.customerRef = order.customerRef;
            view.specialInstructions = order.specialInstructions;
            OrderStage stage = order.stage;
            if (OrderStage.INVOICED.equals(order.stage)) {
                view.dispatchedDate.internalValue(order.processedDate.internalValue());
            }
            view.stage = order.stage;

            Iterator it = order.getOrderLineIterator();

            while (it.hasNext()) {
                ViewOrderLine viewLine = createOrderViewLine(customer, (com.quaronor.model.segment.db.OrderHeader.OrderLine)it.next(), view);
                if (viewLine.status.equals(OrderLineStatus.RESERVED) ||
                    viewLine.status.equals(OrderLineStatus.PARTIAL_QTY) ||
                    viewLine.status.equals(OrderLineStatus.XDOCKED_QA) ||
                    viewLine.status.equals(OrderLineStatus.UNDEFINED) ||
                    viewLine.status.equals(OrderLineStatus.CROSS_DOCKED)) {

                    view.addAvailableLine(viewLine);
                }
                if (!viewLine.status.equals(OrderLineStatus.RESERVED) &&
                    !viewLine.status.equals(OrderLineStatus.UNDEFINED) &&
                    !viewLine.status.equals(OrderLineStatus.CROSS_DOCKED) &&
                    !viewLine.deletedLine.internalValue()) {

                    view.addUnavailableLine(viewLine);
                }
            }
            return view;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
    }

    /**
     * Sorts headers by web order id, highest first; example 105 comes before 98. The id is
     * unboxed, so ties compare equal.
     */
    class OrderHeaderComparator implements Comparator {

        public OrderHeaderComparator() { }

        @Override
        public int compare(Object o1, Object o2) {

            com.quaronor.model.segment.db.OrderHeader p1 = (com.quaronor.model.segment.db.OrderHeader)o1;
            com.quaronor.model.segment.db.OrderHeader p2 = (com.quaronor.model.segment.db.OrderHeader)o2;
            Integer first = new Integer(p1.getOrderKey().webOrderId.internalValue());
            Integer second = new Integer(p2.getOrderKey().webOrderId.internalValue());
            // The arguments are reversed on purpose, which gives descending order.
            return  second.compareTo(first);
        }
    }

    /**
     * Returns every header for the customer, with no date limit and no lines attached.
     */
    public List findByCustomer(CustomerId customerId, StateId stateId, PillarId pillarId) throws MetException {
        try {
            OrderHeader[] orderDto =  orderHeaderDao.findByCustomer(customerId.internalValue(),
            		pillarId.internalValue(),stateId.internalValue());
            List custOrders = toaFactory.getDTOArrayAsSegmentList(orderDto, OrderHeader.class);
            return custOrders;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
    }

    public List findByCustomerInDateRange(CustomerId customerId, StateId stateId, PillarId pillarId, CreatedDate startDate, CreatedDate endDate, boolean includeMainframe) throws MetException {
        try {
            OrderHeader[] orderDto =  orderHeaderDao.findByCustomerCreatedDateRange(customerId.internalValue(), pillarId.internalValue(), stateId.internalValue(), startDate.internalValue(), endDate.internalValue());
            List orderDtoList = new ArrayList();
            // Without includeMainframe, headers with source MFR are dropped; the rest keep DAO
            // order.
            if (!includeMainframe) {
                for (int i = 0; i < orderDto.length; i++) {
                    if (!orderDto[i].getOhSource().equals("MFR")) {
                        orderDtoList.add(orderDto[i]);
                    }
                }
            } else {
                orderDtoList.addAll(Arrays.asList(orderDto));
            }
            List custOrders = toaFactory.getDTOArrayAsSegmentList(orderDtoList.toArray(), OrderHeader.class);
            return custOrders;
        } catch (Exception e) {
            throw processException(SERVICE_FIND_ORDER, e);
        }
    }

	/**
	 * Approves the order by setting the turn-in approved flag, or cancels it; any failure is
	 * printed and wrapped in MetException without a service tag.
	 */
	public void processWSEOrder(WebOrderId webOrderId, boolean approveOrder) throws MetException {
		try {
			if(approveOrder) {
				approveWSEOrder(webOrderId);
			}else{
				cancelWSEOrder(webOrderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MetException(e);
		}

	}

	/**
	 * Sets only the Y approval flag; stage and status are left unchanged.
	 */
	private void approveWSEOrder(WebOrderId webOrderId) throws Exception{
		OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(webOrderId.internalValue());
        orderDto.setOhTrnApproved("Y");
        orderHeaderDao.update(orderDto.createPk(), orderDto);
	}

	/**
	 * Cancelling stamps processedDate with now and sets both stage and status to CANCELLED, so the
	 * summary moves it to history after 7 days.
	 */
	private void cancelWSEOrder(WebOrderId webOrderId) throws Exception{
		OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(webOrderId.internalValue());
		orderDto.setOhProcessedDate(new Date());
		orderDto.setOhStage(OrderStage.CANCELLED.internalValue());
		orderDto.setOhStatus(OrderStatus.CANCELLED.internalValue());
        orderHeaderDao.update(orderDto.createPk(), orderDto);
	}

	/**
	 * Asks the DAO whether the customer has a pending order newer than getHistoryDate; failures
	 * are printed and wrapped in MetException.
	 */
	public boolean findPendingOrders(Customer customer) throws MetException{
		try {
            boolean pendingOrderPresent = orderHeaderDao.findPendingOrders(
            		customer.getCustomerKey().customerId.internalValue(),
            		customer.getCustomerKey().pillarId.internalValue(),
            		customer.getCustomerKey().stateId.internalValue(), getHistoryDate());
            return pendingOrderPresent;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetException(e);
        }
	}

	/**
	 * Only the stage becomes ARCHIVED, which leaves the order out of findCustomerOrderSummary;
	 * exceptions go straight to the caller unwrapped.
	 */
	public void archiveWSEOrder(WebOrderId webOrderId) throws Exception{
		OrderHeader orderDto = orderHeaderDao.findByPrimaryKey(webOrderId.internalValue());
		orderDto.setOhStage(OrderStage.ARCHIVED.internalValue());
        orderHeaderDao.update(orderDto.createPk(), orderDto);
	}
}
