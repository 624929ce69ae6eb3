package com.quaronor.eai.util;

import com.quaronor.common.services.ShoppingListService;
import com.quaronor.exception.MetException;
import com.quaronor.model.field.Name;
import com.quaronor.model.field.PersistentBasketCustomerId;
import com.quaronor.model.field.ShoppingListId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.service.ServiceResult;
import com.quaronor.util.system.Log;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Utility class responsible for persisting shoppingList/basket associated with
 * customerId
 */
public class  BasketPersistenceManager
    implements HttpSessionListener, ServletContextListener
{

    // Map with Basket Name as key & PersistentBasketHelper as a value
    private static HashMap persistentBasketHelperMap = new HashMap();

    // Const value indicating a persisted basket
    public static String TEMP_ORDER_STR = "TEMP ORDER ";

    /**
     * Created by the constructor and used only by sessionDestroyed. The static methods each build
     * their own ShoppingListService.
     */
    private ShoppingListService shoppingListService;

    /**
     * Helpers are keyed by the name string, so registering a second helper with the same name
     * replaces the first. Every access to the map locks on the map itself, because a HashMap is
     * not thread-safe and session events arrive on container threads.
     */
    public static void registerHelper(PersistentBasketHelper basketHelper) {
        synchronized (persistentBasketHelperMap) {
            persistentBasketHelperMap.put(
                         basketHelper.getName().internalValue(), basketHelper);
        }
    }

    /**
     * Removing a name that is not registered does nothing.
     */
    public static void removeHelper(String basketName) {
        synchronized (persistentBasketHelperMap) {
            persistentBasketHelperMap.remove(basketName);
        }
    }

    /**
      * Deletes the persisted shopping list with the given id.
      *
      * @param id the shopping list id
      *
      * @return true
      */
    public static boolean deletePersistedTemplate(ShoppingListId id)
      throws MetException
    {
      ShoppingListService sls = new ShoppingListService();
      sls.deleteShoppingList(id);
      return true;
    
    }



    /**
      * Removes the registered helper and deletes the persisted shopping list
      * for the given customer.
      *
      * @param customer the customer owning the persisted basket
      *
      * @return true if a persisted shopping list was found and deleted
      */
    public static boolean deletePersistedTemplate(Customer customer)
      throws MetException
    {
      ShoppingListService sls = new ShoppingListService();
      // The key is built as "TEMP ORDER " + customerId + "_" + stateId, so customer 42 in state 3
      // gives "TEMP ORDER 42_3". PersistentBasketHelper builds its name the same way.
      Name name = new Name(TEMP_ORDER_STR +
                customer.customerId.internalValue() + "_" + customer.stateId.internalValue());

      // The helper is removed before the lookup. It is therefore dropped even when no stored list
      // exists or when findShoppingList throws.
      removeHelper(name.internalValue());
      ShoppingListId id = sls.findShoppingList(customer,name);
      if (id != null) {
        return deletePersistedTemplate(id);
      }

      // Returns false when nothing was stored under this name. The helper has still been removed.
      return false;
    }

    /**
     * Constructor
     */
    public BasketPersistenceManager() {
        // A failure here is only printed. The listener is still created.
        try {
            Log.info(BasketPersistenceManager.class, "BasketPersistenceManager() - Constructor called!");
            shoppingListService = new ShoppingListService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the servlet context is initialized.
     */
    public void contextInitialized(ServletContextEvent servletContextEvent) {
    }

    /**
     * Called when the App server is terminating the context
     */
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        Log.info(BasketPersistenceManager.class,"BasketPersistenceManager: contextDestroyed() Assuming application being undeployed. This thread will be stopped.");
    }

    public void sessionCreated(HttpSessionEvent httpSessionEvent){
    }

    /**
     * Re-saves the registered basket of the customer as a shopping list.
     *
     * @param customer the customer owning the basket
     * @return true if the basket was persisted
     */
    public static boolean refreshPersistedTemplate(Customer customer)
         throws MetException {

        ServiceResult sres = null;
        boolean ret = false;
        try {
            Log.info(BasketPersistenceManager.class,"BasketPersistenceManager() - refreshPersistedTemplate START");
            ShoppingListService shoppingListService = new ShoppingListService();

            // Determine the basket name
            Name name = new Name(TEMP_ORDER_STR +
                    customer.customerId.internalValue() + "_" + customer.stateId.internalValue());
            Log.info(BasketPersistenceManager.class,"BasketPersistenceManager() - sessionDestroyed basket name ="+ name.internalValue());

            PersistentBasketHelper pbh;
            // Only the lookup holds the lock. The delete and resave below run unlocked.
            synchronized (persistentBasketHelperMap) {
                pbh = (PersistentBasketHelper) persistentBasketHelperMap.get(name.internalValue());
            }

            if (pbh != null) {
              // Find and remove old baskets with this name / id
              ShoppingListId slId = shoppingListService.findShoppingList(pbh.getCustomer(), pbh.getName());
              if(slId != null) {
                  shoppingListService.deleteShoppingList(slId);
              }
              sres = shoppingListService.resaveBasketAsShoppingList(pbh.getName(), pbh.getBasket());
            }
            // sres is non-null only if a helper was found and the resave returned a result.
            if (sres != null) {
                ret = true;
            }
            if (ret) {
                // On failure the helper is kept, so a later refresh or the end of the session can
                // save it again.
                removeHelper(name.internalValue());
            }
        } catch(ClassCastException cce ) {
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A ClassCastException is dropped silently and other exceptions are printed. The result
        // only says whether a resave happened.
        return ret;
    }

    /**
     * Called when the HTTP session is destroyed.
     */
    public void sessionDestroyed(HttpSessionEvent httpSessionEvent) {
        try {
            Log.debug(BasketPersistenceManager.class,"BasketPersistenceManager() - sessionDestroyed START!");

            PersistentBasketHelper pbh = null;

            // If id exist then continue else finish - do nothing
            if (httpSessionEvent.getSession().getAttribute("PersistentBasketCustomerId") != null) {
                // If the attribute holds another type, the cast throws a ClassCastException, which
                // is swallowed below.
                PersistentBasketCustomerId id = (PersistentBasketCustomerId) httpSessionEvent.getSession().getAttribute("PersistentBasketCustomerId");

                // Determine the basket name
                Name name = new Name(TEMP_ORDER_STR + id.internalValue());
                Log.debug(BasketPersistenceManager.class,"BasketPersistenceManager() - sessionDestroyed basket name ="+ name.internalValue());

                synchronized (persistentBasketHelperMap) {
                    if (!persistentBasketHelperMap.isEmpty()) {
                        pbh = (PersistentBasketHelper) persistentBasketHelperMap.get(name.internalValue());
                    }
                }

                if (pbh != null) {
                    // Find and remove old baskets with this name / id
                    ShoppingListId slId = shoppingListService.findShoppingList(pbh.getCustomer(), pbh.getName());
                    if(slId != null) {
                        shoppingListService.deleteShoppingList(slId);
                    }
                    // The result is ignored here, unlike in refreshPersistedTemplate.
                    shoppingListService.resaveBasketAsShoppingList(pbh.getName(), pbh.getBasket());
                }

                // The helper is removed whether or not anything was saved. It is skipped only if
                // an exception was thrown above.
                removeHelper(name.internalValue());
                Log.debug(BasketPersistenceManager.class,"BasketPersistenceManager() - sessionDestroyed END!!!!!");
            }
        } catch(ClassCastException cce ) {}
          catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the status of the BasketPersistenceManager
     * @return String[] of the contents of the BasketPersistenceManager
     */
    public static String[] getPersistentBasketHelperStats() {

        PersistentBasketHelper tempHelper;

        // The array is sized and the map iterated under one lock. A concurrent put or remove would
        // otherwise change the size or break the iterator.
        synchronized (persistentBasketHelperMap) {
        String[] statsArr = new String[persistentBasketHelperMap.size()];

        Iterator it = persistentBasketHelperMap.keySet().iterator();
        String tempKey;
        int counter = 0;
        while (it.hasNext()) {
            tempKey = (String)it.next();

            tempHelper = (PersistentBasketHelper)persistentBasketHelperMap.get(tempKey);

            // Each row is stateId, customerId, majorGroupId and basket item count, separated by
            // tabs. Rows follow HashMap order, not any sort.
            statsArr[counter] = tempHelper.getCustomer().stateId.internalValue() + " \t " +
                                tempHelper.getCustomer().customerId.internalValue() + " \t " +
                                tempHelper.getCustomer().majorGroupId.internalValue() + " \t " +
                                tempHelper.getBasket().getItemCount();



            counter++;
        }

        return statsArr;
        }
    }

}
