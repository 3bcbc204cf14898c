/*
 * Robolectric tests for MainActivity's terms dialog, its start and privacy buttons, and its native
 * ad, which is only made for Play installs. Each test launches a fresh activity. click presses a
 * dialog button and then idles the main looper, so the work the button posts has run before the
 * test checks started activities or requested permissions.
 */
package fstore.lyricalmint.player;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The page that both the dialog's neutral button and the privacy button are expected to open.
     */
    static final Uri POLICY = Uri.parse("https://player-site.example/privacy_policy_player.html");
    /**
     * Order matters: assertArrayEquals compares the requested permissions position by position.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    @Test
    public void agreeAsksForStorageAndIsRememberedOnNextLaunch() {
        MainActivity screen = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Agree", shadowOf(dialog).getTitle().toString());
        // Not cancelable: back or an outside touch cannot dismiss it without a choice.
        assertFalse(shadowOf(dialog).isCancelable());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // After agreeing, a second launch is expected to show no new dialog, so the count stays at
        // the first launch's 1.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dialogExitClosesAndPolicyOpensThePage() {
        MainActivity screen = launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(POLICY, page.getData());

        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startOpensFoldersOnlyWithStoragePermission() {
        MainActivity screen = launch();
        screen.findViewById(R.id.start).performClick();
        // Without permission, the tap is expected to start only the system permission request,
        // with no folder screen queued after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // Only WRITE is granted, and that is expected to be enough for the folder screen to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.start).performClick();
        assertEquals(allsonglists.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyButtonOpensThePolicyPage() {
        MainActivity screen = launch();
        screen.findViewById(R.id.privacy).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(POLICY, page.getData());
    }

    @Test
    public void nativeAdLoadsOnlyForPlayInstalls() {
        // With no installer recorded there is no native ad; the Play installer set below only
        // affects the next launch.
        assertNull(launch().nativeAd);
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("fstore.lyricalmint.player", "com.android.vending");
        assertNotNull(launch().nativeAd);
    }
}
