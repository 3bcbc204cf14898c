/*
 * Launches MainActivity with the launcher's intent, then prints the labels of the start and
 * privacy buttons, followed by the terms dialog's title, message and three button labels. Nothing
 * is asserted, so the run fails only if a lookup throws, for example when no dialog was shown and
 * getLatestAlertDialog gives null.
 */
package fstore.lyricalmint.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Not a test: starts the app as the launcher does and prints what its start screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() {
        // The same action, category and component that a tap on the launcher icon uses.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("fstore.lyricalmint.player", MainActivity.class.getName());
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Buttons: " + ((Button) screen.findViewById(R.id.start)).getText()
                + " | " + ((Button) screen.findViewById(R.id.privacy)).getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
        System.out.println("Dialog buttons: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                + " | " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                + " | " + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
    }
}
