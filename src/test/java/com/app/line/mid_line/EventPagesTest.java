package com.app.line.mid_line;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.line.mid_line.Line_Activities.EventActivity;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.WebViewActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: Eventos in the menu, and a match's page with its banner. */
public class EventPagesTest extends AppTest {

    @Test
    public void aMatchCardOpensItsPageWithABanner() {
        activate();
        HomePlayerActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.menu_eventos);
        Intent intent = waitForStarted(EventActivity.class);
        assertFalse(intent.hasExtra("publi"));
        EventActivity events = start(EventActivity.class, intent);
        ViewGroup cards = events.findViewById(R.id.rv_eventos);
        waitUntil(() -> cards.getChildCount() == 2);
        View live = cards.getChildAt(0);
        assertEquals("2", ((TextView) live.findViewById(R.id.mark_local)).getText().toString());
        assertEquals("45'", ((TextView) live.findViewById(R.id.hora)).getText().toString());

        live.performClick();
        intent = waitForStarted(WebViewActivity.class);
        assertEquals("https://openplay.example/evento/1001", intent.getStringExtra("url"));
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals("https://openplay.example/evento/1001",
                shadowOf((WebView) page.findViewById(R.id.webView2)).getLastLoadedUrl());
        assertTrue(((ViewGroup) page.findViewById(R.id.constrainlayout)).getChildAt(0) instanceof AdView);
    }
}
