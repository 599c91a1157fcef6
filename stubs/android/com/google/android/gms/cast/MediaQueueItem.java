package com.google.android.gms.cast;

/** Stand-in for the Cast MediaQueueItem: one entry of a cast queue (the library is not served here). */
public class MediaQueueItem {

    private final MediaInfo media;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public static class Builder {

        private final MediaInfo media;

        /**
         * A null media is kept; Cast throws.
         */
        public Builder(MediaInfo media) {
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
