package com.app.line.mid_line.utils;

/**
 * One entry of an M3U list: its name and stream URL.
 */
public class M3uItem {

    private final String name;
    private final String url;

    public M3uItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
