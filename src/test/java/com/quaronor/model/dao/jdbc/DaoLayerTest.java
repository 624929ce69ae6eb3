/*
 * Runs the DAO layer against one H2 database in SQL Server mode that every test in the class
 * shares. The database is set up once before all tests. DAOs come from the factory either with a
 * connection of their own or with one the caller supplies. Each test uses keys that no other test
 * uses, so rows left behind by another test cannot change its counts, whatever order JUnit runs
 * them in.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.config.Config;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The data access layer as the loaders use it: DAOs from FirestormDAOFactory on a fresh H2 database reached
 * through the SQL Server stand-in driver (Config.JDBC_URL pointed at a temp folder before the first connection).
 */
class DaoLayerTest {

    @TempDir
    static Path dir;
    /**
     * Shared by all tests and set once in database(). The cast is needed because getDAOFactory is
     * asked for the class rather than returning the concrete factory type.
     */
    static FirestormDAOFactory factory;

    @BeforeAll
    static void database() throws Exception {
        // MODE=MSSQLServer makes H2 accept SQL Server syntax. The db file lies in the temp folder,
        // so every test of the class reads and writes the same database.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + dir.resolve("db") + ";MODE=MSSQLServer";
        factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
    }

    /**
     * Builds an unsaved customer with its pillar, id, state and branch set and a name derived from
     * the id. For example, id C1 gives "Name C1", which the first test reads back.
     */
    private static Customer customer(String pillar, String id, String state, String branch) {
        Customer c = new Customer();
        c.setCuPillarId(pillar);
        c.setCuCustomerId(id);
        c.setCuStateId(state);
        c.setCuBranchId(branch);
        c.setCuName("Name " + id);
        return c;
    }

    @Test
    void insertFindUpdateDelete() throws Exception {
        CustomerDao dao = (CustomerDao) factory.getFirestormDAO(CustomerDao.class);
        Customer c = customer("ALM", "C1", "2", "10");
        // A numeric column is set before the insert to check that an int survives the trip to the
        // database and back.
        c.setCuAdminFeePerCarton(35);
        dao.insert(c);
        Customer found = dao.findByPrimaryKey(c.createPk());
        assertEquals("Name C1", found.getCuName());
        assertEquals(35, found.getCuAdminFeePerCarton());
        // count by primary key gives 1 while the row exists and 0 once it is deleted.
        assertEquals(1, dao.count(c.createPk()));

        c.setCuName("Renamed");
        // update takes the key apart from the values. Here the key is unchanged and only the name
        // differs.
        dao.update(c.createPk(), c);
        assertEquals("Renamed", dao.findByPrimaryKey(c.createPk()).getCuName());

        dao.delete(c.createPk());
        // A missing row gives null from findByPrimaryKey, not an exception.
        assertNull(dao.findByPrimaryKey(c.createPk()));
        assertEquals(0, dao.count(c.createPk()));
    }

    @Test
    void headerScopeFindersReturnJustTheirRows() throws Exception {
        CustomerDao dao = (CustomerDao) factory.getFirestormDAO(CustomerDao.class);
        // Pillars CCC and CSD appear in no other test, so the finders below see only these four
        // rows.
        dao.insert(customer("CCC", "S1", "2", "10"));
        dao.insert(customer("CCC", "S2", "3", "20"));
        dao.insert(customer("CCC", "S3", "3", "21"));
        dao.insert(customer("CSD", "S4", "3", "20"));

        // S4 shares state 3 and branch 20 with the others but is left out by its pillar CSD.
        assertEquals(3, dao.findAllByPillar("CCC").length);
        Customer[] state = dao.findAllByPillarAndState("CCC", "3");
        assertEquals(2, state.length);
        // The test fixes S2 before S3, which is both their insert order and their id order.
        assertEquals("S2", state[0].getCuCustomerId());
        assertEquals("S3", state[1].getCuCustomerId());
        Customer[] branch = dao.findAllByPillarAndBranch("CCC", "20");
        assertEquals(1, branch.length);
        // Branch 20 matches S2 and S4, but only S2 is in pillar CCC.
        assertEquals("S2", branch[0].getCuCustomerId());
    }

