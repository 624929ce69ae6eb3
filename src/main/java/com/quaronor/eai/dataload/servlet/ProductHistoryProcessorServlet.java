/*
 * Starts the product history processor once at initialisation, schedules it for a configured time
 * of day, and serves a small password-gated status page. init validates the init parameters,
 * creates any missing pid, log and processed-orders files, and turns RUNTIME into today's date at
 * that hour and minute. It then starts the processor and registers it with the shared Scheduler.
 * Requests flow from doGet to showLogin or login, and from login to showLogs or showError; the
 * status page reads the fields init filled and the processor's static counters.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.eai.dataload.ProductHistoryProcessor;
import com.quaronor.util.scheduler.Schedule;
import com.quaronor.util.scheduler.Scheduler;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * <p><strong>Class</strong>			: ProductHistoryProcessorServlet</p>
 * <p><strong>Description</strong>	: Starts and schedules the product history processor and shows its status after login</p>
 */
public class ProductHistoryProcessorServlet extends HttpServlet
{
	  /**
	   * Names of the servlet init parameters read by init and showLogin.
	   */
	  public static final String USER = "USER";
	  public static final String PASS = "PASS";
	  public static final String RUNTIME = "RUNTIME";
	  public static final String PID_FILE = "PID_FILE";
	  public static final String LOG_FILE = "LOG_FILE";
	  public static final String PROCESSED_ORDERS_LOG_FILE = "PROCESSED_ORDERS_LOG_FILE";
	  public static final String RESTART_FILE = "RESTART_FILE";
	  public static final String PILLAR_ID="PILLAR_ID";

	  /**
	   * Pattern for RUNTIME: 24-hour hours and minutes, such as "02:30" or "23:05".
	   */
	  public static final String TIME_FORMAT = "HH:mm";

	  private String username;
	  private String password;
	  private Date runtime;
	  private String pidFile;
	  private String logFile;
	  private String processedOrdersLogFile;
	  private String restartFile;
	  private String pillarId;

	  /**
	   * Static, so one processor is shared by every instance of this servlet in the class loader;
	   * showLogs uses it only to check that start-up got this far.
	   */
	  private static ProductHistoryProcessor phpThread;
	  private long lastModified = -1L;

	  /**
	   * Set near the end of a successful init and shown on the status page.
	   */
	  private Date startedAt;

	  /**
	   * Static guard set only after every step of init succeeds, so a failed init can run again,
	   * while any init after a success returns at once.
	   */
	  private static boolean alreadyInitialised = false;

	  public ProductHistoryProcessorServlet()
	  {
	  }

