package com.zentavo.mobile.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the dialogs and views that receive data updates. Observers are held weakly, so a
 * dialog that is never removed does not keep its Activity alive.
 */
public class SGGUIConcrete {
    private static final List<WeakReference<SGGUIObserver>> observers = new ArrayList<>();

    public static synchronized void addObserver(SGGUIObserver observer) {
        for (WeakReference<SGGUIObserver> ref : observers) {
            if (ref.get() == observer) {
                return;
            }
        }
        observers.add(new WeakReference<>(observer));
    }

    /** Removes every observer of the given class. */
    public static synchronized void removeObserver(Class<?> clazz) {
        Iterator<WeakReference<SGGUIObserver>> it = observers.iterator();
        while (it.hasNext()) {
            SGGUIObserver o = it.next().get();
            if (o == null || o.getClass() == clazz) {
                it.remove();
            }
        }
    }

    /** Hands the data to every registered observer. */
    public static void notifyData(Object object) {
        List<SGGUIObserver> copy = new ArrayList<>();
        synchronized (SGGUIConcrete.class) {
            Iterator<WeakReference<SGGUIObserver>> it = observers.iterator();
            while (it.hasNext()) {
                SGGUIObserver o = it.next().get();
                if (o == null) {
                    it.remove();
                } else {
                    copy.add(o);
                }
            }
        }
        for (SGGUIObserver o : copy) {
            o.OnDataUpdate(object);
        }
    }
}
