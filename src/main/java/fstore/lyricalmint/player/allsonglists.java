/*
 * Builds a list of the device folders that hold videos and opens a list of one folder's videos
 * when a row is tapped. onCreate queries the media store for videos sorted by album and keeps one
 * map per distinct parent folder. It hands those maps to LazyAdapter, which shows each folder's
 * name, its first video path, a count of files accepted by VideoFileFilter and a thumbnail of that
 * video. FolderClickListener saves the tapped folder path under "selectedFile" in shared
 * preferences, then starts videolisting, which reads that key. When isplayapp is true, an
 * interstitial is loaded at start; if it is ready on a tap, it is shown first, and the next screen
 * opens from its dismiss or error callback.
 */
package fstore.lyricalmint.player;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class allsonglists extends Activity {

    // All static variables
    static final String KEY_SONG = "song";
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_DURATION = "duration";
    static final String KEY_ARTIST = "artist";
    static final String KEY_THUMB_URL = "thumb_url";
    LazyAdapter adapter;
    ListView list;
    String parent;
    /**
     * Holds the path of every folder already turned into a row, so no folder gets two rows.
     */
    List<String> addedFolders;

    /**
     * Created only when isplayapp is true and otherwise stays null; onItemClick and onDestroy
     * guard their use by the same check or a null test.
     */
    InterstitialAd interstitialAd;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");


        // requestWindowFeature has to run before setContentView, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_list);


       if(isplayapp(allsonglists.this)){


            interstitialAd = new InterstitialAd(allsonglists.this, "YOUR_PLACEMENT_ID");    // Instantiate the interstitialAd object



            // loadAd loads in the background; isAdLoaded in onItemClick reports whether loading
            // has finished by the time a folder is tapped.
            interstitialAd.loadAd();    // Call load() to load the interstitialAd
        }


        addedFolders = new ArrayList<String>();

        final VideoFileFilter videoFileFilter = new VideoFileFilter();


        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

        final ContentResolver contentResolver = this.getContentResolver();

        // Selects video rows whose _ID is not 0 from external storage, sorted by album ascending;
        // the null projection returns all columns, and the query may return null, which the checks
        // below handle.
        final Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                new StringBuffer().append(MediaStore.Video.Media._ID).append("!= 0").toString(), null,
                new StringBuffer().append(MediaStore.Video.VideoColumns.ALBUM).append(" ASC").toString());



        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The _data column holds the absolute file path, which is the value the folder
                // rows below are built from.
                final String videoPath = cursor.getString(cursor.getColumnIndex("_data"));
                final String Album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.ALBUM));
                final String SongName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.ARTIST));
                final long SongDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                final String SongURL = cursor.getString((cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)));

                // one entry per folder that holds videos
                if (!new File(videoPath).getParent().equals(parent))

                {
                    final File file = new File(videoPath);


                    // parent only remembers the last folder added, so it skips runs of rows from
                    // one folder. addedFolders catches a folder that comes back after other folders,
                    // which the album ordering allows. Files that no longer exist on disk are
                    // skipped.
                    if (file.exists() && !addedFolders.contains(file.getParent())) {

                        parent = new File(videoPath).getParent();
                        final HashMap<String, String> map = new HashMap<String, String>();
                        // Takes the text after the last slash, e.g. "/storage/emulated/0/Movies"
                        // gives "Movies".
                        final String folderName = parent.substring(parent.lastIndexOf("/") + 1);
                        // Lists only the folder's direct children that pass the suffix filter; a
                        // null result leaves the row without a count, and the count line then
                        // shows empty.
                        final File[] videos = new File(parent).listFiles(videoFileFilter);

                        // KEY_ID holds the folder path, which FolderClickListener saves for
                        // videolisting to list.
                        map.put(KEY_ID, new File(videoPath).getParent());
                        map.put(KEY_TITLE, folderName);

                        // KEY_ARTIST holds the first video path met in this folder; getView shows
                        // it as the second line and loads the thumbnail from it.
                        map.put(KEY_ARTIST, videoPath);

                        if (videos != null) {

                            // The file count is stored as text, e.g. a folder with a.mp4, b.mkv
                            // and c.txt gives "2".
                            map.put(KEY_DURATION, String.valueOf(videos.length));

                        }

                        map.put("songPath", videoPath);

                        addedFolders.add(new File(videoPath).getParent());
                        map.put("parent", new File(videoPath).getParent());

                        songsList.add(map);


                    }
                }

            }
        }
        // The adapter works only from the copied maps, so the cursor can be closed before the list
        // is shown.
        if (cursor != null) {
            cursor.close();
        }

        list = (ListView) findViewById(R.id.list);
        adapter = new LazyAdapter(this, songsList);
        list.setAdapter(adapter);

        // The listener gets the same list instance as the adapter, so a tapped position indexes
        // the row that is on screen.
        list.setOnItemClickListener(new FolderClickListener(songsList));
    }

    // Adapter class extends BaseAdapter
    public class LazyAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inflater = null;

        public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position itself, not the row map; the click listener reads rows from its own
         * list reference.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return Long.valueOf(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final View vi;

            // Reuses a recycled row view when the ListView offers one, otherwise inflates
            // list_row_folder; with a null root the layout's own root layout params are not
            // applied.
            vi = convertView == null ? inflater.inflate(R.layout.list_row_folder, null) : convertView;
            final TextView title = (TextView) vi.findViewById(R.id.title); // title;
            final TextView artist = (TextView) vi.findViewById(R.id.artist); // artist name
            final TextView duration = (TextView) vi.findViewById(R.id.duration); // duration

            HashMap<String, String> song = data.get(position);

            // Setting all values in listview
            title.setText(song.get(allsonglists.KEY_TITLE));
            // The font is loaded from assets again on every getView call, once per row bound.
            final Typeface arial = Typeface.createFromAsset(allsonglists.this.getAssets(), "fonts/arial.ttf");
            title.setTypeface(arial);
            artist.setText(song.get(allsonglists.KEY_ARTIST));
            duration.setText(song.get(allsonglists.KEY_DURATION));
            final ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image); // thumbnail

            // The thumbnail comes from the folder's first video path, not from the folder itself.
            Uri uriS = Uri.fromFile(new File(song.get(allsonglists.KEY_ARTIST)));

            // Glide decodes a frame from the video file, shows a 10%-size version first, then the
            // center-cropped full image; a new load into a recycled ImageView replaces the
            // previous one.
            Glide.with(allsonglists.this)
                    .load(uriS)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .into(thumb_image);
            return vi;
        }
    }

    /**
     * Function to convert milliseconds time to Timer Format Hours:Minutes:Seconds
     */

    public static String formateMilliSeccond(final long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        final int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Minutes and seconds come from the remainder after whole hours, e.g. 3723000 ms gives 1
        // hour, 2 minutes and 3 seconds.
        final int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        final int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = new StringBuffer().append(hours).append(":").toString();
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = new StringBuffer().append("0").append(seconds).toString();
        } else {
            secondsString = new StringBuffer().append("").append(seconds).toString();
        }

        // Joins the parts as [hours:]minutes:seconds with only seconds zero-padded, so 3723000 ms
        // gives "1:2:03" and 65000 ms gives "1:05".
        finalTimerString = new StringBuffer()
                .append(
                        new StringBuffer()
                                .append(new StringBuffer().append(finalTimerString).append(minutes).toString())
                                .append(":").toString())
                .append(secondsString).toString();

        // return timer string
        return finalTimerString;
    }


    /**
     * Escape Meta characters from working directory string
     */
    public String escapeMetaCharacters(final String inputString) {
        // Backslash comes first, so the backslashes added for later characters are not escaped a
        // second time.
        final String[] metaCharacters = {"\\", "^", "$", "{", "}", "[", "]", "(", ")", ".", "*", "+", "?", "|", "<", ">",
                "-", "&", "%"};

        String outputString = inputString;
        for (int i = 0; i < metaCharacters.length; i++) {
            if (outputString.contains(metaCharacters[i])) {
                // Every occurrence gets a backslash in front, e.g. "a.b(1)" becomes "a\.b\(1\)".
                outputString = outputString.replace(metaCharacters[i], new StringBuffer().append("\\").append(metaCharacters[i]).toString());
            }
        }
        return outputString;
    }

    /**
     * Handles a tap on a folder row by recording that folder and moving to its video list.
     */
    class FolderClickListener implements AdapterView.OnItemClickListener {

        private final ArrayList songsList;




        FolderClickListener(final ArrayList songsListt) {

            songsList = songsListt;

        }

        @Override
        public void onItemClick(AdapterView<?> a, View v, final int position, long id) {

            // The cast is unchecked because the field is a raw list; its elements are the maps
            // built in onCreate.
            final HashMap<String, String> map = (HashMap<String, String>) (songsList.get(position));
            final String path = map.get(allsonglists.KEY_ID);


            // savestore commits synchronously, so the folder path is written before videolisting
            // reads it in its own onCreate.
            savestore(allsonglists.this, "selectedFile", path);


            // Uses the same condition under which onCreate created interstitialAd, so the else
            // branch works with a created ad object.
            if(!isplayapp(allsonglists.this)){


                openVideoList();



            }
            else{


                // If the ad has not finished loading, the list opens at once and no ad is shown
                // for this tap.
                if (interstitialAd.isAdLoaded()) {


                    // When the ad is shown, videolisting is opened from the listener's dismiss or
                    // error callback instead of here.
                    interstitialAd.setAdListener(new InterstitialListener());
                    interstitialAd.show();





                } else {


                    openVideoList();




                }








            }


        }

        /**
         * Opens the video list when the ad ends, whether the user dismissed it or it failed; the
         * other callbacks do nothing.
         */
        class InterstitialListener implements InterstitialAdListener {

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {

                openVideoList();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                openVideoList();

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {        }

            @Override
            public void onLoggingImpression(Ad ad) {        }
        }

    }


    /**
     * Matches on the path suffix only and is case-sensitive, so "clip.MP4" is rejected.
     */
    class VideoFileFilter implements FileFilter {
        public boolean accept(final File file) {
            return file.toString().endsWith(".mp4") || file.toString().endsWith(".3gp") || file.toString().endsWith(".mkv");
        }
    }




    /**
     * Returns false whenever no installer is recorded for the package or the installer is not one
     * of the two listed names.
     */
    boolean isplayapp(Context context) {
        List<String> validInstallers = new ArrayList<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // true if the app was installed from Google Play
        return installer != null && validInstallers.contains(installer);
    }




    @Override
    protected void onDestroy() {
        // interstitialAd is null when isplayapp was false in onCreate, so there is nothing to
        // release.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Resolves videolisting by name and starts it; a missing class is rethrown as the unchecked
     * NoClassDefFoundError, so callers need no try block, and the new screen finds its folder
     * through the "selectedFile" preference.
     */
    public void openVideoList(){
        Class music=null;


        try

        {
            music = Class.forName("fstore.lyricalmint.player.videolisting");
        }
        catch(
                ClassNotFoundException e
                )

        {

            throw new NoClassDefFoundError(e.getMessage());
        }

        Intent open=new Intent(allsonglists.this, music);
        startActivity(open);


    }

    /**
     * Writes to the same private preferences file that savesget and videolisting.savesget read.
     */
    public static void savestore(final Context context, final String key, final String value) {
        SharedPreferences pref = context.getSharedPreferences("djnameinnet", Context.MODE_PRIVATE);

        // getting Editor
        SharedPreferences.Editor e = pref.edit();
        // String.valueOf turns a null value into the text "null", so it is stored as that
        // four-letter string.
        e.putString(String.valueOf(key), String.valueOf(value));
        // Storing string
        e.commit(); // commit changes
    }

    /**
     * Returns "" when the key has never been stored.
     */
    public static String savesget(final Context context, final String store, final String key) {
        SharedPreferences pref = context.getSharedPreferences("djnameinnet", Context.MODE_PRIVATE);

        // Getting string

        return pref.getString(String.valueOf(key), "");

    }
}
