package com.zentavo.mobile.base;

/**
 * A dialog or view that takes part in the data updates of SGGUIConcrete.
 */
public interface SGGUIObserver {

    /** Called with the data that some observer broadcast through SGGUIConcrete.notifyData. */
    void OnDataUpdate(Object object);

    /** Broadcasts data to every registered observer. */
    void notifyData(Object object);
}
