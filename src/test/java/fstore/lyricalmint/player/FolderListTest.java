/*
 * Robolectric tests for the folder screen allsonglists and the folder's video list videolisting,
 * driven by files made under the emulated external storage. MediaIndex answers media queries under
 * the "media" authority with one row per path in its static list. openFolders fills that list and
 * registers the provider before it starts the activity, so the screen's first query already sees
 * the rows. Results are read from adapter rows and from the next activity the screen started.
 */
package fstore.lyricalmint.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {
    /** The device's media index: one video row for each path in {@link #videos}. */
    public static class MediaIndex extends ContentProvider {
        /**
         * Static, so it outlives one test; openFolders clears it before adding, or paths from an
         * earlier test could show up.
         */
        static final List<String> videos = new ArrayList<>();

        /**
         * Ignores the Uri, projection, selection and sort, so every query gets every path in list
         * order; any filtering the tests expect, such as dropping paths with no file, is the
         * screen's own.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "album", "artist", "duration", "title"});
            for (String path : videos) {
                // _id counts up from 1 because getCount is read before the row goes in; duration
                // is always 1000 and title is the file name, e.g. "a.mp4" for .../Trips/a.mp4.
                rows.addRow(new Object[]{rows.getCount() + 1, path, "album", "artist", 1000, new File(path).getName()});
            }
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Makes the folder, then an empty file, and sets its modification time in milliseconds; an
     * existing file is kept and only re-timed.
     */
    static File file(String folder, String name, long modified) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private allsonglists openFolders(String... videos) {
        MediaIndex.videos.clear();
        MediaIndex.videos.addAll(Arrays.asList(videos));
        // The media store's authority, so media Uris reach MediaIndex; this has to happen before
        // the activity is built.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        return Robolectric.buildActivity(allsonglists.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void oneRowPerFolderWithAnExistingVideoAndTapOpensItsVideos() throws IOException {
        String trip = file("Trips", "a.mp4", 1000).getPath();
        String tripAgain = file("Trips", "b.3gp", 1000).getPath();
        // c.mkv and notes.txt exist on disk but are never given to the index.
        file("Trips", "c.mkv", 1000);
        file("Trips", "notes.txt", 1000);
        String clip = file("Clips", "d.mp4", 1000).getPath();
        // Gone exists as a folder, but e.mp4 is never created, so the index lists a path with no
        // file behind it.
        new File(Environment.getExternalStorageDirectory(), "Gone").mkdirs();
        String gone = new File(Environment.getExternalStorageDirectory(), "Gone/e.mp4").getPath();

        // Index order is trip, clip, gone, tripAgain; the test expects two rows, Trips before
        // Clips, and none for Gone.
        allsonglists screen = openFolders(trip, clip, gone, tripAgain);
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Trips", text(row, R.id.title));
        // Artist is expected to hold the folder's first indexed path, and duration "3", which is
        // not the two index rows Trips has.
        assertEquals(trip, text(row, R.id.artist));
        assertEquals("3", text(row, R.id.duration));
        assertEquals("Clips", text(list.getAdapter().getView(1, null, list), R.id.title));

        shadowOf(list).performItemClick(1);
        // Tapping row 1 is expected to store the Clips folder under selectedFile and then open
        // videolisting.
        assertEquals(new File(clip).getParent(), allsonglists.savesget(screen, "selectedFile", "selectedFile"));
        assertEquals(videolisting.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playInstallGetsAnInterstitialAndGoesOnWithoutIt() throws IOException {
        // Recording the Play Store as installer is how these tests turn ads on.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("fstore.lyricalmint.player", "com.android.vending");
        allsonglists screen = openFolders(file("Trips", "a.mp4", 1000).getPath());
        assertNotNull(screen.interstitialAd);

        shadowOf((ListView) screen.findViewById(R.id.list)).performItemClick(0);
        assertEquals(videolisting.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The load that was still running fails after the user has gone on: nothing opens twice.
        screen.interstitialAd.loadAd();
        // Runs everything queued on the main looper, including whatever the second load posts.
        shadowOf(screen.getMainLooper()).runToEndOfTasks();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void videoListShowsMp4FilesOldestFirstAndTapOpensThePlayer() throws IOException {
        // Times in milliseconds: new 2,000,000, old 1,000,000, clip.3gp 500,000. clip.3gp is the
        // oldest yet is expected to be left out, so only the two .mp4 files show, oldest first.
        String newer = file("Trips", "new.mp4", 2_000_000).getPath();
        file("Trips", "old.mp4", 1_000_000);
        file("Trips", "clip.3gp", 500_000);
        // Stores the folder as the folder tap would, so videolisting lists Trips.
        allsonglists.savestore(RuntimeEnvironment.getApplication(), "selectedFile", new File(newer).getParent());

        videolisting screen = Robolectric.buildActivity(videolisting.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("old.mp4", text(list.getAdapter().getView(0, null, list), R.id.title));
        assertEquals("new.mp4", text(list.getAdapter().getView(1, null, list), R.id.title));

        shadowOf(list).performItemClick(1);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(playerVid.class.getName(), play.getComponent().getClassName());
        assertEquals(newer, play.getStringExtra("url"));
    }
}
