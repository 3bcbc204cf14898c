/*
 * Runs the app's start screen: it asks once for agreement to the stated permissions, guards entry
 * to the song list behind the storage permission, and shows a Facebook native ad only when the app
 * was installed by one of two listed installer packages. Agreement is kept as the string "yes" in
 * a private preference file, so the dialog returns on every launch until its positive button is
 * pressed. The inner listener classes each capture the enclosing activity and call back into its
 * permission, preference and navigation methods. The ad flow runs load, then listener callback,
 * then inflation into the container, and the ad is destroyed with the activity.
 */
package fstore.lyricalmint.player;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Returns false when the package manager reports no installer (null), as for a sideloaded
	 * install, and otherwise true only on an exact match with one of the two names.
	 */
	public static boolean verifyInstallerId(Context context) {
		// A list with valid installers package name
		final List<String> validInstallers = new ArrayList<String>(Arrays.asList("com.android.vending","com.google.android.feedback"));

		// The package name of the app that has installed your app
		final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

		// true if your app has been downloaded from Play Store
		return installer != null && validInstallers.contains(installer);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this precedes the
		// layout call below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.main);
		// The ad is requested only for installs from the listed installers; other installs show
		// the same screen with no ad.
		if (verifyInstallerId(this)) {
			loadNativeAd();
		}

		Button startx = (Button)findViewById(R.id.start);
		startx.setOnClickListener(new StartClickListener());
		Button privacy = (Button)findViewById(R.id.privacy);
		privacy.setOnClickListener(new PrivacyClickListener());
		// Reads the "Agree" key; on a first launch nothing is stored, so "" comes back, it is not
		// "yes", and the dialog is shown.
		String rate = MainActivity.savesget(MainActivity.this, "Agree", "Agree");
		if (!rate.equals("yes")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Agree");
			alertDialog.setMessage("This app will use following permissions\nRead and Write on External Storage, Network, Network state. Kindally Visit Privacy Policy to understand well.");
// Not cancelable, so back or outside taps cannot dismiss it; the user must pick one of the three
// buttons.
alertDialog.setCancelable(false);
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Agree & Enter",
					(new AgreeClickListener()));
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Exit",
					new ExitClickListener());
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Privacy Policy",
					new PrivacyPolicyClickListener());
			alertDialog.show();
		}
	}
		class StartClickListener implements View.OnClickListener {

		private final MainActivity mainActivity;
		{
			this.mainActivity = MainActivity.this;
		}

		 StartClickListener() {
		}

		public void onClick(View v) {
			// Below API 23 permissions are granted at install time, so the list opens directly.
			if (Build.VERSION.SDK_INT >= 23) {
				boolean allow = this.mainActivity.hasStoragePermission();

				if (allow) {
					this.mainActivity.startActivity(new Intent(this.mainActivity,allsonglists.class));
				} else {
					// Only requests the permission; the list is not opened here, so the user
					// presses start again once it is granted.
					this.mainActivity.requestStoragePermission();
				}
			} else {
				this.mainActivity.startActivity(new Intent(this.mainActivity,allsonglists.class));
			}
		}
	}
	class PrivacyClickListener implements View.OnClickListener {private final Activity mainActivity; {this.mainActivity=MainActivity.this;}  PrivacyClickListener(){}
		public void onClick(View view) {
			
Intent  x= new Intent(Intent.ACTION_VIEW, Uri.parse("https://player-site.example/privacy_policy_player.html"));
					 this.mainActivity.startActivity(x);
		}
		}
class AgreeClickListener implements DialogInterface.OnClickListener{private final MainActivity mainActivity; {this.mainActivity=MainActivity.this;}  AgreeClickListener(){}
public void onClick(DialogInterface dialog, int which) {
// Asks for storage permission if it is missing, then records agreement whether or not the user
// grants it.
if (!mainActivity.hasStoragePermission()) {
				mainActivity
						.requestStoragePermission();
			}
	MainActivity.savestore(MainActivity.this, "Agree", "yes");
}
}
/**
 * commit writes synchronously before returning; every key goes into the one preference file that
 * savesget also reads.
 */
