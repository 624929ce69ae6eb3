/*
 * Exercises the supplier-rep customer search and log-in, and the plain customer look-ups, against
 * one shared database that database() fills once before all tests. Each seeded retailer trips one
 * rule: C1 passes everything, C2 sits in a major group that blocks turn-ins, C3 has a blocking
 * profile and C4 does not trade. Results are read through ids or codes, which flatten lists into a
 * bracketed string so one assertEquals checks both the content and the order.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.message.MessageBase;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.SearchPattern;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerMailbox;
import com.quaronor.service.ServiceResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** A supplier rep finding retailers and logging in as one; the customer look-ups under it (CustomerService). */
class SupplierRepCustomerServiceTest {

    static final PillarId ALM = new PillarId("ALM");
    static final StateId VIC = new StateId("2");

    @BeforeAll
    static void database() throws Exception {
        // Recreates the schema before seeding; every row below is in pillar ALM and state 2,
        // matching ALM and VIC, and only C1 gets a mailbox row.
        ServiceDb.fresh();
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            s.execute("INSERT INTO CUSTOMER (CU_PILLAR_ID, CU_CUSTOMER_ID, CU_STATE_ID, CU_NAME, CU_SUBURB, CU_MAJOR_GROUP_ID, CU_BRANCH_ID, CU_TRADING_TYPE) VALUES "
                    + "('ALM', 'C1', '2', 'Smith Liquor', 'Carlton', '101', '10', 'Y'), ('ALM', 'C2', '2', 'Smith Bottle', 'Carlton', '102', '10', 'Y'), "
                    + "('ALM', 'C3', '2', 'Jones Cellar', 'Carlton', '101', '10', 'Y'), ('ALM', 'C4', '2', 'Old Pub', 'Fitzroy', '101', '10', 'N')");
            s.execute("INSERT INTO CUSTOMER_PROFILE (CP_PILLAR_ID, CP_CUSTOMER_ID, CP_STATE_ID, CP_BLOCK_TURNIN_FLAG) VALUES "
                    + "('ALM', 'C1', '2', 'N'), ('ALM', 'C2', '2', 'N'), ('ALM', 'C3', '2', 'Y'), ('ALM', 'C4', '2', 'N')");
            s.execute("INSERT INTO MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME, MG_BLOCK_TURNIN_FLAG) VALUES "
                    + "('ALM', '101', '2', 'Hotels', 'N'), ('ALM', '102', '2', 'Clubs', 'Y')");
            s.execute("INSERT INTO BRANCH (BR_BRANCH_ID, BR_PILLAR_ID, BR_STATE_ID, BR_BUSINESS_ID) VALUES ('10', 'ALM', '2', 'ALC')");
            s.execute("INSERT INTO CUSTOMER_MAILBOX VALUES ('ALM', 'C1', '2', 'MB1', 'secret')");
        }
    }

    /**
     * Maps Customer rows to their ids; List.toString renders them as, for example, [C4, C1],
     * keeping the order the service returned.
     */
    private static String ids(List customers) {
        List out = new ArrayList();
        for (Iterator it = customers.iterator(); it.hasNext();) out.add(((Customer) it.next()).customerId.getAsText());
        return out.toString();
    }

    /**
     * Flattens the message codes of a ServiceResult the same way, so a failed log-in is checked by
     * its codes alone.
     */
    private static String codes(ServiceResult r) {
        List out = new ArrayList();
        for (Iterator it = r.getMessages().iterator(); it.hasNext();) out.add(((MessageBase) it.next()).getCode());
        return out.toString();
    }

    @Test
    void searchesHideRetailersWhoseProfileOrMajorGroupBlocksTurnIns() {
        SupplierRepCustomerService service = new SupplierRepCustomerService();
        // "smith" matches C1 and C2 whatever the case; C2 drops out because its major group 102
        // blocks turn-ins.
        assertEquals("[C1]", ids(service.findCustomersByName(ALM, VIC, new SearchPattern("smith"))));
        // "CARL" matches the suburb Carlton of C1, C2 and C3; C2 is hidden by its major group and
        // C3 by its profile.
        assertEquals("[C1]", ids(service.findCustomersBySuburb(ALM, VIC, new SearchPattern("CARL"))));
        // Major group 101 holds C1, C3 and C4; C3 is hidden by its profile, while C4 stays
        // although it does not trade, so these searches do not filter on trading type.
        assertEquals("[C4, C1]", ids(service.findCustomersByMjrGrp(ALM, VIC, new SearchPattern("101"))));
        assertEquals("[C4, C1]", ids(service.findCustomersByMjrGrp(ALM, VIC, new SearchPattern("Hotels"))), "by major group name");
    }

    @Test
    void aRetailerWithoutProfileIsLeftOutNotTheWholeList() throws Exception {
        // C5 gets no CUSTOMER_PROFILE row and C6 does; only C5 may drop out. The rows stay in the
        // shared database, but none of the other tests' patterns match them.
        ServiceDb.sql("INSERT INTO MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME, MG_BLOCK_TURNIN_FLAG) VALUES ('ALM', '103', '2', 'Bars', 'N')",
                "INSERT INTO CUSTOMER (CU_PILLAR_ID, CU_CUSTOMER_ID, CU_STATE_ID, CU_NAME, CU_SUBURB, CU_MAJOR_GROUP_ID, CU_BRANCH_ID, CU_TRADING_TYPE) VALUES "
                + "('ALM', 'C5', '2', 'Brown Cellars', 'Brunswick', '103', '10', 'Y'), ('ALM', 'C6', '2', 'Brown Bottle', 'Brunswick', '103', '10', 'Y')",
                "INSERT INTO CUSTOMER_PROFILE (CP_PILLAR_ID, CP_CUSTOMER_ID, CP_STATE_ID, CP_BLOCK_TURNIN_FLAG) VALUES ('ALM', 'C6', '2', 'N')");
        assertEquals("[C6]", ids(new SupplierRepCustomerService().findCustomersByName(ALM, VIC, new SearchPattern("brown"))));
    }

    @Test
    void repLogsInAsTradingRetailerOnly() throws Exception {
        SupplierRepCustomerService service = new SupplierRepCustomerService();
        // C1 passes every check, so the result carries the Customer as its first object, filled in
        // with the business of its branch.
        ServiceResult ok = service.loginRepAsCustomer(ALM, new CustomerId("C1"), VIC, new SupplierId("S1"));
        assertTrue(ok.isOk());
        Customer customer = (Customer) ok.getObjects().get(0);
        assertEquals("ALC", customer.businessId.getAsText(), "business of the customer's branch");
        assertEquals("Hotels", service.findCustomerMajorGroup(customer).name.getAsText());

        // C3's blocking profile is reported as an invalid log-in, not a separate code; these
        // failing calls pass a null supplier id.
        assertEquals("[" + MessageCodes.LOGIN_INVALID + "]", codes(service.loginRepAsCustomer(ALM, new CustomerId("C3"), VIC, null)));
        // C4 exists and is not blocked but trades as 'N', which gives its own code.
        assertEquals("[" + MessageCodes.NON_TRADING_CUSTOMER + "]", codes(service.loginRepAsCustomer(ALM, new CustomerId("C4"), VIC, null)));
        // An unknown customer gets the same code as a blocked one.
        assertEquals("[" + MessageCodes.LOGIN_INVALID + "]", codes(service.loginRepAsCustomer(ALM, new CustomerId("C9"), VIC, null)));
    }

    @Test
    void customerMailboxAndLookUps() throws Exception {
        CustomerService service = new CustomerService();
        Customer c1 = service.findCustomer(ALM, new CustomerId("C1"), VIC);
        assertEquals("Smith Liquor", c1.name.getAsText());
        // C1's profile flag is 'N', read back as false.
        assertFalse(service.findCustomerProfile(ALM, VIC, new CustomerId("C1")).blockTurninFlag.internalValue());
        CustomerMailbox mailbox = service.findCustomerMailbox(c1);
        assertEquals("MB1", mailbox.mailboxId.internalValue());
        assertEquals("secret", mailbox.mailboxPassword.internalValue());
        // C2 has no CUSTOMER_MAILBOX row, so the look-up returns null; an unknown customer also
        // returns null from findCustomer.
        assertNull(service.findCustomerMailbox(service.findCustomer(ALM, new CustomerId("C2"), VIC)));
        assertNull(service.findCustomer(ALM, new CustomerId("C9"), VIC));
    }
}
