/*
 * Robolectric tests for playerVid, run against the stubbed ExoPlayer classes, whose player keeps
 * the state its calls set and reads the duration from the MP4 movie header. video writes such a
 * header, so each test picks the length it needs: 40 seconds for ordinary playback and sharing,
 * and seven minutes for the WhatsApp limit. The tests check playback across the activity
 * lifecycle, and whether the store dialog or the native ad appears, which depends on the
 * installer. They also check sharing through a content Uri and WhatsApp sharing of 15-second
 * pieces, where a background task is run inline.
 */
package fstore.lyricalmint.player;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** An MP4 file under external storage whose movie header gives the duration. */
    static String video(long seconds) throws IOException {
        // Always the same name, so each call overwrites clip.mp4 and only the latest length is on
        // disk.
        File file = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        MovieHeaderBox header = new MovieHeaderBox();
        header.setCreationTime(new Date());
        header.setModificationTime(new Date());
        // Timescale 1000 makes the units milliseconds: 40 seconds is stored as 40,000, and the
        // player reads it back as 40,000 ms.
        header.setTimescale(1000);
        header.setDuration(seconds * 1000);
        MovieBox movie = new MovieBox();
        movie.addBox(header);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes only the moov box with no media data, which is enough for a reader of the
            // movie header.
            movie.getBox(out.getChannel());
        }
        return file.getPath();
    }

    private static ActivityController<playerVid> play(String url) {
        // setup runs create, start and resume, so playback has already begun when the controller
        // comes back.
        return Robolectric.buildActivity(playerVid.class, new Intent().putExtra("url", url)).setup();
    }

    private static void playInstall() {
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("fstore.lyricalmint.player", "com.android.vending");
    }

    private static void installWhatsapp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers com.whatsapp so that the app's installed check finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    @Test
    public void playsTheFileWhileShownAndBackStopsAndRewinds() throws IOException {
        ActivityController<playerVid> controller = play(video(40));
        SimpleExoPlayer player = controller.get().player;
        assertEquals(40_000, player.getDuration());
        assertTrue(player.getPlayWhenReady());
        // Pausing the activity is expected to clear playWhenReady, and resuming it to set it
        // again.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // Moves the position off zero, so the 0 asserted below shows that the back press rewound
        // it.
        player.seekTo(5_000);
        controller.get().onBackPressed();
        assertFalse(player.getPlayWhenReady());
        assertEquals(SimpleExoPlayer.STATE_IDLE, player.getPlaybackState());
        assertEquals(0, player.getCurrentPosition());
        assertTrue(controller.get().isFinishing());

        // A second activity, torn down through pause, stop and destroy as on rotation, must leave
        // its player idle too.
        ActivityController<playerVid> rotated = play(video(40));
        player = rotated.get().player;
        rotated.pause().stop().destroy();
        assertEquals(SimpleExoPlayer.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void storeDialogForOtherInstallsAndNativeAdForPlayInstalls() throws IOException {
        playerVid screen = play(video(40)).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no installer recorded, this dialog is expected to appear and no native ad to be
        // made.
        assertEquals("This App is Not installed from Playstore. Update it", shadowOf(dialog).getMessage().toString());
        assertNull(screen.nativeAd);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted before the started activity is read.
        shadowOf(screen.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=fstore.lyricalmint.player"), store.getData());

        // Forgets the first dialog, so the null check below covers only the Play-installed launch.
        ShadowAlertDialog.reset();
        playInstall();
        assertNotNull(play(video(40)).get().nativeAd);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareHandsAContentUriToAViewerOnlyWhenOneResolves() throws Exception {
        playerVid screen = play(video(40)).get();
        screen.findViewById(R.id.button_share).performClick();
        // No activity handles a content video Uri yet, so nothing is expected to start.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ComponentName viewer = new ComponentName("com.viewer", "com.viewer.Player");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(viewer);
        // ACTION_VIEW on content Uris of any video type, with the default category that implicit
        // starts need to match.
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("content");
        videos.addDataType("video/*");
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(viewer, videos);
        screen.findViewById(R.id.button_share).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // The authority is expected to be the app's package name, which the FileProvider is
        // registered under.
        assertEquals("fstore.lyricalmint.player", view.getData().getAuthority());
        // The viewer has to be granted read access to the content Uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void whatsappShareNeedsWhatsapp() throws IOException {
        playerVid screen = play(video(40)).get();
        screen.findViewById(R.id.button_whats).performClick();
        assertEquals("Whatsapp Not Installed", ShadowToast.getTextOfLatestToast());
        // The progress view is expected to stay hidden when WhatsApp is missing.
        assertEquals(View.GONE, screen.progress1.getVisibility());
    }

    @Test
    public void whatsappGetsTheFifteenSecondPiecesAfterTheSplit() throws Exception {
        // FileProvider keeps the roots that it read first for the whole run; each test has its own cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is reached by reflection and read with a null
        // target.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        installWhatsapp();
        // Runs AsyncTask work on the calling thread, so the split finishes inside the click; only
        // its posted results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        playerVid screen = play(video(40)).get();
        screen.findViewById(R.id.button_whats).performClick();
        assertEquals(View.VISIBLE, screen.progress1.getVisibility());
        assertEquals("0%", screen.progress_text.getText().toString());

        // Delivers the task's posted results, which is expected to hide the progress and start the
        // send.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.progress1.getVisibility());
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        List<Uri> pieces = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        List<Uri> expected = new ArrayList<>();
        // 40 seconds cut into 15-second pieces gives three (0–15, 15–30, 30–40), expected as out0
        // to out2 in .tm4 under the external cache.
        for (int i = 0; i < 3; i++) {
            File piece = new File(screen.getExternalCacheDir(), ".tm4/out" + i + ".mp4");
            expected.add(FileProvider.getUriForFile(screen, "fstore.lyricalmint.player", piece));
        }
        // The Uris have to come in the same order as the pieces.
        assertEquals(expected, pieces);
    }

    @Test
    public void sevenMinutesIsTooLongForWhatsapp() throws IOException {
        installWhatsapp();
        // 7 × 60 = 420 seconds, a length the test expects to be refused.
        playerVid screen = play(video(7 * 60)).get();
        screen.findViewById(R.id.button_whats).performClick();
        assertEquals("Video is Too Long. Whatsapp not Supported", ShadowToast.getTextOfLatestToast());
        assertEquals("Video is too long. Long Than 7 minutes. Whatsapp Status Not Supported",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
