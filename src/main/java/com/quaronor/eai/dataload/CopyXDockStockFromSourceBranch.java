package com.quaronor.eai.dataload;

import com.quaronor.common.services.XDockStockUpdateService;
import com.quaronor.config.Config;
import com.quaronor.util.system.Log;

/**
 * Background thread that repeats the xDock stock copy forever with a fixed pause; obtained through
 * getInstance.
 */
public class CopyXDockStockFromSourceBranch extends Thread
{
  /**
   * The single instance of CopyXDockStockFromSourceBranch
   */
  private static CopyXDockStockFromSourceBranch copyXDockStock;
  /**
   * Pause between copies in milliseconds; static and set by the constructor.
   */
  private static int copyXDockStockSleepTime;
  
  /**
   * Private constructor of CopyXDockStockFromSourceBranch
   */
  private CopyXDockStockFromSourceBranch()
  {
    // configured sleep time is in minutes
    copyXDockStockSleepTime = Integer.parseInt(Config.XDOCK_STOCK_COPY_SLEEP_TIME) * 60*1000;
  }
  
  /**
   * Method is responsible for getting the CopyXDockStockFromSourceBranch instance
   * 
   * @return CopyXDockStockFromSourceBranch the instance to be returned
   */
  public static CopyXDockStockFromSourceBranch getInstance()
  {
    if (copyXDockStock != null)
    {
      return copyXDockStock;
    }

    // The constructor parses the configured minutes; a non-numeric value throws
    // NumberFormatException here. Example: "5" gives 300000 ms.
    copyXDockStock = new CopyXDockStockFromSourceBranch();

    return copyXDockStock;
  }

  /**
   * Method is responsible for copy xDock stock over 
   */
  public void run()
  {
    // Never exits: a failed copy is logged, and the loop still sleeps before the next attempt.
    while (true)
    {
      try
      {
        Log.info(this,"xDock copy stock...");
        copyStockOnHand();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Log.error(CopyXDockStockFromSourceBranch.class,"Exception occured whilst copy stock over!", e);
      }
      try
      {
        // Sleeping after every attempt, failed ones included, keeps repeated failures from
        // spinning the CPU.
        Thread.sleep(copyXDockStockSleepTime);
      }
      catch (Exception e)
      {
        Log.error(CopyXDockStockFromSourceBranch.class,"Exception occured whilst sleeping!", e);
      }
    }
  }


  /**
   * Copy stock on hand
   * 
   * @throws Exception
   *           the exception
   */
  public synchronized static void copyStockOnHand() throws Exception
  {
    // synchronized static locks the class, so only one copy runs at a time even when called from
    // outside this thread.
    Log.info(CopyXDockStockFromSourceBranch.class, "In CopyXDockStockFromSourceBranch().....");

    XDockStockUpdateService service = new XDockStockUpdateService();
    service.xDockStockCopy();
    
    Log.info(CopyXDockStockFromSourceBranch.class, "Finished CopyXDockStockFromSourceBranch...");
  }
}
