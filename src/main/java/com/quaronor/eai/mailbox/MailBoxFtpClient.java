package com.quaronor.eai.mailbox;

import com.quaronor.util.system.Log;
import com.oroinc.net.ftp.FTPClient;
import com.oroinc.net.ftp.FTPFile;
import com.oroinc.net.ftp.FTPReply;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * An abstraction class to handle connections to the Mailbox services facility.
 * NOTE that this class is NOT multithread safe and should be instanced
 * individually when used in MDB, EJB or server side multithreaded services.
 *
 * <b>General Notes on Invoice Download:</b> Invoices are downloaded via a FTP
 * service/mailbox facility.
 * <br>
 * The mailbox for each customer is allocated an unique username and password
 * (This is separate from the store portal username/password, which is unique
 * for each user and is entered in their profile).
 */
public class MailBoxFtpClient
{

    
	/** The ftp object wrapped by this class */
	private FTPClient ftp = null;

	/**
	 * State variable indicating if the connection to the server has been logged
	 * in
	 */
	private boolean isLoggedIn = false;

	/** The latest general exception caught by the instance */
	private String errorString = null;

	/** THe latest error code encourted by the instance */
	private int errorCode = 0;

	/** Connection timeout in milliseconds */
	public static int CONNECT_TIMEOUT = 10000;

	/** Message read timeout in milliseconds */
	public static int READ_TIMEOUT = 60000;

	/**
	 * Default constructor using placeholder connection values
	 */
	protected MailBoxFtpClient() throws Exception {

          // Delegates to the full constructor with these fixed host and account values. It is used
          // by main.
          this("mailbox.example", "MAILBOX_USER_PLACEHOLDER", "MAILBOX_PASSWORD_PLACEHOLDER");
	}

