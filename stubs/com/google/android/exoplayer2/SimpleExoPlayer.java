// Stand-in for ExoPlayer 2's player: video rendering is not rebuilt, so it draws nothing. It keeps
// the state its calls set, and reads the media's real duration from the file's MP4/3GP container.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.IOException;

public class SimpleExoPlayer {
    /** What ExoPlayer answers for a duration that isn't known (its C.TIME_UNSET). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long durationMs = TIME_UNSET;
    private long positionMs;

    public void prepare(MediaSource mediaSource) {
        // Reads the duration and goes straight to ready, unlike ExoPlayer, which prepares on its
        // own thread and reports buffering first.
        durationMs = readDurationMs(((ExtractorMediaSource) mediaSource).uri);
        playbackState = STATE_READY;
    }

    /** The movie header's duration of a local file; TIME_UNSET for other Uris or other files. */
    private static long readDurationMs(Uri uri) {
        if (uri.getScheme() != null && !uri.getScheme().equals("file")) {
            return TIME_UNSET;
        }
        try (IsoFile isoFile = new IsoFile(uri.getPath())) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (IOException | RuntimeException notAnMp4) {
            return TIME_UNSET;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void stop() {
        playbackState = STATE_IDLE;
    }

    public void release() {
        // Only stops; ExoPlayer's release also frees its renderers and threads.
        stop();
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }
}
