/*
 * Checks that parseM3u pairs each url line with the #EXTINF title just before it.
 */
package com.app.line.mid_line.fragments;

import com.app.line.mid_line.utils.M3uItem;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The M3U reading of a list's entries. */
public class ListFragmentTest {

    @Test
    public void eachUrlIsNamedByTheExtinfBeforeIt() {
        // The title starts after the first comma outside quotes, so "Canal, HD" keeps its comma.
        // Comments and blank lines are skipped, a url with no #EXTINF before it is dropped, and an
        // #EXTINF with no url is overridden by the next one.
        List<M3uItem> items = ListFragment.parseM3u("#EXTM3U\r\n#EXTINF:-1 tvg-name=\"a,b\" tvg-logo=\"x\",Canal, HD\r\n"
                + "# comentario\r\n\r\nhttp://a/1.m3u8\r\nhttp://suelta\r\n#EXTINF:0,Sin url\r\n#EXTINF:0,Ultimo\r\nhttp://a/2\r\n");
        assertEquals(2, items.size());
        assertEquals("Canal, HD", items.get(0).getName());
        assertEquals("http://a/1.m3u8", items.get(0).getUrl());
        assertEquals("Ultimo", items.get(1).getName());
        assertEquals("http://a/2", items.get(1).getUrl());
    }
}