	 /**
     * Constructs an instance of a ftp connection object using the given host,
     * username and password. The control connection uses CONNECT_TIMEOUT as its
     * default timeout. The connection is attempted twice before the failure is
     * rethrown.
     *
     * @param hostName
     *            hostname of the ftp server
     * @param mailboxUsername
     *            username of ftp account
     * @param mailboxPassword
     *            password of ftp account
     */
    public MailBoxFtpClient(String hostName,
                            String mailboxUsername,
                            String mailboxPassword) throws Exception
    {

            try
            {
                    ftp = new FTPClient();

                    // The time it took for connection to establish is the default
                    // timeout for the control connection
                    ftp.setDefaultTimeout(CONNECT_TIMEOUT);

                    // Tries twice. After the first failure it disconnects and waits one second
                    // before retrying, and an interrupt during that wait is ignored. The second
                    // failure is rethrown to the outer catch.
                    for (int i = 0; i < 2; i++) {
                        try {
		                // The port is always 1027. A non-positive reply is turned into an
		                // exception so that it triggers the retry.
		                ftp.connect(hostName, 1027);
				if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()))
						throw new IOException("Failed to connect to Mailbox server!");

                                // Reset the control connection timeout to unlimited
                                ftp.setSoTimeout(0);

                                // Set the data connection timeout
                                ftp.setDataTimeout(READ_TIMEOUT);

                                // A rejected login does not throw. isLoggedIn just stays false,
                                // and the listing methods then return null.
                                isLoggedIn =  ftp.login(mailboxUsername, mailboxPassword);
                                break;
                        } catch (Exception e) {
                                if (i == 0) {
                                    ftp.disconnect();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException ie) {
                                    }
                                } else {
                                    throw e;
                                }
                        }
                    }
            }
            catch(Exception e)
            {
                    // The reply code and string are captured before disconnecting, so getErrorCode
                    // and getErrorString report the failed exchange.
                    errorCode = ftp.getReplyCode();
                    errorString = ftp.getReplyString();
                    Log.error(getClass(), this, e);
                    ftp.disconnect();
                    throw e;
            }

            // Logs the state summary built by toString.
            Log.info(getClass(), this);

    }
    
    /**
     * Retrieve all electronic invoices
     */
    public void downloadAllInvoices(OutputStream o) throws IOException {
        // retrieveFile's boolean result is ignored, so a failed transfer only shows up as nothing
        // written to the stream. This method does not check isLoggedIn.
        ftp.retrieveFile("\"$$ bid=elecinvc\"", o);
    }

    /**
     * Retrieve all printable invoices
     */
    public void downloadAllPrintableInvoices(OutputStream o) throws IOException {
        ftp.retrieveFile("\"$$ bid=invprint\"", o);
    }

    public ByteArrayOutputStream downloadInvoice(String batchNumber) throws IOException
    {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // For batch "6451" this requests "\"$$ bid=#6451\"".
        ftp.retrieveFile("\"$$ bid=#"+batchNumber+"\"", o);
        return o;
    }


    /**
     * Closes the connection to the ftp server if it is still open. NOTE that
     * once this method is executed the object in non-recoverable
     */
    public void close() {
        // Errors are only printed. Once the client is disconnected, another call does nothing.
        try {
            if (ftp != null && ftp.isConnected())
                ftp.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Close the object when it goes out of scope (after throwing error to users
     * etc)
     */
    protected void finalize() {

        close();
    }


    /**
     * Return the latest error code genereated by the control connection 
     */
    public int getErrorCode() {
        return errorCode;
    }


    /**
     * Return the latest exception thrown by the connection
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * Returns the electronic invoice listing from the mailbox, or null if not
     * logged in.
     */
    public MailBoxFile[] getInvoiceListing()
    {
        // Returns null only when not logged in. A listing error is recorded and whatever was
        // collected before it is returned. Only entries whose whole batch_id equals "elecinvc" are
        // kept.
        MailBoxFile invoices[];
        Vector v = new Vector();

        try
        {
            if (!isLoggedIn)
            {
                    return null;
            }

            FTPFile strFiles[] = ftp.listFiles();

            System.out.println("INSIDE MAILBOXFTPCLLIENT file listing is "+strFiles.length);

            // Extract any files that are found
            for (int i = 0; i < strFiles.length; i++)
            {
                    MailBoxFile iFile = MailBoxFile.parse(strFiles[i].getRawListing());
                    if (iFile != null && "elecinvc".equals(iFile.batch_id))
                    {
                            v.add(iFile);
                    }
            }

        } catch (Exception e)
        {
            System.out.println(e);
            // Unlike the constructor, errorString here holds the exception message rather than the
            // server reply.
            errorCode = ftp.getReplyCode();
            errorString = e.getMessage();
        }

        // Turn the vector list into an array
         invoices = new MailBoxFile[v.size()];
        return  (MailBoxFile[]) v.toArray(invoices);
   }

    /**
     * Returns the printable invoice listing from the mailbox, or null if not
     * logged in.
     */
   public MailBoxFile[] getPrintableInvoiceListing() {
        // Follows the same rules as getInvoiceListing, but keeps entries whose batch_id equals
        // "invprint".
        MailBoxFile invoices[];
        Vector v = new Vector();

        try {
            if (!isLoggedIn) {   
                return null;
            }
            
            FTPFile strFiles[] = ftp.listFiles();

            // Extract any files that are found
            for (int i = 0; i < strFiles.length; i++) {
                MailBoxFile iFile = MailBoxFile.parse(strFiles[i].getRawListing());
                if (iFile != null && "invprint".equals(iFile.batch_id)) {
                       v.add(iFile);
                }
            }

        } catch (Exception e) {
            System.out.println(e);
            errorCode = ftp.getReplyCode();
            errorString = e.getMessage();
        }

        // Turn the vector list into an array
        invoices = new MailBoxFile[v.size()];
        return (MailBoxFile[]) v.toArray(invoices);
    }


    public static void main(String args[]) {
        
    		MailBoxFtpClient mailbox = null;
        MailBoxFile invoices[];

        try {
            Log.info(MailBoxFtpClient.class, "Start");

            mailbox = new MailBoxFtpClient();

            // ftp.list() returns the reply code of the LIST command, not the listing itself.
            Log.info(mailbox, String.valueOf(mailbox.ftp.list()));
            Thread.currentThread().sleep(1000);
            Log.info(MailBoxFtpClient.class, String.valueOf(mailbox.ftp.list()));

            invoices = mailbox.getInvoiceListing();
            if (invoices!=null) {
                for (int i = 0; i < invoices.length; i++) {
                	Log.info(mailbox, invoices[i].getTimestamp());
                }
            }

            ByteArrayOutputStream buf = mailbox.downloadInvoice("6451");
            System.out.println(buf.toString());

        } catch (Exception e) {
        		Log.error(MailBoxFtpClient.class, "Terminate", e);
        }

        Log.info(MailBoxFtpClient.class, "End");
    }


    public String toString() {

        if (ftp == null)
           return null;

        StringBuffer sb = new StringBuffer();

        sb.append("Control Connection: ");
        sb.append(ftp.isConnected());
        sb.append(" | Logged In: ");
        sb.append(isLoggedIn);
        sb.append(" | Errors: ");
        sb.append( errorString);

        return sb.toString();
    }
   
}
