/*
 * Shows the .mp4 files of the folder chosen on the previous screen and opens a player for the one
 * tapped. onCreate reads the folder path from the "selectedFile" preference that allsonglists
 * writes, lists that folder, and sorts its entries from oldest to newest by modification time. It
 * keeps one map per .mp4 file, which LazyAdapter renders with a thumbnail taken from the file
 * itself. ItemClickListener sends the tapped file's absolute path to playerVid as the "url" extra.
 */
package fstore.lyricalmint.player;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class videolisting extends Activity {

    // All static variables
    static final String KEY_SONG = "song";
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_DURATION = "duration";
    static final String KEY_ARTIST = "artist";
    static final String KEY_THUMB_URL = "thumb_url";
    LazyAdapter adapter;
    ListView list;
    String patent;




    InterstitialAd interstitialAd;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");

        // Must come before setContentView, which runs after super.onCreate below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_list);


        final ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

        // The third argument is the key that is read; when nothing was saved the result is "", and
        // listing that empty path yields null.
        final String folder = savesget(videolisting.this, "selectedFile", "selectedFile");
        if (folder != null) {
            File[] files = new File(folder).listFiles();
            // listFiles gives null for a missing path or a non-directory; the empty array then
            // leaves the list with no rows.
            if (files == null) {
                files = new File[0];
            }

            // Sorting is skipped for zero or one entry, where the order can't change.
            if (files.length > 1) {
                Arrays.sort(files, new FileTimeComparator());
            }

            for (int i = 0; i < files.length; i++) {
                String file = files[i].getPath();
                String filename = files[i].getName();
                // Only names ending in lowercase ".mp4" become rows, so .3gp and .mkv files
                // counted on the previous screen are not listed here.
                if (file.endsWith(".mp4")) {

                    final HashMap<String, String> map = new HashMap<String, String>();
                    // KEY_ID holds the full path used for the thumbnail and handed to the player;
                    // KEY_ARTIST and KEY_DURATION stay empty, so those row lines show nothing.
                    map.put(KEY_ID, file);
                    map.put(KEY_TITLE, filename);

                    map.put(KEY_ARTIST, "");

                    map.put(KEY_DURATION, "");

                    songsList.add(map);

                }

            }

            // The adapter and the listener share one list, so a click position indexes the row
            // that is displayed.
            list = (ListView) findViewById(R.id.list);
            adapter = new LazyAdapter(this, songsList);
            list.setAdapter(adapter);

            list.setOnItemClickListener(new ItemClickListener(songsList));
        }
    }


    /**
     * Reads the same private preferences file that allsonglists.savestore writes; returns "" for a
     * key never stored.
     */
    public static String savesget(final Context context, final String store, final String key) {
        SharedPreferences pref = context.getSharedPreferences("djnameinnet", Context.MODE_PRIVATE);

        // Getting string

        return pref.getString(String.valueOf(key), "");

    }

    // Orders files from oldest to newest modification time
    class FileTimeComparator implements Comparator<File> {

        /**
         * Long.compare gives the sign without subtracting; equal times compare as 0, and since
         * Arrays.sort on objects is stable, such files keep their listFiles order.
         */
        public int compare(File file1, File file2) {
            return Long.compare(file1.lastModified(), file2.lastModified());
        }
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
         * Returns the position, not the row map; ItemClickListener looks the row up in its own
         * list.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return Long.valueOf(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final View vi;

            // Reuses a recycled row view when one is offered, otherwise inflates list_row.
            vi = convertView == null ? inflater.inflate(R.layout.list_row, null) : convertView;
            final TextView title = (TextView) vi.findViewById(R.id.title); // title;
            final TextView artist = (TextView) vi.findViewById(R.id.artist); // artist name
            final TextView duration = (TextView) vi.findViewById(R.id.duration); // duration

            HashMap<String, String> song = data.get(position);

            // Setting all values in listview
            title.setText(song.get(videolisting.KEY_TITLE));
            // The font is loaded from assets on every getView call.
            final Typeface arial = Typeface.createFromAsset(videolisting.this.getAssets(), "fonts/arial.ttf");
            title.setTypeface(arial);
            artist.setText(song.get(videolisting.KEY_ARTIST));
            duration.setText(song.get(videolisting.KEY_DURATION));
            final ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image); // thumbnail

            // The thumbnail comes from the row's own file path.
            Uri uriS = Uri.fromFile(new File(song.get(videolisting.KEY_ID)));

            // Glide shows a 10%-size frame first, then the center-cropped full one; a new load
            // replaces any earlier one on a reused ImageView.
            Glide.with(videolisting.this)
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
        // e.g. 125000 ms gives 0 hours, 2 minutes and 5 seconds.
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

        // Gives "2:05" for 125000 ms and "1:0:00" for 3600000 ms, since only seconds are
        // zero-padded.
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
        // Backslash is handled first, so backslashes inserted for later characters are not escaped
        // again.
        final String[] metaCharacters = {"\\", "^", "$", "{", "}", "[", "]", "(", ")", ".", "*", "+", "?", "|", "<", ">",
                "-", "&", "%"};

        String outputString = inputString;
        for (int i = 0; i < metaCharacters.length; i++) {
            if (outputString.contains(metaCharacters[i])) {
                // e.g. "x+y" becomes "x\+y".
                outputString = outputString.replace(metaCharacters[i], new StringBuffer().append("\\").append(metaCharacters[i]).toString());
            }
        }
        return outputString;
    }

    /**
     * Opens the player for the tapped file.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        private final ArrayList songsList;

        @Override
        public void onItemClick(AdapterView<?> a, View v, final int position, long id) {

            // Unchecked cast from the raw list; its elements are the maps built in onCreate.
            final HashMap<String, String> map = (HashMap<String, String>) songsList.get(position);
            final String path = map.get(videolisting.KEY_ID);
            Class player;
            try {
                // A missing class is rethrown as the unchecked NoClassDefFoundError.
                player = Class.forName("fstore.lyricalmint.player.playerVid");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            final Intent i = new Intent(videolisting.this, player);
            final Bundle extras = new Bundle();
            // The player receives the absolute file path under the "url" key.
            extras.putString("url", path);
            i.putExtras(extras);


            startActivity(i);


        }

        ItemClickListener(final ArrayList songsListt) {

            songsList = songsListt;

        }

    }



    boolean isplayapp(Context context) {
        List<String> validInstallers = new ArrayList<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // true if the app was installed from Google Play
        return installer != null && validInstallers.contains(installer);
    }


    public static void savestore(final Context context, final String key, final String value) {
        SharedPreferences pref = context.getSharedPreferences("djnameinnet", Context.MODE_PRIVATE);

        // getting Editor
        SharedPreferences.Editor e = pref.edit();
        // A null value is stored as the text "null", because String.valueOf gives it that way.
        e.putString(String.valueOf(key), String.valueOf(value));
        // Storing string
        e.commit(); // commit changes
    }



    /**
     * Starts allsonglists by class name with no extras; that screen rebuilds its folder list from
     * the media store.
     */
    public void openrec(){
        Class music=null;


        try

        {
            music = Class.forName("fstore.lyricalmint.player.allsonglists");
        }
        catch(
                ClassNotFoundException e
                )

        {

            throw new NoClassDefFoundError(e.getMessage());
        }

        Intent open=new Intent(videolisting.this, music);
        startActivity(open);


    }

}