    @Test
    void callersConnectionIsLeftToTheCaller() throws Exception {
        MajorGroup rolledBack = new MajorGroup();
        rolledBack.setMgPillarId("ALM");
        rolledBack.setMgMajorGrpId("R");
        rolledBack.setMgStateId("2");
        MajorGroup committed = new MajorGroup();
        committed.setMgPillarId("ALM");
        committed.setMgMajorGrpId("C");
        committed.setMgStateId("2");

        // The test owns this connection and turns auto-commit off, so a DAO built on it must
        // neither commit nor close it.
        Connection conn = ResourceManager.getCursorConnection();
        conn.setAutoCommit(false);
        MajorGroupDao txDao = (MajorGroupDao) factory.getFirestormDAO(MajorGroupDao.class, conn);
        txDao.insert(rolledBack);
        // The same connection sees its own insert before any commit.
        assertNotNull(txDao.findByPrimaryKey(rolledBack.createPk()));
        // The rollback removes R. The later insert of C runs in a new transaction, which commit
        // makes lasting.
        conn.rollback();
        txDao.insert(committed);
        conn.commit();
        // Checks that the DAO left the connection open, because closing it is the caller's job.
        assertFalse(conn.isClosed());
        conn.close();

        // A DAO built without a connection reads through its own, so it sees only committed rows:
        // C but not R.
        MajorGroupDao dao = (MajorGroupDao) factory.getFirestormDAO(MajorGroupDao.class);
        assertNull(dao.findByPrimaryKey(rolledBack.createPk()));
        assertNotNull(dao.findByPrimaryKey(committed.createPk()));
    }

    @Test
    void segmentToDtoAndBackKeepsEveryValue() throws Exception {
        // Only the mapping between segment and DTO is tested here. No row is written to the
        // database.
        TOAFactory toa = new TOAFactory();
        com.quaronor.model.segment.db.Customer seg = new com.quaronor.model.segment.db.Customer(
                PillarId.ALM, new CustomerId("C9"), StateId.VIC);
        seg.branchId.setAsText("10");
        seg.name.setAsText("Corner Store");
        seg.showPricing.setAsText("Y");
        seg.accStopFlag.setAsText("N");
        // The text "125" must arrive in the DTO as the int 125.
        seg.deliveryFeePerCarton.setAsText("125");

        Customer dto = toa.getCustomerDTO(seg);
        assertEquals("ALM", dto.getCuPillarId());
        assertEquals("C9", dto.getCuCustomerId());
        assertEquals("Y", dto.getCuShowPricing());
        assertEquals(125, dto.getCuDeliveryFeePerCarton());
        // Converts the DTO back into a segment of the matching class. Equal toShortString output
        // is the test's check that every value came back.
        List back = toa.getDTOArrayAsSegmentList(new Object[] {dto}, Customer.class);
        assertEquals(seg.toShortString(), ((com.quaronor.model.segment.db.Customer) back.get(0)).toShortString());

        // a member stored under another name (majorGroupId is MG_MAJOR_GRP_ID)
        com.quaronor.model.segment.db.MajorGroup mg = new com.quaronor.model.segment.db.MajorGroup(
                PillarId.ALM, new MajorGroupId("77"), StateId.VIC);
        mg.name.setAsText("Group");
        MajorGroup mgDto = toa.getMajorGroupDTO(mg);
        assertEquals("77", mgDto.getMgMajorGrpId());
        // A MajorGroup[] is passed where an Object[] is taken, which Java's array covariance
        // allows.
        Object mgBack = toa.getDTOArrayAsSegmentList(new MajorGroup[] {mgDto}, MajorGroup.class).get(0);
        assertEquals(mg.toShortString(), ((com.quaronor.model.segment.db.MajorGroup) mgBack).toShortString());
    }

    @Test
    void schemaAndSqlServerStatementsRunOnTheStandIn() throws Exception {
        try (Connection conn = ResourceManager.getConnection(); Statement s = conn.createStatement()) {
            // 31 is a lower bound, so the schema can gain tables without failing the test. The
            // message shows the actual count.
            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'DBO'");
            rs.next();
            assertTrue(rs.getInt(1) >= 31, "tables in DBO: " + rs.getInt(1));

            s.execute("CREATE TABLE STANDIN_CHECK_TEMP (SS_STATE_ID VARCHAR(10))");
            // WITH FILLFACTOR, sp_rename, UPDATE STATISTICS and the table.index form of DROP INDEX
            // are SQL Server forms, and each must run without error here.
            s.executeUpdate("CREATE UNIQUE INDEX STANDIN_CHECK_IDX ON DBO.STANDIN_CHECK_TEMP(SS_STATE_ID) WITH FILLFACTOR = 70");
            s.executeUpdate("INSERT INTO STANDIN_CHECK_TEMP VALUES ('2')");
            s.executeUpdate("EXEC sp_rename 'STANDIN_CHECK_TEMP', 'STANDIN_CHECK'");
            s.executeUpdate("UPDATE STATISTICS STANDIN_CHECK");
            // The row is read under the new name, which shows the rename really moved the table
            // and its data.
            rs = s.executeQuery("SELECT SS_STATE_ID FROM DBO.STANDIN_CHECK");
            assertTrue(rs.next());
            assertEquals("2", rs.getString(1));
            // The index is dropped under the renamed table, which shows that the index moved with
            // it.
            s.executeUpdate("DROP INDEX DBO.STANDIN_CHECK.STANDIN_CHECK_IDX");
        }
    }
}
