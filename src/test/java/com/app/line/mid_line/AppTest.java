package com.app.line.mid_line;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in, the app's start, and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the value from before the test; it is put back afterwards so tests don't leak data
     * into each other.
     */
    private final String data = System.getProperty("backend.data");
    private String port;
    private HttpServer faulty;
    /**
     * volatile, because the server's thread reads it while the test thread may change it.
     */
    private volatile String answer;

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void restoreData() {
        if (data == null) {
            System.clearProperty("backend.data");
        } else {
            System.setProperty("backend.data", data);
        }
        // Reset after the property is restored, so the next test sees the restored data.
        Backend.reset();
        // The port is put back only when the faulty server took it over.
        if (faulty != null) {
            System.setProperty("backend.port", port);
            faulty.stop(0);
        }
    }

    /** The backend data that ships in stubs/, for a test to change and serve. */
    protected static JSONObject shippedData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/backend/data/backend.json")), StandardCharsets.UTF_8));
    }

    /** Makes the backend stand-in answer from this data, from the next request on. */
    protected void serve(JSONObject json) throws Exception {
        // newFile fails if the file already exists, so serve works once per test.
        File file = folder.newFile("backend.json");
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", file.getPath());
        Backend.reset();
    }

    /** Makes the stand-in's hosts answer every later request with this text, as a faulty server would. */
    protected void answerEverything(String text) throws IOException {
        answer = text;
        // The server is created once; later calls only change the text it sends.
        if (faulty == null) {
            // Port 0 takes any free loopback port, which the backend's port property then points
            // at.
            faulty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            faulty.createContext("/", exchange -> {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                // The length is the body's byte count, so UTF-8 text is sent with its exact size.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            faulty.start();
            // The old port is kept so restoreData can put it back.
            port = System.getProperty("backend.port");
            System.setProperty("backend.port", String.valueOf(faulty.getAddress().getPort()));
        }
    }

    /** Passes the activation check as a user who activated earlier, the way the app stores it. */
    protected static void activate() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("act", "1").commit();
    }

    protected static HomePlayerActivity startHome() {
        return Robolectric.buildActivity(HomePlayerActivity.class).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, with its clock, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The condition is checked first, so one already met costs no looper time.
        boolean met = condition.getAsBoolean();
        // Up to 200 rounds. Each moves the looper clock 100 ms and sleeps 50 ms, so about 10 s of
        // real waiting and 20 s of looper time. The sleeps let background threads such as Volley's
        // deliver.
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** Waits for the app to start an activity of that type, and takes its intent. */
    protected static Intent waitForStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Started intents are consumed while searching; those of other types are dropped for
            // good.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** The visible view showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        // Hidden views are skipped with all their children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters exactly, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // The search goes depth first with children in order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text that the view with this id shows, inside a card or any other view. */
    protected static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    protected static void waitForText(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
    }

    protected static void click(Activity activity, String text) {
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(view.performClick());
    }

    /** A request of a page, as the WebView hands it to the app's client. */
    protected static WebResourceRequest request(String url) {
        // This is a GET for a sub-resource, not from a gesture or a redirect, with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
