package com.google.android.gms.cast.framework;

/** Stand-in for the Cast CastStateListener: told when the cast state changes (the library is not served here). */
public interface CastStateListener {

    void onCastStateChanged(int newState);
}
