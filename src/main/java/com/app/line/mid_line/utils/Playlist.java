package com.app.line.mid_line.utils;

/**
 * A saved list, shown by its name.
 */
public class Playlist {

    private final String name;

    public Playlist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