	  public void doGet(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException
	  {
	    String reqUsername = req.getParameter("username");
	    String reqPassword = req.getParameter("password");

	    // When both parameters are present the credentials are checked, and when neither is
	    // present the form is shown; a request carrying only one of them gets an empty response.
	    if ( (reqUsername != null) && (reqPassword != null))
	    {
	      login(req, resp);
	    }
	    else if ( (reqUsername == null) && (reqPassword == null))
	    {
	      showLogin(req, resp);
	    }
	  }

	  public void doPost(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException
	  {
	    // POST is routed through doGet so the submitted login form reaches login.
	    doGet(req, resp);
	  }

	  // show login form to user
	  private void showLogin(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException
	  {
	    // Read on every display; the form posts back to the path built from this value and
	    // "/phist".
	    pillarId=getInitParameter(PILLAR_ID);
	    PrintWriter out = resp.getWriter();
	    out.println("<html><body>");

	    out.println("<html>");
	    out.println("<body>");
	    out.println("<form method='POST' action='/"+pillarId+"/phist' >");
	    out.println("<table>");
	    out.println("<tr>");
	    out.println("<td>Username:</td>");
	    out.println("<td><input type='text' name='username'></td>");
	    out.println("</tr>");
	    out.println("<tr>");
	    out.println("<td>Password:</td>");
	    out.println("<td><input type='password' name='password'></td>");
	    out.println("<td><input type='submit' value='Go!'></td>");
	    out.println("</tr>");
	    out.println("</form>");
	    out.println("</body>");
	    out.println("</html>");
	    out.flush();
	  }

	  // check login
	  private void login(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException
	  {
	    String reqUsername = req.getParameter("username");
	    String reqPassword = req.getParameter("password");

	    // Both values must match the USER and PASS init parameters exactly, case included;
	    // anything else gets the error page.
	    if ( (reqUsername != null) && this.username.equals(reqUsername) &&
	        (reqPassword != null) && this.password.equals(reqPassword))
	    {
	      showLogs(req, resp);
	    }
	    else
	    {
	      showError(req, resp);
	    }
	  }

	  // show logs to user
	  private void showLogs(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException
	  {
	    PrintWriter out = resp.getWriter();
	    out.println("<html>");
	    out.println("<body><h2>Welcome to the Product History Processor: "+new Date()+"</h2>");
	    out.println("This instance was started at: "+this.startedAt+"<br>");

	    out.println("ENVIRONMENT VARS:<br>");
	    out.println("Original Runtime=" + this.runtime +"<br>");
	    out.println("Log File=" + this.logFile + "<br>");
	    out.println("Processed Orders Log File=" + this.processedOrdersLogFile + "<br>");
	    out.println("Pid File=" + this.pidFile + "<br><br>");

	    // The counters come from static methods of ProductHistoryProcessor and are shown only once
	    // init has assigned the processor.
	    if(phpThread != null){
	    	out.println("<br>Total Orders Processed="+ProductHistoryProcessor.getOrdersProcessed());
	    	out.println("<br>Last Processed Order Date="+ProductHistoryProcessor.getLastProcessedDateTime());
	    	out.println("<br>Last Processed Order="+ProductHistoryProcessor.getLastProcessedOrder());
	    }
	    out.println("</body>");
	    out.println("</html>");
	    out.flush();
	  }

	  // Error to user
	  private void showError(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException
	  {
	    PrintWriter out = resp.getWriter();
	    out.println("<html><body>");

	    // The same message is shown whether the username or the password was wrong.
	    out.println("You are not authorised to view this content!!!");
	    out.println("</body>");
	    out.println("</html>");
	    out.flush();
	  }

	  /**
	   * Turns an "HH:mm" string into a Date for today at that hour and minute and stores it in
	   * runtime; null or empty input throws.
	   */
	  private void setRuntime(String time)
	    throws Exception
	  {
	    if ( (time != null) && (time.length() > 0))
	    {
	      SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);
	      // Non-lenient parsing rejects out-of-range values such as "25:00" or "10:75" with a
	      // ParseException instead of rolling them over.
	      timeFormat.setLenient(false);
	      Date runTime = timeFormat.parse(time);

	      Calendar tmpCal = Calendar.getInstance();
	      tmpCal.setTime(runTime);

	      // A fresh calendar holds the current date and time, and only hour and minute are
	      // replaced. For "02:30" read at 14:10:42, the result is today at 02:30:42, with the
	      // milliseconds also kept from now, even though that moment has passed.
	      Calendar runtimeCal = Calendar.getInstance();
	      runtimeCal.set(Calendar.HOUR_OF_DAY, tmpCal.get(Calendar.HOUR_OF_DAY));
	      runtimeCal.set(Calendar.MINUTE, tmpCal.get(Calendar.MINUTE));

	      runtime = runtimeCal.getTime();
	    }
	    else
	    {
	      // Reached only for null or empty input; a malformed non-empty value fails in parse
	      // above.
	      throw new Exception("RUNTIME parameter must be in format " +
	                          TIME_FORMAT +
	                          "!!!");
	    }
	  }

	  public void init()
	    throws ServletException
	  {
	    // Returns before reading any parameter, so an init after a successful one leaves this
	    // instance's fields unset.
	    if (alreadyInitialised) return;
	    try{
		    super.init();

		    this.username = getInitParameter(USER);
		    this.password = getInitParameter(PASS);

		    // USER and PASS must both be non-blank; the first missing one is reported and stops
		    // init before any file is touched.
		    if ( (this.username == null) || this.username.trim().equals(""))
		    {
		      throw new ServletException(
		        "Failed to initialise 'ProductHistoryProcessorServlet'. Config variable 'USER' is missing or is not a valid String value!");
		    }
		    else if ( (this.password == null) || this.password.trim().equals(""))
		    {
		      throw new ServletException(
		        "Failed to initialise 'ProductHistoryProcessorServlet'. Config variable 'PASS' is missing or is not a valid String value!");
		    }//if

		    this.pidFile = getInitParameter(PID_FILE);
		    if ( (this.pidFile == null) || this.pidFile.trim().equals(""))
		    {
		      throw new ServletException(
		        "Failed to initialise 'ProductHistoryProcessorServlet'. Config variable 'PID_FILE' is missing or is not a valid String value!");
		    }//if

		    // A missing file is created empty and an existing one is left unchanged; createNewFile
		    // throws an IOException if the parent directory is absent, and init wraps that below.
		    File pidFileHandle = new File(pidFile);

		    if(pidFileHandle != null  && !pidFileHandle.exists()  ){
		    	pidFileHandle.createNewFile();
		    	System.out.println("Created Initial PidFile="+pidFileHandle.getAbsolutePath());
		    }

		    System.out.println("PidFile="+pidFileHandle.getAbsolutePath());

		    this.logFile = getInitParameter(LOG_FILE);
		    if ( (this.logFile == null) || this.logFile.trim().equals(""))
		    {
		      throw new ServletException(
		        "Failed to initialise 'ProductHistoryProcessorServlet'. Config variable 'LOG_FILE' is missing or is not a valid String value!");
		    }//if

		    File logFileHandle = new File(logFile);

		    if(logFileHandle != null  && !logFileHandle.exists()  ){
		    	logFileHandle.createNewFile();
		    	System.out.println("Created Initial LogFile="+logFileHandle.getAbsolutePath());
		    }

		    System.out.println("LogFile="+logFileHandle.getAbsolutePath());

		    this.processedOrdersLogFile = getInitParameter(PROCESSED_ORDERS_LOG_FILE);
		    if ( (this.processedOrdersLogFile == null) || this.processedOrdersLogFile.trim().equals(""))
		    {
		      throw new ServletException(
		        "Failed to initialise 'ProductHistoryProcessorServlet'. Config variable 'PROCESSED_ORDERS_LOG_FILE' is missing or is not a valid String value!");
		    }//if

		    File processedOrdersLogFileHandle = new File(processedOrdersLogFile);

		    if(processedOrdersLogFileHandle != null  && !processedOrdersLogFileHandle.exists()  ){
		    	processedOrdersLogFileHandle.createNewFile();
		    	System.out.println("Created Initial ProcessedOrdersLogFile="+processedOrdersLogFileHandle.getAbsolutePath());
		    }

		    System.out.println("ProcessedOrdersLogFile="+processedOrdersLogFileHandle.getAbsolutePath());

		    // Unlike the other paths, RESTART_FILE is not checked, so it may be null when passed
		    // on.
		    this.restartFile = getInitParameter(RESTART_FILE);

		    String sRuntime = getInitParameter(RUNTIME);
		    // Runs after the files are prepared, so a bad RUNTIME fails init after those files
		    // already exist.
		    setRuntime(sRuntime);

			// The processor is started first, then the same object becomes the task of a schedule
			// named "ProductHistoryProcessor" that starts at runtime.
			phpThread = ProductHistoryProcessor.getInstance(pidFile,logFile,processedOrdersLogFile,restartFile);
			phpThread.start();

		    Schedule phpSchedule = new Schedule(this.runtime, 5, "ProductHistoryProcessor");
		    phpSchedule.addTask(phpThread);
		    Scheduler.getInstance().registerSchedule(phpSchedule);

		    this.startedAt = new Date();
		    alreadyInitialised = true;
    	}catch(Exception e){
    		// Every failure, including the ServletExceptions thrown above, is wrapped again, so
    		// the original message sits in the cause chain.
    		throw new ServletException(e);
    	}
  }
}
