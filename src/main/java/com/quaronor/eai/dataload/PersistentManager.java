/*
 * Inserts supplier segments, converted to DTOs by TOAFactory, through lazily created DAOs, and
 * truncates their tables. Each DAO is cached on first use. It is bound to conn when conn is set at
 * that moment, and otherwise obtained from the factory without a connection. persistSegment counts
 * inserts in connCount and commits and closes conn once the count passes COMMIT_BUFFER_SIZE.
 * flushBuffer commits and closes conn at the end if any inserts were counted.
 */
package com.quaronor.eai.dataload;

import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.exception.DAOException;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dao.SupplierLo40Dao;
import com.quaronor.model.dao.dao.SupplierPerformanceDao;
import com.quaronor.model.dao.exceptions.DaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.segment.db.SupplierLo40;
import com.quaronor.model.segment.db.SupplierPerformance;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Class for handling the persistence of segment objects to the DB using Dao
 */
public class PersistentManager {
	
	private FirestormDAOFactory daoFactory;
	private TOAFactory toaFactory = new TOAFactory();
	private SupplierLo40Dao supplierLo40Dao;
	private SupplierPerformanceDao supplierPerformanceDao;
	private Connection conn;
	/**
	 * Number of inserts made through persistSegment; it is compared against COMMIT_BUFFER_SIZE and
	 * checked by flushBuffer, and it is not reset in this class.
	 */
	private long connCount;
	/**
	 * The check uses >, so the commit happens on insert 1001, not 1000.
	 */
	private static final int COMMIT_BUFFER_SIZE = 1000;
	
	/**
	 * @throws DAOException if the DAO factory cannot be obtained
	 */
	public PersistentManager() throws DAOException {
		super();

			this.daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
	}

	public static void main(String[] args) {

	}
	
	
	//Commits the records stored in this connection buffer and closes
	public void flushBuffer() {
		try 
		{
			if (conn!= null && !conn.isClosed()) {
				if (connCount>0){
					conn.commit();
					conn.close();
				}
			}
		} catch (SQLException e) 
		{
			Log.error(this, "Fail to commit/close the connection" +e.getMessage());
		}
	}

	/**
	 * Truncate table
	 */
	public boolean truncate(Class className) {
		
		boolean truncateSuccess = false;
		
		try 
		{

			if (SupplierLo40Dao.class.equals(className))
			{

				if (this.supplierLo40Dao == null)
				{
					this.supplierLo40Dao = (SupplierLo40Dao) daoFactory.getFirestormDAO(SupplierLo40Dao.class);
				}
								
				this.supplierLo40Dao.truncate();
								
				truncateSuccess = true; 
			} 
			else if (SupplierPerformanceDao.class.equals(className))
			{
				if (this.supplierPerformanceDao == null)
				{
					this.supplierPerformanceDao = (SupplierPerformanceDao) daoFactory.getFirestormDAO(SupplierPerformanceDao.class);
				}

				this.supplierPerformanceDao.truncate();

				truncateSuccess = true; 
			}
		
			
		} 
		catch (DAOException d) 
		{
			Log.error(this,"Failed to object Dao for " + className.getName() + ". " + d.getMessage());
		}  catch (DaoException d2) {
			Log.error(this,"Failed to truncate " + className.getName() + " table. " + d2.getMessage());
		}
		
		return truncateSuccess;
	
	} 
	
	/**
	 * @param segment the segment to persist
	 */
	public boolean persistSegment(Segment segment) 
	{
		
		boolean success = false;
		
		try
		{
			
			// A segment of neither supplier type is not written, and the method returns false.
			if (segment instanceof SupplierLo40)
			{
				if (this.supplierLo40Dao == null && conn!= null)
				{
					this.supplierLo40Dao = (SupplierLo40Dao)daoFactory.getFirestormDAO(SupplierLo40Dao.class,conn);
				}	
				else if (this.supplierLo40Dao == null && conn == null)
				{
					this.supplierLo40Dao = (SupplierLo40Dao) daoFactory.getFirestormDAO(SupplierLo40Dao.class);
				}										
				com.quaronor.model.dao.dto.SupplierLo40 supplierLo40DTO= toaFactory.getSupplierLo40DTO((SupplierLo40) segment);
				this.supplierLo40Dao.insert(supplierLo40DTO);	
				connCount++;
				success = true;
			}
			else if (segment instanceof SupplierPerformance)
			{
				if (this.supplierPerformanceDao == null && conn!= null)
				{
					this.supplierPerformanceDao = (SupplierPerformanceDao)daoFactory.getFirestormDAO(SupplierPerformanceDao.class, conn);
				}	
				else if (this.supplierPerformanceDao == null && conn == null)
				{
					this.supplierPerformanceDao = (SupplierPerformanceDao) daoFactory.getFirestormDAO(SupplierPerformanceDao.class);
				}										
				com.quaronor.model.dao.dto.SupplierPerformance supplierPerformanceDTO= toaFactory.getSupplierPerformanceDTO((SupplierPerformance) segment);
				this.supplierPerformanceDao.insert(supplierPerformanceDTO);
				connCount++;
				success = true;				
			}
			//commit and close once the buffer is full
			if (connCount > COMMIT_BUFFER_SIZE && conn != null && ! conn.isClosed())
			{
					conn.commit();
					conn.close();
			}
		}

		catch (Exception e)
		{
			// On any failure, work already done on conn is committed rather than rolled back and
			// conn is closed; the method then returns false.
			Log.error(this, "Primary error: " + e.getMessage());
			if (conn != null)
			{
				try
				{
						conn.commit();
						conn.close();
				}
				catch(SQLException s)
				{
						Log.error(this, "Secondary error: " + "Fail to commit or close the connection." + s.getMessage());
				}
			}
		}
		return success;
	}
	
}
