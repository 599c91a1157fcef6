/*
 * SQLite helper for midline.db, version 1, with two tables: favoritos, keyed by url, and listas,
 * with an autoincrement id. Reads open a cursor, copy the rows into new objects and close it.
 * Lists are handed out by name only, so a caller that needs a list's row goes through
 * getPlaylistId first.
 */
package com.app.line.mid_line.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.utils.Playlist;

import java.util.ArrayList;

/**
 * The app's database: favourite channels, keyed by their url, and the saved lists.
 */
public class FavoritesDao extends SQLiteOpenHelper {

    public FavoritesDao(Context context) {
        super(context, "midline.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With url as primary key there is at most one favourite per url.
        db.execSQL("CREATE TABLE favoritos (url TEXT PRIMARY KEY, id TEXT, title TEXT, subtitle TEXT, image TEXT, year TEXT, quality TEXT)");
        db.execSQL("CREATE TABLE listas (id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<LinkData> getFavorites() {
        ArrayList<LinkData> favorites = new ArrayList<>();
        // Rowid order follows insertion order, and an empty table gives an empty list.
        try (Cursor c = getReadableDatabase().query("favoritos", null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                LinkData channel = new LinkData();
                channel.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                channel.setId(c.getString(c.getColumnIndexOrThrow("id")));
                channel.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                channel.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
                channel.setImage(c.getString(c.getColumnIndexOrThrow("image")));
                channel.setYear(c.getString(c.getColumnIndexOrThrow("year")));
                channel.setQuality(c.getString(c.getColumnIndexOrThrow("quality")));
                favorites.add(channel);
            }
        }
        return favorites;
    }

    /**
     * Rewrites the stored favourite whose url is the channel's url with the channel's fields.
     */
    public void updateFavorite(LinkData channel) {
        ContentValues values = new ContentValues();
        values.put("id", channel.getId());
        values.put("title", channel.getTitle());
        values.put("subtitle", channel.getSubtitle());
        values.put("image", channel.getImage());
        values.put("year", channel.getYear());
        values.put("quality", channel.getQuality());
        // url is only the match key and is never rewritten. When no row has that url, nothing
        // changes and no error is raised.
        getWritableDatabase().update("favoritos", values, "url = ?", new String[]{channel.getUrl()});
    }

    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> lists = new ArrayList<>();
        // Only names are read, in id order, so two lists with the same name look alike here.
        try (Cursor c = getReadableDatabase().query("listas", new String[]{"nombre"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                lists.add(new Playlist(c.getString(0)));
            }
        }
        return lists;
    }

    /**
     * The id of the first list with that name, or null.
     */
    public String getPlaylistId(String name) {
        // With duplicate names the lowest id wins: lists "A" with ids 3 and 7 give "3".
        return firstValue("SELECT id FROM listas WHERE nombre = ? ORDER BY id LIMIT 1", name);
    }

    public String getPlaylistUrl(String id) {
        // The id arrives as text, and SQLite converts it to a number to compare with the INTEGER
        // column, so "3" finds row 3.
        return firstValue("SELECT url FROM listas WHERE id = ?", id);
    }

    public void deletePlaylist(String id) {
        getWritableDatabase().delete("listas", "id = ?", new String[]{id});
    }

    private String firstValue(String sql, String arg) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[]{arg})) {
            // Returns the first column of the first row, or null when there are no rows; the
            // cursor is closed either way.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
