package com.app.line.mid_line;

import android.view.View;
import android.widget.TextView;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The live channels, and LiveFragment's host fallback. */
public class LiveTest extends AppTest {

    @Test
    public void liveShowsTheServersChannelsInTabs() {
        activate();
        HomePlayerActivity home = startHome();
        // Any of the six names is accepted, so the test does not depend on which one is shown. The
        // failing status text is used as the assertion message.
        String status = ((TextView) home.findViewById(R.id.textServer)).getText().toString();
        assertTrue(status, Arrays.asList("acestream.com", "telerium.com", "wstream.com", "pirlotv.com",
                "rojadirecta.com", "arenasports.com").contains(status));

        waitForText(home, "todos");
        assertTrue(findText(home.getWindow().getDecorView(), "Favoritos") != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.floatingActionButton).getVisibility());
        waitUntil(() -> "Bienvenido a la app".equals(ShadowToast.getTextOfLatestToast()));

        click(home, "todos");
        waitForText(home, "Canal Uno");
        waitForText(home, "Noticias 24");
    }

    @Test
    public void theNextHostAnswersWhenOneFailsAndAllFailingShowsTheError() {
        activate();
        // Only the first host is down. The tabs still load and the error layout stays hidden.
        Backend.setDown("ws01.liveapi.example", true);
        HomePlayerActivity home = startHome();
        waitForText(home, "todos");
        assertEquals(View.GONE, home.findViewById(R.id.layout_sad).getVisibility());

        Backend.setDown("ws02.liveapi.example", true);
        Backend.setDown("ws03.liveapi.example", true);
        HomePlayerActivity failing = startHome();
        waitUntil(() -> failing.findViewById(R.id.layout_sad).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, failing.findViewById(R.id.pbnd).getVisibility());
        assertNull(findText(failing.getWindow().getDecorView(), "todos"));
    }
}
