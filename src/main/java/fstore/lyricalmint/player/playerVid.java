/*
 * Plays a local video passed in the "url" extra and lets the user share it, either whole through a
 * view intent or as numbered segments sent to the com.whatsapp app. On creation it checks the
 * installer, copies an ABI-specific native binary from assets into app storage, prepares the
 * player and loads a native ad only for store installs. The WhatsApp button starts SplitTask,
 * which runs that binary on the video, turns its progress lines into a percentage and then shares
 * every out<n>.mp4 file it expects in the cache folder. The activity lifecycle methods pause,
 * resume and release the one shared player.
 */
package fstore.lyricalmint.player;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class playerVid extends Activity {
	ImageView imageView;
	/**
	 * Copies the native binary in onCreate and later supplies its path as the first element of the
	 * command SplitTask runs.
	 */
	private SplitBinary splitBinary;
	SimpleExoPlayer player;
	/**
	 * Set by SplitTask.doInBackground to the running child process whose error stream is read for
	 * progress.
	 */
	Process process;
	Context context;
	String allLines;
	String line;
	ProgressBar progress1;
	/**
	 * Whole seconds of the video, recomputed from the player in SplitTask.onPostExecute to decide
	 * how many segment files to share.
	 */
	long durationSeconds;
	TextView progress_text;
	/**
	 * Video path handed to SplitTask; set only after the file and the target app have both been
	 * checked.
	 */
	String path2;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adView;
	/**
	 * Kept so AdLoadListener can ignore callbacks from any ad other than the current one and
	 * onDestroy can destroy it.
	 */
	NativeAd nativeAd;

	/**
	 * The player and the share buttons all read the "url" extra, so the activity expects an intent
	 * that carries it.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		// Window features must be requested before setContentView adds content, which is why this
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl);

		progress_text = (TextView) findViewById(R.id.progress_text);

		progress1 = (ProgressBar) findViewById(R.id.circularProgressbar);
		progress1.setVisibility(View.GONE);
		progress_text.setVisibility(View.GONE);
		// False when the installer is unknown or not one of the two accepted store packages; it
		// then decides both the warning dialog and whether ads load.
		boolean vend = verifyInstallerId(this);
		if (!vend) {
			playst();
		}
		splitBinary = new SplitBinary();
		context = this;

		// Runs before any share so the binary file already exists when SplitTask asks for its
		// path; the returned string is not used.
		splitBinary.loadBinary(context);

		initializePlayer();

		if (vend)
			loadNativeAd();

		Button btnWhatsapp = (Button) findViewById(R.id.button_whats);
		btnWhatsapp.setText("Share Full Status on Whatsapp");
		btnWhatsapp.setOnClickListener(new ShareWhatsappClickListener());
		Button btnShare = (Button) findViewById(R.id.button_share);
		btnShare.setOnClickListener(new ShareClickListener());

	}

	/**
	 * Pauses playback, rejects videos of seven minutes or more, then starts segmenting only if the
	 * target app is installed and the file exists.
	 */
	class ShareWhatsappClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (player != null) {
				player.setPlayWhenReady(false);
				player.getPlaybackState();
			}
			// getDuration is in milliseconds, so a 95 500 ms clip gives 95 seconds after integer
			// division.
			long seconds = (player.getDuration() / 1000);
			// 420 seconds is seven minutes; a 419-second video passes, one of exactly 420 shows
			// the too-long toast and dialog.
			if (seconds < 420) {

				boolean isInstalled = appInstalledOrNot("com.whatsapp");
				if (!isInstalled) {
					Toast.makeText(playerVid.this, "Whatsapp Not Installed", Toast.LENGTH_SHORT).show();
				}

				String path = getIntent().getExtras().getString("url");

				if (isInstalled && new File(path).exists()) {

					// SplitTask reads the input path from this field rather than from a parameter.
					path2 = path;
					new SplitTask().execute();

				}
			} else {
				Toast.makeText(playerVid.this, "Video is Too Long. Whatsapp not Supported", Toast.LENGTH_LONG).show();
				toolongvideo();
			}

		}

	}


	/**
	 * Opens the video in an external viewer with ACTION_VIEW rather than a send chooser; nothing
	 * happens when the file is missing.
	 */
	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (player != null) {
				player.setPlayWhenReady(false);
				player.getPlaybackState();
			}

			String path = getIntent().getExtras().getString("url");

			if (new File(path).exists()) {

				// From Android N on, file URIs may not leave the app, so a content URI from
				// FileProvider is used instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// The provider authority here is the package name itself, so the manifest's
					// provider must be declared with that same authority.
					final Uri contentUri =
					FileProvider.getUriForFile(playerVid.this, getPackageName(), new File(path));
					String type = "video/mp4";
					ShareCompat.IntentBuilder intentBuilder =
					ShareCompat.IntentBuilder.from(playerVid.this)
					.setStream(contentUri)
					.setType(type);
					Intent intent = intentBuilder.getIntent()

					.setAction(Intent.ACTION_VIEW)

					.setDataAndType(contentUri, type)

					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					// Only starts the intent when some activity can handle it, which avoids an
					// ActivityNotFoundException on this branch.
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					}
				} else {
					// Older releases accept a plain file URI, so no read grant is needed here.
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_VIEW);
					sharingIntent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
					startActivity(sharingIntent);
				}
			}
		}
	}

	/**
	 * Builds an adaptive track selector, attaches the player to the layout view and prepares an
	 * extractor media source from the "url" extra; playWhenReady is set first so playback starts
	 * as soon as preparation ends.
	 */
	private void initializePlayer() {
		BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
		TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
		SimpleExoPlayerView playerView = (SimpleExoPlayerView) findViewById(R.id.exoplayer);
		playerView.setPlayer(player);
		player.setPlayWhenReady(true);
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));

		ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// Uri.parse accepts a bare file path as well as a URI string, so the same extra serves
		// both the player and the File checks.
		Uri videoUrl = Uri.parse(getIntent().getExtras().getString("url"));

		MediaSource mediaSource = new ExtractorMediaSource(videoUrl, dataSourceFactory, extractorsFactory,
		(Handler) null, (ExtractorMediaSource.EventListener) null);
		player.prepare(mediaSource);

	}

	/**
	 * Stops playback and rewinds before the activity is finished; the player itself is released
	 * later in onDestroy.
	 */
	@Override
	public void onBackPressed() {
		if (player != null) {
			player.setPlayWhenReady(false);
			player.stop();
			player.seekTo(0);
		}

		super.onBackPressed();
	}


	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
	 * the next line means it exists.
	 */
	private boolean
	appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}


	/**
	 * Cancelable dialog whose two buttons both just dismiss it.
	 */
	public void toolongvideo() {

		AlertDialog.Builder builder =
		new AlertDialog.Builder(this);

		builder.setMessage("Video is too long. Long Than 7 minutes. Whatsapp Status Not Supported");
		builder.setCancelable(true);

		builder.setPositiveButton(
		"Ok",
		new OkListener());

		builder.setNegativeButton("No", new NoListener());

		AlertDialog alert11 = builder.create();
		alert11.show();

	}

	class OkListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.cancel();
		}
	}
	class NoListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.cancel();
		}
	}

	/**
	 * Not cancelable, so the user must choose one of the two buttons to dismiss it.
	 */
	public void playst() {

		AlertDialog.Builder builder =
		new AlertDialog.Builder(this);

		builder.setMessage("This App is Not installed from Playstore. Update it");
		builder.setCancelable(false);

		builder.setPositiveButton(
		"Install Again",
		new InstallAgainListener());

		builder.setNegativeButton("ok", new PlaystoreOkListener());

		AlertDialog alert11 = builder.create();
		alert11.show();

	}
	/**
	 * Opens the app's own store listing, built from the package name, and restricts the intent to
	 * the store app package.
	 */
	class InstallAgainListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.cancel();
			Intent in = new Intent(Intent.ACTION_VIEW);
			StringBuffer sb = new StringBuffer();
			sb.append("https://play.google.com/store/apps/details?id=");
			sb.append(getPackageName());
			sb.append("");
			in.setData(Uri.parse(sb.toString()));
			String str_package = "com.android.vending";
			in.setPackage(str_package);
			startActivity(in);

		}
	}
	class PlaystoreOkListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.cancel();
		}
	}


	/**
	 * Runs the native binary on path2 in the background, updates the progress views from its
	 * output and, when it finishes, shares the resulting segment files.
	 */
	private class SplitTask extends AsyncTask<Void, String, Void> {
		/**
		 * Captured once when the task is created, in whole seconds; onProgressUpdate divides by
		 * it.
		 */
		long dur = (player.getDuration() / 1000);
		long dur2 = 45;
		String[] command;


		/**
		 * Runs on the UI thread before doInBackground, so it shows the progress views and builds
		 * the full argument array here.
		 */
		@Override
		protected void onPreExecute() {

			progress1.setVisibility(View.VISIBLE);
			progress_text.setVisibility(View.VISIBLE);

			int i;
			String binary = splitBinary.binaryPath(context);
			String folderPath = innerfolder(".tm4");

			// The last argument is a numbered output pattern in the cache folder, which is why
			// onPostExecute later looks for out0.mp4, out1.mp4 and so on.
			command = new String[]{
				binary, "-y", x(""), x(""), x(""), x(""), path2,
				x(""), x(""), x(""), x(""), x(""), x(""), x(""), x(""), x(""), x(""),
				x(""), x(""), x(""), x(""), x(""), x(""), x(""), x(""), x(""),
				x("") + "," + x(""),
				folderPath + "/out%d.mp4"
			};
			for (i = 0; i < command.length; i++) {
				allLines += "";
			}
			progress1.setProgress(0);
			progress_text.setText("0%");
			super.onPreExecute();
		}

		/**
		 * Passing the arguments as an array means the path is one argument even when it contains
		 * spaces, with no shell parsing.
		 */
		@Override
		protected Void doInBackground(Void[] p1) {

			try {

				process = Runtime.getRuntime().exec(command);

				// Progress is read from the error stream; reading it until end of stream also
				// keeps the child process from blocking on a full pipe.
				InputStream in = process.getErrorStream();
				InputStreamReader isr = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(isr);


				while ((line = br.readLine()) != null) {
					allLines += line;
					System.out.println(line);

					// Only lines containing "size" are forwarded, and onProgressUpdate then
					// extracts the time= field from them.
					if ((line.contains("size"))) {
						publishProgress(line);
					}
				}

				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}


		/**
		 * Receives the lines published from doInBackground on the UI thread and turns the elapsed
		 * time on each into a percentage.
		 */
		@Override
		protected void onProgressUpdate(String[] values) {
			String s = values[0];

			String time2 = getStringBetweenTwoChars(s, "time=", " bitrate");
			String[] tokens = time2.split(":");

			// Lines without both markers yield "Making Wait..", which splits into one token and is
			// skipped, as is a zero duration.
			if (tokens.length == 3 && dur > 0) {
				int hours = Integer.parseInt(tokens[0]);
				int minutes = Integer.parseInt(tokens[1]);
				int seconds = (int) Double.parseDouble(tokens[2]);

				int totalSecs = hours * 3600 + minutes * 60 + seconds;

				// For time=00:01:30.50 and dur 180, totalSecs is 90 and 100*90/180 gives 50; the
				// division is integer, so 100*91/180 gives 50, not 50.55.
				double time4 = 100 * totalSecs / dur;
				progress1.setProgress((int) time4);
				progress_text.setText((int) time4 + "%");
			}

		}


		/**
		 * Hides the progress views and builds one ACTION_SEND intent with a list of content URIs
		 * for every expected segment.
		 */
		@Override
		protected void onPostExecute(Void result) {
			progress1.setVisibility(View.GONE);
			progress_text.setVisibility(View.GONE);

			durationSeconds = player.getDuration() / 1000;

			long divide;
			// The file count is divide + 1: a 100-second video gives divide 6 and files out0 to
			// out6, while a 14-second one gives only out0.
			divide = durationSeconds / 15;
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			ArrayList<String> uris = new ArrayList<String>();

			int x;
			for (x = 0; x <= divide; x++) {
				uris.add(innerfolder(".tm4") + "/out" + x + ".mp4");
			}
			ArrayList<Uri> uris2 = new ArrayList<Uri>();

			for (String str : uris) {

				// getUriForFile does not check that a file exists, so every name in the list
				// becomes a URI.
				uris2.add(FileProvider.getUriForFile(playerVid.this, getPackageName(), new File(str)));
			}
			// Targets the app directly and grants read access so it can open the content URIs.
			shareIntent.setPackage("com.whatsapp");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "SetFullVideoStatus");
			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris2);
			startActivity(shareIntent);
		}

	}

	/**
	 * Installs the native binary matching the device's primary ABI into the app data directory and
	 * reports its path.
	 */
	class SplitBinary {

		public String loadBinary(Context context) {
			copyAssets("", context);
			return "u";
		}

		/**
		 * On Lollipop and later the first entry of SUPPORTED_ABIS is the preferred ABI; older
		 * releases expose only CPU_ABI.
		 */
		private void copyAssets(String PATH, Context context) {
			String abi;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				abi = Build.SUPPORTED_ABIS[0];
			else
				abi = Build.CPU_ABI;
			if (abi.contains("arm"))
				copyFile("ilib-arm", context);
			if (abi.contains("x8"))
				copyFile("ilib-x8", context);
		}

		/**
		 * Copies only when the target is absent, so later launches reuse the existing file.
		 */
		private void copyFile(String filename, Context context) {
			String file = "/data/data/" + context.getPackageName() + "/" + filename;
			if (!new File(file).exists()) {
				AssetManager assetManager = context.getAssets();
				try {
					InputStream in = assetManager.open(filename);

					OutputStream out = new FileOutputStream(file);

					byte[] buffer1 = new byte[512];
					int read;
					while ((read = in.read(buffer1)) != -1) {
						out.write(buffer1, 0, read);
					}
					in.close();

					out.flush();
					out.close();
				} catch (Exception ex) {
					// Removes a partly written file so the next launch, seeing no file, copies it
					// again.
					new File(file).delete();
				}
			}
		}


		/**
		 * Picks the same file name as copyAssets and marks it executable before returning it.
		 */
		public String binaryPath(Context context) {
			String abi;
			String vabi = null;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				abi = Build.SUPPORTED_ABIS[0];
			else
				abi = Build.CPU_ABI;
			if (abi.contains("arm"))
				vabi = "ilib-arm";
			if (abi.contains("x8"))
				vabi = "ilib-x8";
			String file = "/data/data/" + context.getPackageName() + "/" + vabi;
			if (new File(file).exists()) {
				new File(file).setExecutable(true);
			}
			// When the ABI matches neither pattern the path ends in "null", does not exist, and
			// "No File Found" is returned.
			return new File(file).exists() ? file : "No File Found";

		}

		// Returns the given string reversed.
		public String romso(String given) {
			Stack<Character> chars = new Stack<Character>();
			char[] lala = given.toCharArray();
			for (char c : lala) {
				chars.push(new Character(c));
			}

			StringBuilder reverse = new StringBuilder();
			while (!chars.empty()) {
				reverse.append(chars.pop());
			}
			return (reverse.toString());
		}

	}

	/**
	 * Callbacks for the native ad; only onAdLoaded and onError do anything visible.
	 */
	class AdLoadListener implements NativeAdListener {

		@Override
		public void onMediaDownloaded(Ad ad) {

		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Toast.makeText(playerVid.this, "native-" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
			// Ad error callback
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Toast.makeText(playerVid.this, "Loaded", Toast.LENGTH_SHORT).show();
			// Ad loaded callback
			if (nativeAd == null || nativeAd != ad) {
				return;
			}
			// Reaching here means the callback belongs to the current ad, so it is shown and its
			// media fetched.
			inflateAd(nativeAd);
			nativeAd.downloadMedia();
		}

		@Override
		public void onAdClicked(Ad ad) {
			// Ad clicked callback
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			// Ad impression logged callback
		}
	}

	/**
	 * Base64-decodes with the DEFAULT flags and reads the bytes as UTF-8; the catch returns an
	 * empty string.
	 */
	public String ad_codes(String str) {

		String value = "";
		try {
			String allS = str;
			byte[] fal = Base64.decode(allS, Base64.DEFAULT);
			value = new String(fal, "UTF-8");

		} catch (UnsupportedEncodingException e) {

		}

		return value;

	}

	/**
	 * Creates the ad, attaches the listener and starts loading; the result arrives asynchronously
	 * in AdLoadListener.
	 */
	private void loadNativeAd() {

		String fid = "";
		nativeAd = new NativeAd(this, fid);
		nativeAd.setAdListener(new AdLoadListener());

		nativeAd.loadAd();
	}

	/**
	 * Inflates the ad layout into its container, fills the text fields from the ad and registers
	 * the views for interaction.
	 */
	private void inflateAd(NativeAd nativeAd) {

		// Clears any earlier registration before the views are registered again.
		nativeAd.unregisterView();

		nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);

		LayoutInflater inflater = LayoutInflater.from(this);
		adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(adView);

		LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Only the call-to-action button is passed as clickable, so other parts of the ad view do
		// not respond to taps.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(
		adView, nativeAdMedia, nativeAdIcon, clickableViews);

	}

	// Base64-decodes the input six times, reversing the result after every odd pass.
	public String x(String i) {
		String ed = i;
		int ix = 0;
		// ix runs 0 to 5, six decodes; ix/2*2 differs from ix only for odd ix, so reversing
		// happens after passes 1, 3 and 5 counted from zero.
		while (ix <= 5) {
			ed = ad_codes(ed);
			if ((ix / 2 * 2) != ix) {
				ed = romso(ed);
			}
			ix++;
		}

		return ed;
	}

	/**
	 * getInstallerPackageName returns null for apps installed outside a store, and that case
	 * returns false.
	 */
	public static boolean verifyInstallerId(Context context) {
		List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
		String str = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return str != null && validInstallers.contains(str);
	}

	/**
	 * Destroys the ad and releases the player before the superclass call so neither outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	/**
	 * Stops playback while the activity is hidden; onResume starts it again.
	 */
	@Override
	protected void onPause() {


		player.setPlayWhenReady(false);
		super.onPause();
	}

	@Override
	protected void onResume() {

		player.setPlayWhenReady(true);
		super.onResume();
	}

	// Returns the given string reversed.
	public static String romso(String given) {
		Stack<Character> chars = new Stack<Character>();
		char[] lala = given.toCharArray();
		for (char c : lala) {
			chars.push(new Character(c));
		}

		StringBuilder reverse = new StringBuilder();
		while (!chars.empty()) {
			reverse.append(chars.pop());
		}
		return (reverse.toString());
	}

	/**
	 * Builds the path inside the external cache directory and creates it when missing; the segment
	 * files are written there and read back from there.
	 */
	public String innerfolder(String fold) {
		String h = getExternalCacheDir() + "/" + fold;
		File folder = new File(h);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		return h;

	}

	/**
	 * Returns the text strictly between the first start marker and the next end marker, or "Making
	 * Wait.." when either is missing; for "time=00:00:12.00 bitrate" it returns "00:00:12.00".
	 */
	public String getStringBetweenTwoChars(String input, String start, String end) {
		try {

			int startIdx = input.indexOf(start);

			if (startIdx != -1) {
				int startValueIdx = startIdx + start.length();
				int endValueIdx = input.indexOf(end, startValueIdx);

				if (endValueIdx != -1) {
					return input.substring(startValueIdx, endValueIdx);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "Making Wait..";
		}

		return "Making Wait..";
	}

}
