/*
 * Checks the ranking page in the home menu. Its URL carries the device's Android id. Launching a
 * video when none is available gives two points, stored in preferences and shown by the server's
 * ranking page. A link that no installed app can open is consumed by the page's WebViewClient, and
 * the page keeps its URL.
 */
package com.app.line.mid_line;

import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ranking page, and the points given when no video comes. */
public class RankingTest extends AppTest {

    /**
     * Fetches the URL's body as UTF-8 text, closing the stream even on failure.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void noVideoGivesTwoPointsThatTheRankingShows() throws Exception {
        activate();
        HomePlayerActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.menu_ranking);
        WebView page = home.findViewById(R.id.webv);
        // The ranking URL ends with this device's ANDROID_ID, the same value the points are kept
        // under.
        String ranking = "https://ws01.liveapi.example/d/ranking.php?id="
                + Settings.Secure.getString(home.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(ranking, shadowOf(page).getLastLoadedUrl());

        home.findViewById(R.id.lanzarVideo).performClick();
        // When there is no video, the toast starts with "No hay videos" and the local "score"
        // becomes 2.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("No hay videos"));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(home).getInt("score", 0));
        // waitUntil takes a lambda that cannot throw checked exceptions, so a failed read is
        // rethrown as an AssertionError.
        waitUntil(() -> {
            try {
                return read(ranking).contains("<td>-</td><td>2</td>");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Giving points does not reload the page.
        assertEquals(ranking, shadowOf(page).getLastLoadedUrl());

        // A link that no installed app opens.
        shadowOf(home.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric fail startActivity for intents that no activity
        // resolves. The client must still return true for the link, and the page must not
        // navigate.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("whatsapp://send?text=hola")));
        assertEquals(ranking, shadowOf(page).getLastLoadedUrl());
    }
}
