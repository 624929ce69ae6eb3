package com.quaronor.model.segment.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.*;
import com.quaronor.model.segment.BasketLine;

/**
 * A shopping list a customer saved, with its items. Items are made and adopted through the list, which
 * also walks them ({@link #hasNextItem()}/{@link #nextItem()}) for saving.
 */
public class ShoppingList extends KeyedSegment {

    /** The key of ShoppingList. */
    public static class ShoppingListPK extends Segment {
        public ShoppingListId shoppingListId = new ShoppingListId();
    }

    /** An item of a shopping list. */
    public static class ShoppingItem extends KeyedSegment {

        /** The key of ShoppingItem. */
        public static class ShoppingItemPK extends Segment {
            public ShoppingListId shoppingListId = new ShoppingListId();
            public ShoppingItemNumber shoppingItemNumber = new ShoppingItemNumber();
        }

        public ProductId productId = new ProductId();
        public OrderCtnQty orderCtnQty = new OrderCtnQty();
        public OrderUnitQty orderUnitQty = new OrderUnitQty();
        public SequenceNumber sequenceNumber = new SequenceNumber();

        public ShoppingItem() {
            super(new ShoppingItemPK());
        }

        public ShoppingItem(ShoppingListId shoppingListId, ShoppingItemNumber shoppingItemNumber) {
            this();
            // Both calls return the same key object. It keeps the given list id and item number
            // objects themselves.
            getShoppingItemKey().shoppingListId = shoppingListId;
            getShoppingItemKey().shoppingItemNumber = shoppingItemNumber;
        }

        public ShoppingItemPK getShoppingItemKey() {
            return (ShoppingItemPK) key;
        }
    }

    public PillarId pillarId = new PillarId();
    public StateId stateId = new StateId();
    public CustomerId customerId = new CustomerId();
    public Name name = new Name();
    public DateField savedDate = new DateField();

    /** The items in list order; not a member (items are stored on their own). */
    private ArrayList items = new ArrayList();
    /** Position of the next item {@link #nextItem()} returns. */
    private int next;

    public ShoppingList() {
        super(new ShoppingListPK());
    }

    public ShoppingListPK getShoppingListKey() {
        return (ShoppingListPK) key;
    }

    public ShoppingListId getShoppingListId() {
        return getShoppingListKey().shoppingListId;
    }

    /** Adds an item numbered one after the last item. */
    public ShoppingItem newItem() {
        // The number is the item count plus one; for example, three items give number 4. It counts
        // the items held, not the highest number used. The list id is read now, so set it before
        // adding items.
        return newItem(new ShoppingItem(getShoppingListId(), new ShoppingItemNumber(items.size() + 1)));
    }

    /** Adds an existing item to the end of the list. */
    public ShoppingItem newItem(ShoppingItem item) {
        // Appends without renumbering the item or checking its list id.
        items.add(item);
        return item;
    }

    public boolean hasNextItem() {
        // Nothing in this class resets the cursor, so a list is walked once. Items added during
        // the walk are still reached.
        return next < items.size();
    }

    public Object nextItem() {
        // Past the end, ArrayList.get throws IndexOutOfBoundsException, so check hasNextItem()
        // first.
        return items.get(next++);
    }

    public List getSavedShoppingItems() {
        // Returns the live list, not a copy. Changes made through it change this list and its
        // walk.
        return items;
    }

    /** Gives the items, in list order, the given sequence numbers. */
    public void resequence(SequenceNumber[] sequenceNumbers) {
        // Stops at the shorter of the two. With five items and three numbers, items four and five
        // keep their old sequence numbers. Spare numbers are ignored.
        for (int i = 0; i < sequenceNumbers.length && i < items.size(); i++) {
            ((ShoppingItem) items.get(i)).sequenceNumber = sequenceNumbers[i];
        }
    }

    /** Numbers the items 1, 2, ... in list order, closing the gaps deleted items left. */
    public void resetShoppingItemIds() {
        // For example, items numbered 1, 3, 4 become 1, 2, 3. Each item's key gets a new number
        // object.
        for (int i = 0; i < items.size(); i++) {
            ((ShoppingItem) items.get(i)).getShoppingItemKey().shoppingItemNumber = new ShoppingItemNumber(i + 1);
        }
    }

    /**
     * Adds the quantities of a basket line that was cut back for want of stock to the item already
     * holding its product (the available part of the same line).
     * @return true when such an item was found, false when the line must become an item of its own
     */
    public boolean processQtyAdjustedLines(BasketLine line) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            ShoppingItem item = (ShoppingItem) it.next();
            // Only the first item whose product id is equal takes the quantities.
            if (item.productId.equals(line.getProductId())) {
                // Cartons and units are added separately with no carry: 2 ctn 5 units plus 1 ctn 3
                // units gives 3 ctn 8 units.
                item.orderCtnQty = new OrderCtnQty(item.orderCtnQty.internalValue() + line.ctnQty.internalValue());
                item.orderUnitQty = new OrderUnitQty(item.orderUnitQty.internalValue() + line.unitQty.internalValue());
                return true;
            }
        }
        return false;
    }
}
