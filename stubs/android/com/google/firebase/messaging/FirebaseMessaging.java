/*
 * Each returned task has already succeeded before any listener is added, while Firebase's
 * completes only after the server answers and may fail.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for FirebaseMessaging: keeps the subscribed topics locally; every call succeeds (the library is not served here). */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private static Application instanceApp;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    /** One instance per application (so each Robolectric test starts with no topics). */
    public static synchronized FirebaseMessaging getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseMessaging();
            instanceApp = app;
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return new SucceededTask<>();
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return new SucceededTask<>();
    }

    /** Stand-in test hook: the topics currently subscribed to. */
    public Set<String> getTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }

    private static final class SucceededTask<TResult> extends Task<TResult> {

        @Override
        public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(SucceededTask.this);
                }
            });
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }
    }
}
