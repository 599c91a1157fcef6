package com.google.android.gms.tasks;

/** Stand-in for Play services Task: an asynchronous operation's outcome (the library is not served here). */
public abstract class Task<TResult> {

    /** Calls the listener on the main looper, posted, once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();
}
