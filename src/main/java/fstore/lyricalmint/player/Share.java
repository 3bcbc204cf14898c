/*
 * Receives external intents: a "url" extra naming a local file is opened in the player, a
 * directory path is saved and the video listing opened, and ACTION_SEND or ACTION_SEND_MULTIPLE
 * shares are routed by MIME type. Without storage permission it sends the user to MainActivity
 * instead, where agreement and permission are handled. Directory paths travel through the
 * "selectedFile" key of this class's own preference file rather than an intent extra.
 */
package fstore.lyricalmint.player;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Share extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {ADRTLogCatReader.onContext(this,"com.aide.ui");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Get intent
        Intent intent = getIntent();

// Without permission no part of the intent is processed; the user lands on the start screen and
// must open or share again.
if(!hasStoragePermission()){
startActivity(new Intent(Share.this,MainActivity.class));
Toast.makeText(Share.this,"Agree Terms First",Toast.LENGTH_LONG).show();
} else {
// A "url" opens only when its path exists; shares from other apps go to the send handlers.
if(intent!=null){
if(intent.hasExtra("url")){
String url=intent.getStringExtra("url");
if(new File(url).exists()){
if(new File(url).isFile()){
if(url.endsWith(".mp4")||url.endsWith(".mp3")||url.endsWith(".mkv")||url.endsWith(".gif")||url.endsWith(".webm")||url.endsWith(".3gp")){
}
// The existing regular file's path is forwarded unchanged to the player under the "url" extra.
startActivity(new Intent(Share.this,playerVid.class).putExtra("url",url));
}
if(new File(url).isDirectory()){
// The path is stored before the listing starts, and the listing is launched with no extra.
savestore(Share.this,"selectedFile",url);
startActivity(new Intent(Share.this,videolisting.class));
}
}
}
// An intent carrying "url" is still checked for send actions, so both branches can run for one
// intent.
String type=intent.getType();
if(Intent.ACTION_SEND.equals(intent.getAction())&&type!=null){
// text/plain must match exactly, while image and video match any subtype, e.g. "video/mp4" goes to
// handleVideo.
if(type.equals("text/plain")){handleSendText(intent);}
else if(type.startsWith("image/")){handleSendImage(intent);}
else if(type.startsWith("video/")){handleVideo(intent);}
}
// Multiple shares are handled only for image types; other types fall through untouched.
if(Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())&&type!=null&&type.startsWith("image/")){handleSendMultipleImages(intent);}
}
}
    }
private void requestStoragePermission() {
	final String[] reqPermissions = new String[] {
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE" };
	ActivityCompat.requestPermissions(this, reqPermissions, 1);

}

/**
 * True below API 23; otherwise true only when the write storage permission is granted.
 */
public boolean hasStoragePermission() {
	boolean a = false;
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		return true;
	} else {
		a = (ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);

	}
	return a;
}

/**
 * Uses a different preference file from MainActivity, so values written here are not seen by
 * MainActivity.savesget.
 */
public static void savestore(Context c, String k, String v) {
        SharedPreferences prefs = c.getSharedPreferences(
				"djnameinnet", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(k, v);
        prefsEditor.commit();
    }

    public static String savesget(Context c, String store, String def) {
        SharedPreferences prefs = c.getSharedPreferences(
				"djnameinnet", Context.MODE_PRIVATE);
        // Returns the value under the key given as def, or "" when none is stored.
        return prefs.getString(def, "");
    }

    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            // Update UI to reflect text being shared
            Toast.makeText(Share.this,sharedText,Toast.LENGTH_LONG).show();
        }
    }

    void handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            // Update UI to reflect image being shared
            Toast.makeText(Share.this,imageUri.toString(),Toast.LENGTH_LONG).show();
        }
    }
    void handleVideo(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
        startActivity(new Intent(Share.this,playerVid.class).putExtra("url",imageUri.toString()));
    finish();
        }
    }

    void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
        }
    }
}
