/*
 * Runs EventActivity against a served copy of the shipped data, connects the cast context, then
 * taps match cards and reads what was queued through the static EventActivity.castClient. The
 * first match is live and gets three replacement options: two that fail and one that works. The
 * second match is under way but has no options. Because the cast client state is static, it is
 * reset around each test so that no queue or connection carries over.
 */
package com.app.line.mid_line;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.line.mid_line.Line_Activities.EventActivity;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A live match's options cast as a queue, those that don't resolve left out. */
public class CastEventTest extends AppTest {

    /**
     * Resetting both before and after keeps a connection or queue left by another test out of this
     * one, and keeps this test's state out of the next.
     */
    @Before
    @After
    public void disconnectCast() {
        CastContext.reset();
    }

    @Test
    public void aLiveMatchsOptionsAreQueuedOnTheCastDeviceSkippingThoseThatFail() throws Exception {
        // Off the air (the server answers 0), then a server error, then a good option.
        JSONObject json = shippedData();
        // JSONArray.put(index, value) replaces the entry at that index, so options 1 to 3 of the
        // first match are overwritten, not appended.
        json.getJSONArray("matches").getJSONObject(0).getJSONArray("options")
                .put(1, new JSONObject().put("token_ch", "tk_apagado").put("name", "Canal Apagado"))
                .put(2, new JSONObject().put("token_ch", "tk_roto").put("name", "Canal Roto"))
                .put(3, new JSONObject().put("token_ch", "tk_dos").put("name", "Canal Dos"));
        // This channel for tk_roto has a single links entry that is an empty object. It is the
        // server-error case named in the comment above.
        json.getJSONArray("channels").put(new JSONObject().put("token_ch", "tk_roto")
                .put("links", new JSONArray().put(new JSONObject())));
        // A match under way that has no options yet.
        json.getJSONArray("matches").getJSONObject(1).put("date", "2024-05-01").put("options", new JSONArray());
        serve(json);
        EventActivity events = start(EventActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("publi", "si"));
        // The context is connected before any tap, so a live card sends its options to the cast
        // queue. The null checks on the next started activity confirm that no player activity
        // opens.
        CastContext.getSharedInstance(events).connect();
        ViewGroup cards = events.findViewById(R.id.rv_eventos);
        waitUntil(() -> cards.getChildCount() == 2);
        cards.getChildAt(0).performClick();

        waitUntil(() -> !EventActivity.castClient.getLoadedItems().isEmpty());
        List<String> ids = new ArrayList<>();
        for (MediaQueueItem item : EventActivity.castClient.getLoadedItems()) {
            ids.add(item.getMedia().getContentId());
        }
        // The first shipped option and "Canal Dos" are queued in order. The off-air option and the
        // broken one are left out rather than failing the whole queue.
        assertEquals(Arrays.asList("https://cdn.example/uno/index.m3u8", "https://openplay.example/embed/dos"), ids);
        assertEquals(View.VISIBLE, events.findViewById(R.id.castMiniController).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The second card has an empty options array. The expected result is the error toast, with
        // nothing added to the queue.
        cards.getChildAt(1).performClick();
        waitUntil(() -> "Ocurrió un error.".equals(ShadowToast.getTextOfLatestToast()));
        // The main looper is idled after the toast, so any queue load posted later would already
        // have run before the size is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, EventActivity.castClient.getLoadedItems().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
