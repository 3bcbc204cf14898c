// Stand-in for ExoPlayer 2's Util, with the one member playerVid calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    /** The app's name, then the platform, as a user agent. */
    public static String getUserAgent(Context context, String applicationName) {
        // Unlike ExoPlayer, no app version or library tag.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
