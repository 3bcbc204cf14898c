/*
 * Robolectric tests for Share, the activity that takes other apps' shares and "url" extras and
 * passes them on. share grants storage permission before it builds the activity, because without
 * that permission Share is expected to send the user to MainActivity. started returns the class
 * name of the next activity the screen launched.
 */
package fstore.lyricalmint.player;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static Share share(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Share.class, intent).setup().get();
    }

    private static String started(Share screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoragePermissionItSendsToTheStartScreen() {
        // Built directly rather than through share, so no permission is granted.
        Share screen = Robolectric.buildActivity(Share.class, new Intent().putExtra("url", "/")).setup().get();
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals("Agree Terms First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUrlFileOpensThePlayerAndAFolderItsVideos() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Trips");
        File video = new File(folder, "a.mp4");
        folder.mkdirs();
        video.createNewFile();

        // An existing file path is expected to open the player.
        Share screen = share(new Intent().putExtra("url", video.getPath()));
        assertEquals(playerVid.class.getName(), started(screen));

        // A folder path is expected to be stored as selectedFile, read back here through
        // videolisting, before the video list opens.
        screen = share(new Intent().putExtra("url", folder.getPath()));
        assertEquals(folder.getPath(), videolisting.savesget(screen, "selectedFile", "selectedFile"));
        assertEquals(videolisting.class.getName(), started(screen));
    }

    @Test
    public void aSharedVideoOpensThePlayer() {
        Uri stream = Uri.parse("content://com.sender/video/7");
        // A video sent as EXTRA_STREAM is expected to reach the player as the Uri's string in
        // "url", after which Share finishes.
        Share screen = share(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, stream));
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(playerVid.class.getName(), play.getComponent().getClassName());
        assertEquals(stream.toString(), play.getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharedTextAndImagesShowInAToast() {
        // Text and image shares are expected to show only a toast: the text itself, or the image
        // Uri as a string.
        share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        Uri image = Uri.parse("content://com.sender/image/3");
        share(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image));
        assertEquals(image.toString(), ShadowToast.getTextOfLatestToast());
    }
}
