// Stand-in for ExoPlayer 2's extractors factory type.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
