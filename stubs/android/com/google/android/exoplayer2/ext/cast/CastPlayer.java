package com.google.android.exoplayer2.ext.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for ExoPlayer's CastPlayer: keeps the items it was asked to cast (the library is not served here). */
public class CastPlayer {

    private final CastContext castContext;
    private final List<MediaQueueItem> loadedItems = new ArrayList<>();

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public boolean isCastSessionAvailable() {
        return castContext.getCastState() == CastState.CONNECTED;
    }

    public void loadItem(MediaQueueItem item, long positionMs) {
        loadItems(new MediaQueueItem[] {item}, 0, positionMs, 0);
    }

    public void loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
        // Only keeps the items; CastPlayer itself queues them on the receiver.
        loadedItems.clear();
        loadedItems.addAll(Arrays.asList(items));
    }

    /** Stand-in test hook: the items of the most recent load, in queue order. */
    public List<MediaQueueItem> getLoadedItems() {
        return Collections.unmodifiableList(loadedItems);
    }
}
