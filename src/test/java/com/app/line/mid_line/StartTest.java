/*
 * Checks the first start before activation. The home shows its title and an activation dialog
 * asking for a list URL. The dialog rejects an empty field and cannot be dismissed with the
 * negative button. A URL that answers with an error, and one that answers something other than
 * "1", each end in an error toast. Either way, "act" stays unset.
 */
package com.app.line.mid_line;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, and the activation that a list the server doesn't accept leaves off. */
public class StartTest extends AppTest {

    @Test
    public void notActivatedAsksForAListAndNoTypedListActivates() {
        HomePlayerActivity home = startHome();
        // Not activated, the home keeps this title and shows the dialog at once.
        assertEquals("LIVE 1.0", home.getTitle().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Positive with an empty field and negative both only toast. The dialog stays up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Ingresa una lista", ShadowToast.getTextOfLatestToast());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("Debes añadir tu lista", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // An address that answers with an error, then one that answers something else than "1".
        ((EditText) dialog.findViewById(R.id.lista)).setText(" https://ws01.liveapi.example/d/activar.php");
        // Even with a leading space, the address is sent and the dialog closes. Its error answer
        // then gives this toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> "Hay un error con tu lista".equals(ShadowToast.getTextOfLatestToast()));

        // A new home shows the dialog again, because the failed attempt did not activate.
        startHome();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.lista)).setText("https://ws01.liveapi.example/ss_msg.php");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Ocurrió un error, intenta de nuevo".equals(ShadowToast.getTextOfLatestToast()));
        // "act" was never written, so reading it gives back the default "-".
        assertEquals("-", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("act", "-"));
    }
}
