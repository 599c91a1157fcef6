/*
 * Checks two paths into a match. From the events menu item, a live card opens its web page with a
 * banner. Rebinding the list adapter by hand checks that every field of a reused card is reset.
 * The second test edits the second match into a live penalty draw with no country.
 */
package com.app.line.mid_line;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.line.mid_line.Line_Activities.EventActivity;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.WebViewActivity;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Eventos in the menu, and a match's page with its banner. */
public class EventPagesTest extends AppTest {

    @Test
    public void aMatchCardOpensItsPageWithABanner() {
        activate();
        HomePlayerActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.menu_eventos);
        Intent intent = waitForStarted(EventActivity.class);
        // When opened from the menu, the intent has no "publi" extra. EventsTest checks the
        // floating button path, which sets it to "si".
        assertFalse(intent.hasExtra("publi"));
        EventActivity events = start(EventActivity.class, intent);
        ViewGroup cards = events.findViewById(R.id.rv_eventos);
        waitUntil(() -> cards.getChildCount() == 2);
        View live = cards.getChildAt(0);
        // The first card is the live match from the shipped data: local score "2", and "45'" in
        // the time field.
        assertEquals("2", ((TextView) live.findViewById(R.id.mark_local)).getText().toString());
        assertEquals("45'", ((TextView) live.findViewById(R.id.hora)).getText().toString());

        // With no "publi" extra and no cast connection, a live card starts WebViewActivity with
        // the event URL, not the options list.
        live.performClick();
        intent = waitForStarted(WebViewActivity.class);
        assertEquals("https://openplay.example/evento/1001", intent.getStringExtra("url"));
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals("https://openplay.example/evento/1001",
                shadowOf((WebView) page.findViewById(R.id.webView2)).getLastLoadedUrl());
        // The banner must be the first child of constrainlayout, which means it was inserted ahead
        // of the page content.
        assertTrue(((ViewGroup) page.findViewById(R.id.constrainlayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCardBoundAgainShowsOnlyItsNewMatch() throws Exception {
        // A live draw on penalties, with no minute and no country.
        JSONObject json = shippedData();
        // The penalty score "1 (4)" and a JSON null country are the edge cases the second bind
        // must handle.
        json.getJSONArray("matches").getJSONObject(1).put("status", "inprogress")
                .put("localScore", "1 (4)").put("visitorScore", "1 (3)").put("country", JSONObject.NULL);
        serve(json);
        EventActivity events = start(EventActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventActivity.class));
        RecyclerView cards = events.findViewById(R.id.rv_eventos);
        waitUntil(() -> cards.getChildCount() == 2);

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = cards.getAdapter();
        // A holder is created and bound by hand, so the same view object shows position 0 and then
        // position 1. This exposes any field that a bind forgets to reset.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(cards, 0);
        adapter.onBindViewHolder(holder, 0);
        TextView local = holder.itemView.findViewById(R.id.local);
        // Bound to the first match, the local team is bold and the country label reads "Peru: ".
        assertEquals(Typeface.BOLD, local.getTypeface().getStyle());
        assertEquals("Peru: ", text(holder.itemView, R.id.pais));

        adapter.onBindViewHolder(holder, 1);
        // The shootout part in parentheses is dropped, so "1 (4)" shows as "1".
        assertEquals("1", text(holder.itemView, R.id.mark_local));
        assertEquals("1", text(holder.itemView, R.id.mark_visitante));
        // After the rebind, the bold style, the country and the minute from the first match must
        // all be gone. A null country gives an empty label, not "null: ".
        assertEquals(Typeface.NORMAL, local.getTypeface().getStyle());
        assertEquals("", text(holder.itemView, R.id.pais));
        assertEquals("", text(holder.itemView, R.id.hora));
    }
}
