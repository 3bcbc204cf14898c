// Stand-in for ExoPlayer 2's data source factory: the stand-in player opens local files itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    /**
     * Ignores both, unlike ExoPlayer's factory.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
