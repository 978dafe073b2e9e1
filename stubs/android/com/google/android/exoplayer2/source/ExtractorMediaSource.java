// Stand-in for ExoPlayer's old ExtractorMediaSource (absent from the served ExoPlayer 2.14.2): its
// Factory hands on to 2.14.2's ProgressiveMediaSource, which plays the same progressive files.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            factory.setExtractorsFactory(extractorsFactory);
            return this;
        }

        public MediaSource createMediaSource(Uri uri) {
            // The result is a ProgressiveMediaSource, not the ExtractorMediaSource the old factory
            // returned.
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
