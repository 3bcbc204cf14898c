// Stand-in for the log bridge of the IDE that built the app (com.aide.ui), which sends the app's
// log to that IDE. The IDE is a host that isn't here: onContext does nothing, so onCreate goes on.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
    public static void onContext(Context context, String idePackage) {
    }
}
