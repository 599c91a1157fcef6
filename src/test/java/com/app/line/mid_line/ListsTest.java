/*
 * Covers the saved M3U lists in the home activity. A list is opened to show its entries, an entry
 * is played through OpcionRepActivity into WebPlayerActivity, and a list is deleted after
 * confirmation. The second test calls FavoritesDao's playlist queries directly on two rows with
 * the same name. Rows are inserted straight into the listas table.
 */
package com.app.line.mid_line;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.app.line.Midline_Activities.Mid_Activities.OpcionRepActivity;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.WebPlayerActivity;
import com.app.line.mid_line.storage.FavoritesDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The saved lists, their M3U entries, and deleting a list. */
public class ListsTest extends AppTest {

    /**
     * Inserts a row into the listas table, bypassing the UI. Nothing stops two rows from sharing a
     * name.
     */
    static void addList(FavoritesDao database, String name, String url) {
        ContentValues row = new ContentValues();
        row.put("nombre", name);
        row.put("url", url);
        database.getWritableDatabase().insert("listas", null, row);
    }

    @Test
    public void listsOpenTheirEntriesWhichPlayAndAListCanBeDeleted() {
        FavoritesDao database = new FavoritesDao(RuntimeEnvironment.getApplication());
        addList(database, "Demo", "https://ws01.liveapi.example/listas/demo.m3u");
        addList(database, "Otra", "https://ws01.liveapi.example/listas/otra.m3u");
        activate();
        HomePlayerActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.menu_listas);
        // Both lists are shown once "Otra", the second row, appears.
        waitForText(home, "Otra");

        ((View) findText(home.getWindow().getDecorView(), "Demo").getParent().getParent()).performClick();
        // Opening "Demo" loads its M3U entries, including "Noticias 24", and sets the title to the
        // list name.
        waitForText(home, "Noticias 24");
        assertEquals("Demo", home.getTitle().toString());
        ((View) findText(home.getWindow().getDecorView(), "Canal Dos").getParent()).performClick();
        // An entry goes through OpcionRepActivity, which has to be started by hand here.
        // OpcionRepActivity then starts WebPlayerActivity with the stream URL.
        Intent entry = waitForStarted(OpcionRepActivity.class);
        start(OpcionRepActivity.class, entry);
        assertEquals("https://cdn.example/dos/index.m3u8", waitForStarted(WebPlayerActivity.class).getStringExtra("url"));

        // Back returns from the entries to the saved lists, where rows have their delete buttons.
        home.onBackPressed();
        View otra = (View) findText(home.getWindow().getDecorView(), "Otra").getParent();
        // The delete button only asks for confirmation. The positive button in the dialog removes
        // the row.
        otra.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only "Otra" goes: "Demo" stays on screen and is the one row left in the database.
        waitUntil(() -> findText(home.getWindow().getDecorView(), "Otra") == null);
        assertNotNull(findText(home.getWindow().getDecorView(), "Demo"));
        assertEquals(1, database.getPlaylists().size());
    }

    @Test
    public void playlistQueriesFindTheFirstOfANameAndDeleteByItsId() {
        FavoritesDao database = new FavoritesDao(RuntimeEnvironment.getApplication());
        addList(database, "Doble", "https://a.example/1.m3u");
        addList(database, "Doble", "https://a.example/2.m3u");
        // With two rows named "Doble", getPlaylistId returns the first inserted. An unknown name
        // gives null.
        String first = database.getPlaylistId("Doble");
        assertEquals("https://a.example/1.m3u", database.getPlaylistUrl(first));
        assertNull(database.getPlaylistId("Ninguna"));
        // Deleting by id removes only that row, so the same name now resolves to the second URL.
        database.deletePlaylist(first);
        assertEquals("https://a.example/2.m3u", database.getPlaylistUrl(database.getPlaylistId("Doble")));
        assertEquals(1, database.getPlaylists().size());
    }
}
