package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.Customer;

/**
 * The basket of a customer: the lines that can be supplied (available) and those that cannot (out of
 * stock, not in range, the short part of a partial quantity). orderId is set when the basket edits an
 * existing order, and stays null for a new one.
 */
public class Basket implements Serializable {

    /**
     * Stays null when the basket builds a new order; set only when the basket edits an existing
     * one.
     */
    public WebOrderId orderId;
    public StringField customerRef = new StringField();
    public StringField supRefCode = new StringField();
    public StringField refSupplierRepId = new StringField();
    public StringField suppRepStateId = new StringField();

    private Customer customer;
    private List linesAvailable = new ArrayList();
    private List linesUnavailable = new ArrayList();
    private BasketProductViewCache basketProductViewCache = new BasketProductViewCache();

    public Basket(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    public BasketProductViewCache getBasketProductViewCache() {
        return basketProductViewCache;
    }

    public List getLinesAvailable() {
        return linesAvailable;
    }

    /**
     * Keeps the given list itself, not a copy, so a list taken before emptyAvailableLines can be
     * put back here.
     */
    public void setLinesAvailable(List lines) {
        linesAvailable = lines;
    }

    public List getLinesUnavailable() {
        return linesUnavailable;
    }

    public void addAvailableLine(BasketLine line) {
        linesAvailable.add(line);
    }

    public void addUnavailableLine(BasketLine line) {
        linesUnavailable.add(line);
    }

    /**
     * The index is into the unavailable lines only; an index out of range makes the list throw
     * IndexOutOfBoundsException.
     */
    public void removeUnavailableLine(int index) {
        linesUnavailable.remove(index);
    }

    /** Empties the available lines (a new list: callers keep the old one to restore it). */
    public void emptyAvailableLines() {
        linesAvailable = new ArrayList();
    }

    /** Number of lines in the basket, available and unavailable. */
    public int getItemCount() {
        return linesAvailable.size() + linesUnavailable.size();
    }

    /** Total price in dollars (ex GST) of the available lines. */
    public double getTotalPrice() {
        double total = 0;
        for (Iterator it = linesAvailable.iterator(); it.hasNext();) {
            // Unavailable lines add nothing to the total. Every available entry must be a
            // BasketLine, or the cast throws ClassCastException.
            total += ((BasketLine) it.next()).getTotalPrice();
        }
        return total;
    }
}
