/*
 * Checks the events notification switch in the home menu. Turning it on stores 1 under
 * "noteventos" and subscribes to the "eventos" topic. Turning it off stores 0 and unsubscribes.
 * Each check opens a new home activity, so the switch's state must come from the stored
 * preference.
 */
package com.app.line.mid_line;

import android.preference.PreferenceManager;
import android.widget.Switch;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event notifications switch and the state it keeps. */
public class NotificationsTest extends AppTest {

    /**
     * Starts a new home each time, so a checked switch can only come from stored state, not from
     * the previous view.
     */
    private static Switch openNotifications() {
        HomePlayerActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.menu_notificaciones);
        assertEquals("Notificaciones", home.getTitle().toString());
        return home.findViewById(R.id.sweventos);
    }

    @Test
    public void switchSubscribesKeepsItsStateAndUnsubscribes() {
        activate();
        Switch events = openNotifications();
        assertFalse(events.isChecked());
        events.setChecked(true);
        // The default passed is 0, so this waits until 1 has actually been written.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(events.getContext()).getInt("noteventos", 0) == 1);
        assertEquals(Collections.singleton("eventos"), FirebaseMessaging.getInstance().getTopics());

        Switch again = openNotifications();
        assertTrue(again.isChecked());
        again.setChecked(false);
        // Here the default is 1, so only an explicitly written 0 ends the wait.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(again.getContext()).getInt("noteventos", 1) == 0);
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
    }
}