public static void savestore(Context context, String k, String v) {
        SharedPreferences prefs = context.getSharedPreferences("randomsyatusapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(k, v);
        prefsEditor.commit();
    }
/**
 * Returns the value stored under the key given as def, or "" when nothing is stored, e.g.
 * savesget(c, "Agree", "Agree") yields "yes" after agreement.
 */
public static String savesget(Context c, String store, String def) {
        SharedPreferences prefs = c.getSharedPreferences("randomsyatusapp",
                Context.MODE_PRIVATE);
        return prefs.getString(def, "");
    }
class ExitClickListener implements DialogInterface.OnClickListener{private final Activity mainActivity; {this.mainActivity=MainActivity.this;}  ExitClickListener(){}
public void onClick(DialogInterface dialog, int which) {
mainActivity.finish();
}
}
class PrivacyPolicyClickListener implements DialogInterface.OnClickListener{private final Activity mainActivity; {this.mainActivity=MainActivity.this;}  PrivacyPolicyClickListener(){}
public void onClick(DialogInterface dialog, int which) {
Intent  x= new Intent(Intent.ACTION_VIEW, Uri.parse("https://player-site.example/privacy_policy_player.html"));
					 this.mainActivity.startActivity(x);
}
}
	private void requestStoragePermission() {
				final String[] reqPermissions = new String[] {
						"android.permission.WRITE_EXTERNAL_STORAGE",
						"android.permission.READ_EXTERNAL_STORAGE" };
				// Request code 1 identifies this request in the permission result callback.
				ActivityCompat.requestPermissions(this, reqPermissions, 1);

	}


	/**
	 * Holds the ad being loaded; onAdLoaded compares against it to ignore callbacks for any other
	 * ad, and onDestroy releases it.
	 */
	NativeAd nativeAd;
	
	private void loadNativeAd() {
		nativeAd = new NativeAd(MainActivity.this, "PLACEMENT_ID_PLACEHOLDER");
		nativeAd.setAdListener(new NativeAdListenerImpl());
		nativeAd.loadAd();
	}
	@Override
	protected void onDestroy() {
		// Null when the installer check failed and no ad was ever created.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}
	private class NativeAdListenerImpl implements NativeAdListener {private final MainActivity mainActivity;{this.mainActivity=MainActivity.this;}NativeAdListenerImpl(){}
		public void onError(Ad ad, AdError error) {
			Toast.makeText(mainActivity,"native-"+error.getErrorMessage(),Toast.LENGTH_SHORT).show();
					}
		public void onAdLoaded(Ad ad) {
			Toast.makeText(mainActivity,"Loaded",Toast.LENGTH_SHORT).show();
// Skips a callback whose ad is not the one this activity holds, so a stale load cannot fill the
// layout; the toast above shows either way.
if (mainActivity.nativeAd == null || mainActivity.nativeAd != ad) {return;}
        // Inflate Native Ad into Container
        inflateAd(mainActivity.nativeAd);
        // Media download starts only after the views have been bound and registered.
        mainActivity.nativeAd.downloadMedia();
        }
        private void inflateAd(NativeAd nativeAd) {
        	// Clears any earlier registration so the ad can be registered again against the newly
        	// inflated view.
        	nativeAd.unregisterView();
        // Add the Ad view into the ad container.
         nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
         // Inflated with attachToRoot false, then added to the container explicitly on the next
         // line.
         adView = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Adding the Ad Choices icon
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, nativeAdLayout);
        // Cleared first so a repeated inflation leaves a single options view instead of stacking
        // them.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is registered as clickable; other views in adView do not
        // trigger the ad click.
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
		public void onAdClicked(Ad ad) {
		}

		public void onLoggingImpression(Ad ad) {
		}

		public void onMediaDownloaded(Ad ad) {
		}
	}
/**
 * Both are set on each inflateAd call: adView is the inflated ad template and nativeAdLayout its
 * container in the main layout.
 */
private LinearLayout adView;
private NativeAdLayout nativeAdLayout;

	public boolean hasStoragePermission() {
		boolean a = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {
			// Only the write permission is checked, although the request also asks for read.
			a = (ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);

		}
		return a;
	}
}
