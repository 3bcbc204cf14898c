// Stand-in for ExoPlayer 2's bandwidth meter: the stand-in player streams nothing to measure.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
