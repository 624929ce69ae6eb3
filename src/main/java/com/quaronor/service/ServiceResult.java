package com.quaronor.service;

import com.quaronor.message.MessageBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a service call that checks its input: the result object, any objects it made,
 * and the messages (errors) found. It is ok while it holds no message.
 */
public class ServiceResult implements Serializable {

    /**
     * Null when made by the no-arg constructor. Serialising fails unless the result, every message
     * and every added object are serializable.
     */
    private Object result;
    private final List messages = new ArrayList();
    private final List objects = new ArrayList();

    public ServiceResult() {
    }

    public ServiceResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public void addMessage(String code) {
        // The variants without an index pass -1, and those without a field pass null.
        messages.add(new MessageBase(code, null, null, -1));
    }

    public void addMessage(String code, Class field, int index) {
        messages.add(new MessageBase(code, null, field, index));
    }

    public void addMessage(String code, Object[] args, Class field) {
        messages.add(new MessageBase(code, args, field, -1));
    }

    public void addMessage(String code, Object[] args, Class field, int index) {
        messages.add(new MessageBase(code, args, field, index));
    }

    /** The messages (MessageBase), never null. */
    public List getMessages() {
        // The live list, not a copy, so adding to it changes isOk.
        return messages;
    }

    /**
     * Any message at all counts as an error.
     */
    public boolean isOk() {
        return messages.isEmpty();
    }

    public boolean isInError() {
        return !isOk();
    }

    public void addObject(Object o) {
        objects.add(o);
    }

    /**
     * The live list, not a copy.
     */
    public List getObjects() {
        return objects;
    }
}
