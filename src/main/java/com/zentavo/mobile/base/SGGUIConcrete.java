/*
 * Keeps one process-wide list of observers. Views join with addObserver and leave by class with
 * removeObserver, and notifyData calls each observer in registration order.
 */
package com.zentavo.mobile.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the dialogs and views that receive data updates.
 */
public class SGGUIConcrete {
    private static final List<SGGUIObserver> observers = new ArrayList<>();

    public static void addObserver(SGGUIObserver observer) {
        observers.add(observer);
    }

    /** Removes every observer of the given class. */
    public static void removeObserver(Class<?> clazz) {
        Iterator<SGGUIObserver> it = observers.iterator();
        while (it.hasNext()) {
            // Exact class match, so subclasses stay registered; removing through the iterator
            // avoids a ConcurrentModificationException.
            if (it.next().getClass() == clazz) {
                it.remove();
            }
        }
    }

    /** Hands the data to every registered observer. */
    public static void notifyData(Object object) {
        for (SGGUIObserver o : observers) {
            o.OnDataUpdate(object);
        }
    }
}
