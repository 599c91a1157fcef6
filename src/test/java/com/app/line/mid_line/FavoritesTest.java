/*
 * Checks that favourites stored before the start appear in the favourites tab, and that the
 * channel list refreshes a stored row whose url matches a served channel. Rows are written
 * straight into the favoritos table and read back through FavoritesDao.
 */
package com.app.line.mid_line;

import android.content.ContentValues;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.storage.FavoritesDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The favourites tab, and the stored favourite that the channel list updates. */
public class FavoritesTest extends AppTest {

    /**
     * Writes straight to the favoritos table. The quality "old" marks a row the app has not
     * refreshed yet.
     */
    static void addFavorite(String url, String name) {
        ContentValues row = new ContentValues();
        row.put("url", url);
        row.put("id", name);
        row.put("quality", "old");
        new FavoritesDao(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("favoritos", null, row);
    }

    @Test
    public void favoritesTabShowsStoredChannelsUpdatedByTheList() {
        // Url "1" matches the served Canal Uno, so this row gets renamed and re-tokened. Url "99"
        // matches nothing and must stay as stored.
        addFavorite("1", "Nombre viejo");
        addFavorite("99", "Canal guardado");
        activate();
        HomePlayerActivity home = startHome();
        waitForText(home, "Favoritos");
        waitForText(home, "Canal Uno");
        waitForText(home, "Canal guardado");

        List<LinkData> favorites = new FavoritesDao(home).getFavorites();
        // The first stored row now has the served name and token. The unmatched row still has
        // "old".
        assertEquals("Canal Uno", favorites.get(0).getId());
        assertEquals("tk_uno", favorites.get(0).getQuality());
        assertEquals("old", favorites.get(1).getQuality());
    }
}
