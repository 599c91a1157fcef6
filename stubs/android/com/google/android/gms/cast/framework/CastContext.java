package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Cast CastContext: one per process, not connected until connect() is called (the library is not served here). */
public class CastContext {

    private static CastContext sharedInstance;

    private final List<CastStateListener> listeners = new ArrayList<>();
    private int castState = CastState.NOT_CONNECTED;

    private CastContext() {
    }

    /**
     * The context is ignored and no OptionsProvider is read, unlike Cast.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    public int getCastState() {
        return castState;
    }

    /** Stand-in: connects to a pretend device and tells the listeners at once. */
    public void connect() {
        if (castState == CastState.CONNECTED) {
            return;
        }
        castState = CastState.CONNECTED;
        for (CastStateListener listener : new ArrayList<>(listeners)) {
            listener.onCastStateChanged(CastState.CONNECTED);
        }
    }

    /** Stand-in test hook: back to NOT_CONNECTED with no listeners. */
    public static synchronized void reset() {
        if (sharedInstance != null) {
            sharedInstance.castState = CastState.NOT_CONNECTED;
            sharedInstance.listeners.clear();
        }
    }
}
