/*
 * Follows a channel from the list to playback. A tap fetches encrypted links, shows an
 * interstitial ad, and starts PlayerKotlinActivity with the links. Picking an option starts
 * WebPlayerActivity. ChannelAdapter's link parsing is tested directly: an entry without fields
 * stops the list and says the channel is unavailable. Ad load results decide between an error
 * dialog and the player, depending on whether the Google Play services package is installed.
 * assertUsable checks that the loading bar and the touch block are undone after each failure.
 */
package com.app.line.mid_line;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.line.Midline_Activities.Mid_Activities.PlayerKotlinActivity;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.Line_Activities.WebPlayerActivity;
import com.app.line.mid_line.adapters.ChannelAdapter;
import com.app.line.mid_line.fragments.LiveFragment;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's links, the interstitial, the options and the web player; ChannelAdapter's rules. */
public class WatchChannelTest extends AppTest {

    /**
     * The dialog text expected for load results 1 and 0 when the Play services package is missing.
     */
    private static final String UPDATE = "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos";

    @Test
    public void aTappedChannelOpensItsOptionsAndAnOptionPlays() {
        HomePlayerActivity home = channelList();
        click(home, "Canal Uno");
        // The home is still running just after the tap and finishes once the player starts, so it
        // does not finish before the links arrive.
        assertFalse(home.isFinishing());

        Intent options = waitForStarted(PlayerKotlinActivity.class);
        assertTrue(home.isFinishing());
        // Each link arrives as URL and label joined by "¿", in the server's order.
        assertEquals(Arrays.asList("https://cdn.example/uno/index.m3u8¿Opcion 1", "https://openplay.example/embed/uno¿Opcion 2"),
                options.getStringArrayListExtra("links"));
        PlayerKotlinActivity player = start(PlayerKotlinActivity.class, options);
        ListView list = player.findViewById(R.id.lv_links);
        TextView option = findText(list, "Opcion 2");
        // Clicking the row for "Opcion 2" passes its URL and label on to the web player.
        list.performItemClick(option, list.getPositionForView(option), 0);
        Intent web = waitForStarted(WebPlayerActivity.class);
        assertEquals("https://openplay.example/embed/uno", web.getStringExtra("url"));
        assertEquals("Opcion 2", web.getStringExtra("nombre"));

        // A token the server does not know ends in the unavailable toast and starts nothing.
        LinkData unknown = new LinkData();
        unknown.setQuality("tk_ninguno");
        View row = findText(home.getWindow().getDecorView(), "Canal Uno");
        // Climbs from the row's text to the enclosing RecyclerView to reach its ChannelAdapter.
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((ChannelAdapter) ((RecyclerView) row).getAdapter()).selectChannel(unknown);
        waitUntil(() -> ShadowToast.showedToast("Canal no disponible"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void linksAreSplitAndAShortEntryStopsTheList() throws Exception {
        HomePlayerActivity home = startHome();
        ChannelAdapter adapter = new ChannelAdapter(home, new ArrayList<>());
        LinkData channel = new LinkData();
        // Entries are separated by "!" and their fields by "-": encrypted code, label, quality,
        // flag. The code is decrypted to the URL that is stored next to the label.
        adapter.addLinks(code("https://a.example/1.m3u8") + "-Opcion 1-HD-1!" + code("https://b.example/2") + "-Opcion 2-SD-0",
                channel, home);
        assertEquals(Arrays.asList("https://a.example/1.m3u8¿Opcion 1", "https://b.example/2¿Opcion 2"), channel.getOptions());
        assertFalse(ShadowToast.showedToast("Canal no disponible"));

        // "corto" has no "-" fields. Parsing stops there, so only the first entry is kept, and the
        // unavailable toast is shown.
        adapter.addLinks(code("https://a.example/1.m3u8") + "-Opcion 1-HD-1!corto!" + code("https://b.example/2") + "-Opcion 2-SD-0",
                channel, home);
        assertEquals(Arrays.asList("https://a.example/1.m3u8¿Opcion 1"), channel.getOptions());
        assertTrue(ShadowToast.showedToast("Canal no disponible"));
        assertUsable(home);
    }

    @Test
    public void aMalformedAnswerSaysUnavailableOpensNothingAndLeavesTheListUsable() throws Exception {
        HomePlayerActivity home = channelList();
        click(home, "Canal Uno");
        waitForStarted(PlayerKotlinActivity.class);

        // No link fields at all; then a first entry without fields before a good one.
        for (String answer : new String[] {"no disponible", "corto!" + code("https://a.example/1.m3u8") + "-Opcion 1-HD-1"}) {
            answerEverything(answer);
            // Earlier toasts are cleared, so showedToast can only match one caused by this tap.
            ShadowToast.reset();
            click(home, "Canal Uno");
            waitUntil(() -> ShadowToast.showedToast("Canal no disponible"));
            // Idling lets any work posted after the toast run, so a late player start or a stuck
            // loading state would show up in the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            assertUsable(home);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /** The start, activated, showing all the channels. */
    private static HomePlayerActivity channelList() {
        activate();
        HomePlayerActivity home = startHome();
        waitForText(home, "todos");
        click(home, "todos");
        waitForText(home, "Canal Dos");
        return home;
    }

    private static void assertUsable(HomePlayerActivity home) {
        // loadingBar is a static field of LiveFragment. A failure must leave it invisible and
        // clear FLAG_NOT_TOUCHABLE, or the list stays blocked.
        assertEquals(View.INVISIBLE, LiveFragment.loadingBar.getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void adErrorsOpenThePlayerOnlyWhereAllowedAndAFilledAdOpensItWhenClosed() {
        HomePlayerActivity home = channelList();

        // With load result 1 and no Play services package, the tap ends in the update dialog
        // instead of the player.
        MobileAds.setTestLoadResult(1);
        click(home, "Canal Dos");
        waitForMessage(UPDATE);

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Once the com.google.android.gms package is installed, the same result 1 opens the player
        // with the channel's links.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        click(home, "Canal Dos");
        Intent options = waitForStarted(PlayerKotlinActivity.class);
        assertEquals(Arrays.asList("https://openplay.example/embed/dos¿Opcion 1"), options.getStringArrayListExtra("links"));

        // Results 2 and 0 show their dialogs even with the package installed. So the package only
        // changes the outcome for result 1.
        MobileAds.setTestLoadResult(2);
        click(home, "Canal Dos");
        waitForMessage("Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
        MobileAds.setTestLoadResult(0);
        click(home, "Canal Dos");
        waitForMessage(UPDATE);

        // A filled ad still leads to the player starting.
        MobileAds.setTestLoadResult(MobileAds.TEST_FILL);
        click(home, "Canal Dos");
        waitForStarted(PlayerKotlinActivity.class);
    }

    /** Waits for the message dialog, checks that no player opened with it, and closes it. */
    private static void waitForMessage(String message) {
        waitUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.contentEquals(shadowOf(dialog).getMessage());
        });
        // A player started along with the dialog would fail here. Dismissing leaves no dialog for
        // the next click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** A stream code as the server sends it. */
    private static String code(String url) throws Exception {
        // Encrypts the same way as in MatchTest, but with a different fixed key. The Base64 result
        // is the code field ChannelAdapter decrypts to a URL.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("}-%T4+$!}~KNKtsy".getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
    }
}
