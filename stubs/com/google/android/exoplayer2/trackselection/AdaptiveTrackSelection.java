// Stand-in for ExoPlayer 2's adaptive track selection factory: the stand-in player renders no track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * Ignores the meter, unlike ExoPlayer's factory.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
