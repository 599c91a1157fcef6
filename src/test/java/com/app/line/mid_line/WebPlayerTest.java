/*
 * Robolectric tests that start WebPlayerActivity with a url extra and follow where the video goes.
 * A direct stream url is handed to another app through an ACTION_VIEW intent. A page url is loaded
 * in the WebView, whose client answers some .m3u8 requests itself and lets others through. With a
 * cast session connected, the url goes to the activity's static castPlayer instead. Each check
 * idles the main looper so posted work has run, then takes the next started activity, so every
 * intent is consumed once.
 */
package com.app.line.mid_line;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.app.line.mid_line.Line_Activities.WebPlayerActivity;
import com.google.android.gms.cast.framework.CastContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web player's reward dialog, its video app, its WebView catching the video, and the cast. */
public class WebPlayerTest extends AppTest {

    /**
     * An .m3u8 url that the activity plays at once rather than loading as a page in the WebView.
     */
    private static final String VIDEO = "https://cdn.example/uno/index.m3u8";

    @Test
    public void aVideoUrlOpensTheVideoAppAndTheRewardDialogLoadsAVideo() {
        WebPlayerActivity player = startPlayer(VIDEO);
        // The video app is launched on start, before the reward dialog has been answered.
        assertPlayed(VIDEO);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Accepting the dialog stores adStatus "1" in the default preferences, and the choice
        // itself shows no toast and starts no activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(player).getString("adStatus", "-"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With no cast session connected, the cast button opens the video app again with the same
        // url.
        assertTrue(player.findViewById(R.id.img_cast).performClick());
        assertPlayed(VIDEO);
    }

    @Test
    public void aPageLoadsInTheWebViewAndOnlyAListedHostsVideoIsPlayed() {
        WebPlayerActivity player = startPlayer("https://openplay.example/embed/uno");
        WebView webView = player.findViewById(R.id.webView);
        assertEquals("https://openplay.example/embed/uno", shadowOf(webView).getLastLoadedUrl());

        // A request to an unlisted host gets a text/plain response instead of being fetched, and
        // it launches nothing.
        WebResourceResponse empty = intercept(webView, "https://ads.tracker.example/video.m3u8");
        assertEquals("text/plain", empty.getMimeType());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Null lets the WebView fetch the request itself, and the stream of a listed host is also
        // opened in the video app.
        assertNull(intercept(webView, "https://live.openplay.example/uno/index.m3u8"));
        assertPlayed("https://live.openplay.example/uno/index.m3u8");
        // A second stream from the same host is let through but not launched, so only the first
        // caught video is played.
        assertNull(intercept(webView, "https://live.openplay.example/uno/other.m3u8"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withACastDeviceConnectedTheVideoGoesToTheCastPlayer() {
        // The shared CastContext is connected before the activity starts, and the finally block
        // resets it so the connection does not carry into other tests.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).connect();
        try {
            WebPlayerActivity player = startPlayer(VIDEO);
            shadowOf(Looper.getMainLooper()).idle();
            // castPlayer is static on the activity, so the test can read the most recent load,
            // whose content id is the url itself.
            assertEquals(VIDEO, WebPlayerActivity.castPlayer.getLoadedItems().get(0).getMedia().getContentId());
            assertEquals(View.VISIBLE, player.findViewById(R.id.castMiniController).getVisibility());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            CastContext.reset();
        }
    }

    /**
     * Starts the activity through AppTest's start with the url, nombre and cover extras, and cover
     * is left empty.
     */
    private static WebPlayerActivity startPlayer(String url) {
        return start(WebPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebPlayerActivity.class)
                .putExtra("url", url).putExtra("nombre", "Opcion 1").putExtra("cover", ""));
    }

    private static void assertPlayed(String url) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a later null check sees only
        // activities started after this one.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** A request of the page, as the WebView hands it to the app's client. */
    private static WebResourceResponse intercept(WebView webView, String url) {
        // Calls the client the activity installed on the WebView directly, the way the WebView
        // would for one request of the page.
        return shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(url));
    }
}
