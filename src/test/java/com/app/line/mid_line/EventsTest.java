/*
 * Covers the events list reached from the floating button, and EventListAdapter's handling of a
 * tapped live match. The live and upcoming cards are checked field by field. The upcoming kickoff
 * is computed in the device zone, so the test holds in any zone. A live tap fetches the options
 * from a backend host, moving to the next host when one is down. The tests also cover the error
 * shown when all hosts fail and the cut-off at a malformed option. Local helpers start the
 * activity, wait for both cards and read the option tokens from the intent.
 */
package com.app.line.mid_line;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.line.Midline_Activities.Mid_Activities.PlayerKotlinActivity;
import com.app.line.mid_line.Line_Activities.EventActivity;
import com.app.line.mid_line.Line_Activities.EventoPlayerActivity;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.LinkData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The events to watch, and EventListAdapter's host fallback and option parsing. */
public class EventsTest extends AppTest {

    @Test
    public void aLiveMatchsOptionPlaysLikeAChannel() {
        activate();
        HomePlayerActivity home = startHome();
        waitForText(home, "todos");
        // The floating button opens events with "publi" set to "si". That sends a live tap to the
        // options list instead of the web page.
        home.findViewById(R.id.floatingActionButton).performClick();
        Intent intent = waitForStarted(EventActivity.class);
        assertEquals("si", intent.getStringExtra("publi"));
        ViewGroup cards = cards(start(EventActivity.class, intent));

        View live = cards.getChildAt(0);
        assertEquals("2", text(live, R.id.mark_local));
        assertEquals("1", text(live, R.id.mark_visitante));
        assertEquals("45'", text(live, R.id.hora));
        assertEquals(View.VISIBLE, live.findViewById(R.id.animation).getVisibility());
        View upcoming = cards.getChildAt(1);
        // 18:30 at UTC-5 on 2099-06-01 is converted to the system zone the same way the card is
        // expected to. In Tokyo, for example, it becomes 08:30 on June 2.
        ZonedDateTime kickoff = ZonedDateTime.of(2099, 6, 1, 18, 30, 0, 0, ZoneOffset.ofHours(-5))
                .withZoneSameInstant(ZoneId.systemDefault());
        assertEquals(kickoff.format(DateTimeFormatter.ofPattern("HH:mm")), text(upcoming, R.id.hora));
        assertEquals(kickoff.format(DateTimeFormatter.ofPattern("EEE, MMM d")), text(upcoming, R.id.fecha));
        assertEquals(View.GONE, upcoming.findViewById(R.id.animation).getVisibility());

        // An upcoming match opens nothing. A tap only shows the not-started toast.
        upcoming.performClick();
        assertEquals("Este evento aún no empieza", ShadowToast.getTextOfLatestToast());

        live.performClick();
        intent = waitForStarted(EventoPlayerActivity.class);
        // The options intent carries the two option tokens, in the order of the match's options.
        assertEquals(Arrays.asList("tk_uno", "tk_dos"), qualities(intent));
        EventoPlayerActivity options = start(EventoPlayerActivity.class, intent);
        click(options, "Canal Dos");
        // Choosing "Canal Dos" plays it like a channel. Its single link arrives as the URL and the
        // label "Opcion 1", joined by "¿".
        assertEquals(Arrays.asList("https://openplay.example/embed/dos¿Opcion 1"),
                waitForStarted(PlayerKotlinActivity.class).getStringArrayListExtra("links"));
    }

    @Test
    public void optionsComeFromTheNextHostAndAllFailingAsksToRetry() {
        // With the first host down, the options still arrive, which shows the request moved on to
        // another host.
        Backend.setDown("node1.backend.example", true);
        View live = cards(startEvents()).getChildAt(0);
        live.performClick();
        assertEquals(Arrays.asList("tk_uno", "tk_dos"), qualities(waitForStarted(EventoPlayerActivity.class)));

        Backend.setDown("node2.backend.example", true);
        // With every host down, the tap ends in the retry toast and starts no activity.
        Backend.setDown("node3.backend.example", true);
        live.performClick();
        waitUntil(() -> "Intenta de nuevo".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aMalformedOptionIsReportedAndTheOptionsBeforeItKept() throws Exception {
        // The stand-in joins token and name with "#"; an option without a name answers "tk_dos#".
        JSONObject json = shippedData();
        // The second option's name is emptied. Per the comment above, its answer then ends in "#"
        // with nothing after it.
        json.getJSONArray("matches").getJSONObject(0).getJSONArray("options")
                .getJSONObject(1).put("name", "");
        serve(json);

        cards(startEvents()).getChildAt(0).performClick();
        Intent intent = waitForStarted(EventoPlayerActivity.class);
        assertEquals("Ocurrió un error.", ShadowToast.getTextOfLatestToast());
        // The options activity still starts. It keeps the option parsed before the malformed one
        // and drops that one, after showing the error toast.
        assertEquals(Arrays.asList("tk_uno"), qualities(intent));
    }

    /**
     * Sets "publi" to "si", so a live card opens the options list as it does from the floating
     * button.
     */
    private static EventActivity startEvents() {
        return start(EventActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("publi", "si"));
    }

    /**
     * Blocks until both shipped matches are laid out. Callers can then index children 0 (live) and
     * 1 (upcoming).
     */
    private static ViewGroup cards(EventActivity events) {
        ViewGroup cards = events.findViewById(R.id.rv_eventos);
        waitUntil(() -> cards.getChildCount() == 2);
        return cards;
    }

    /**
     * "opciones" holds a serialized ArrayList of LinkData, so the cast is unchecked. The quality
     * field is where each option's token ends up.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<String> qualities(Intent intent) {
        ArrayList<String> qualities = new ArrayList<>();
        for (LinkData option : (ArrayList<LinkData>) intent.getSerializableExtra("opciones")) {
            qualities.add(option.getQuality());
        }
        return qualities;
    }
}
