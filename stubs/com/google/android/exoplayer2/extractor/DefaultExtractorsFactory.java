// Stand-in for ExoPlayer 2's default extractors factory: the player reads MP4/3GP itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
