/*
 * Shows photo thumbnails in a RecyclerView grid sized from the display, and opens a detail
 * activity at the tapped position. A long press opens a context menu: group 1 sets the photo as
 * wallpaper once WRITE_EXTERNAL_STORAGE is granted, and group 3 shares it through a content URI.
 * Setting the wallpaper either streams the asset straight into WallpaperManager, or copies it into
 * the public Pictures directory, registers the copy in the media store and offers an ATTACH_DATA
 * chooser. The wallpaperPending flag is shared by the direct-set paths and the broadcast receiver,
 * which toasts on the next wallpaper change and then clears it.
 */
package com.mivorio.dev337735.app650069;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This activity presents a grid of image entries.
 * The activity displays the image detail view when a grid entry is clicked; the context menu
 * of an entry offers setting it as wallpaper and sharing it.
 */
public class Gallery98234 extends MivorioActivity implements IntCallback {

    /**
     * Static, so it is read once when the class is initialized; when false, the context menu has
     * no wallpaper item and both wallpaper methods do nothing.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Also read by the static PhotoViewHolder, together with wallpaperEnabled, to decide whether a
     * context menu listener is attached at all.
     */
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance of the activity; shouldShowInterstitial asks it on each call.
     */
    private static MivorioActivity.InterstitialAdPolicy interstitialAds = new MivorioActivity.InterstitialAdPolicy();

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a permission request; the rationale dialog passes it as the request code,
     * which onRequestPermissionsResult matches in its case 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the entry whose wallpaper item was chosen, kept across the permission
     * request so the grant callback can finish the job.
     */
    private int pendingItemPosition;

    /**
     * Stays -1 until onCreate fills it from MenuActionHandler.
     */
    int themeId = -1;

    private int savedIndex = -1;

    /**
     * True from just before a direct WallpaperManager set until the change broadcast arrives or
     * the set fails; the chooser path never sets it, so choosing an app from the chooser brings no
     * success toast.
     */
    private boolean wallpaperPending = false;

    // When wallpaper successfully changes, bring up wallpaper set notification
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Side of each square thumbnail in pixels, computed in onCreate and handed to the adapter; it
     * is 0 only before that.
     */
    private int columnWidth = 0;
    /**
     * Number of grid columns, derived from the display width in onCreate.
     */
    private int spanCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;

    /**
     * Generic click listener
     */
    @Override
    public final void onValueChanged(int index) {
        try {
            // The detail activity is looked up by name; if the class cannot be found, the empty
            // catch swallows the error and the tap does nothing.
            Class<?> clazz = Class.forName("com.mivorio.dev337735.app650069.Gallery98234_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing detail activity in the task, finishing the activities
            // above it, instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity reads the tapped grid position under the "index_position" key.
            intent.putExtra("index_position", index);

            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    // Copy the photo asset into the public pictures directory and return the file URI of the copy
    private Uri copyAssetToGallery(int index, boolean isWallpaper) {
        // An empty photo entry gives an empty path, and nothing is copied then.
        String path = getPhotoAssetPath(index);

        if (path == "") {
            return null;
        }

        Uri imageUri = Uri.parse(path);
        if (imageUri == null) {
            return null;
        }
        // The asset path parses as a scheme-less URI, so the last segment is the file name;
        // "Gallery98234/gallery_0/a.png" gives "a.png" and the suffix ".png".
        String filename = imageUri.getLastPathSegment();
        String suffix = filename.substring(filename.lastIndexOf("."));
        // For a wallpaper copy, the base name becomes "wallpaper" and the extension is kept, so
        // "a.png" is saved as "wallpaper.png", or as "wallpaper1.png" if that file exists.
        if (isWallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                suffix = ".jpg";
            } else {
                suffix = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                suffix = ".jpg";
            }
        }

        File imageDir = null;
        // The public pictures directory getter only exists from FROYO (API 8), so older devices
        // build the same path by hand under the external storage root.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
            imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scary Clown Wallpapers");
        }
        else {
            imageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + File.separator + "Scary Clown Wallpapers");
        }
        if (!imageDir.exists()) {
            // mkdirs also creates any missing parent directories.
            imageDir.mkdirs();
        }
        String directory = imageDir.getAbsolutePath();

        String destination = null;
        if (directory != null) {
            destination = buildUniqueFilePath(directory, filename, suffix);
        }

        Uri uri = null;
        File file = null;
        if (destination != null) {
            uri = Uri.parse(destination);
            if (uri != null) {
                file = new File(uri.getPath());
            }
        }

        if (file != null) {
            try {
                // AssetManager.openFd throws an IOException (FileNotFoundException) for an asset
                // stored compressed; the catch only logs it, so the URI is returned even when no
                // copy was written.
                copyAsset(getResources().getAssets().openFd(path), file);
                // Asks the media scanner to index the new file so that other apps can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with that id appended; id 42 gives ".../images/media/42". If no row
     * exists but the file does, it inserts a row that holds only DATA and returns the insert
     * result; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { Images.Media._ID },
                Images.Media.DATA + "=? ",
                new String[] {absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
            // The cursor is closed on both the found and the not-found path before the method
            // leaves.
            cursor.close();
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        }
        if (cursor != null) cursor.close();
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, absolutePath);
            return contentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
    /**
     * Build a unique filename, considering that other files may already exist with the name.
     *
     * @param directory The fully qualified directory in which the file will be located
     * @param filename A basic filename, without its extension
     * @param suffix The extension appended after the filename and any counter
     * @return A unique fully qualified file URI string
     */
    private static String buildUniqueFilePath(String directory, String filename, String suffix) {
        // The URI string and the File are rebuilt together on each try, so the returned string
        // always names the file whose existence was checked.
        String generatedPath = "file://" + directory + File.separator + filename + suffix;
        File file = new File(directory, filename + suffix);
        int tryCount = 0;

        // A counter goes between the name and the suffix; if "wallpaper.jpg" and "wallpaper1.jpg"
        // exist, the loop runs twice and returns ".../wallpaper2.jpg".
        while (file.exists()) {
            tryCount++;
            generatedPath = "file://" + directory + File.separator + filename + tryCount + suffix;
            file = new File(directory,
                    filename + tryCount + suffix);
        }
        return generatedPath;
    }

    /**
     * Copies the whole asset into the file, 8 KB at a time, through buffered streams; any
     * IOException is logged and then rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;

            inputStream  = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            // read returns -1 at end of stream; only bytesRead bytes are written, because the last
            // chunk can be shorter than the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inputStream != null) inputStream.close();
                // Closing the buffered output stream flushes its remaining bytes to the file, so
                // the copy is complete only after this close.
                if (outputStream != null) outputStream.close();
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a grid position to an asset path using the photo_files array, while the adapter lists
     * photo_index_files, so the two arrays are indexed by the same position; the entry "a.jpg"
     * gives "Gallery98234/gallery_0/a.jpg". A position past the end of the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
        String[] photoNames = getResources().getStringArray(R.array.Gallery98234_photo_files);
        if (!photoNames[position].isEmpty()) {
            return "Gallery98234/gallery_0/" + photoNames[position];
        } else {
            return "";
        }
    }

    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // From GINGERBREAD (API 9) on, the picker is always used; only older devices ask
            // WallpaperSupport.canUsePicker.
            boolean usePicker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                    WallpaperSupport.canUsePicker();

            if (!usePicker) {
                String path = getPhotoAssetPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast triggered
                        // by the set finds the flag raised.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        // Logged twice, once with the asset path as the label and once without it.
                        Analytics.logEvent("Photo", "Set as wallpaper", path);
                        Analytics.logEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        // Cleared on failure so that a later, unrelated wallpaper change brings no
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Newer version of Android or able to use the picker
                setPictureAs(index);
            }
        }
    }

    /**
     * Copies the asset into the gallery, gets a media store URI for the copy and offers an
     * ATTACH_DATA ("set picture as") chooser for it. If no app can take the intent, it uses
     * WallpaperSupport's fallback when one exists, and otherwise streams the asset into
     * WallpaperManager as setAsWallpaper does.
     */
    private void setPictureAs(int index) {

        if (wallpaperEnabled) {
            String path = getPhotoAssetPath(index);
            if (path != "") {
                // Make sure file is accessible
                Uri imageUri = copyAssetToGallery(index, wallpaperEnabled);

                // Look up or register the copy in the media store
                Uri fileUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));

                if (fileUri != null) {
                    // Use ATTACH_DATA

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    // The media store URI, rather than the file URI, is what the receiving app
                    // gets.
                    intent.setDataAndType(fileUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app read and write the content URI for the
                    // duration of its task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in a task of its own.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Analytics.logEvent("Photo", "Set picture as", path);
                    Analytics.logEvent("Photo", "Set picture as");
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // The fallback takes precedence over the direct stream set and ends the
                        // method when present.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.applyFallback(this);
                            return;
                        }

                        try {
                            if (path != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(
                                            path);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    Analytics.logEvent("Photo", "Set as wallpaper", path);
                                    Analytics.logEvent("Photo", "Set as wallpaper");
                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Class names of the activities, taken from the activity_000_classes string array.
     */
    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getIndexTitle() {
        return "Photo Index";
    }

    @Override protected final String getActivityTitle() {
        return getString(R.string.Gallery98234_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    /**
     * Delegates to the shared static policy with the key "none".
     */
    @Override
    protected final boolean shouldShowInterstitial() {
        return interstitialAds.shouldShow(this, "none");
    }

    @Override protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }



    @Override
    public final void loadAdBanner() {
        super.loadAdBanner();

        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id selects the action: 1 sets the
     * wallpaper, 3 shares, and 2 is consumed without doing anything. Any other group goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder was not bound,
        // and such items are passed to the superclass.
        if(position == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            default:
                return super.onContextItemSelected(item);
            case 1:
                if(wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingItemPosition = position;
                    int permissionStatus = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // Without permission, a rationale dialog whose OK button asks for it is shown
                    // when Android wants one; otherwise the request is made straight away. Either
                    // way the answer arrives in onRequestPermissionsResult with code 2.
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String prompt = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // Cancel only dismisses the dialog, leaving
                                    // pendingItemPosition set but unused.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery98234.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };


                            new AlertDialog.Builder(this).setMessage(prompt).setPositiveButton(android.R.string.ok, listener).
                                    setNegativeButton(android.R.string.cancel, listener).
                                    create().show();
                        } else {
                            //no explanation needed
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }  else {
                        // Permission is already held, so the wallpaper is set at once.
                        setAsWallpaper(position);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if(shareEnabled) {
                    Intent shareIntent = null;

                    if(shareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        //use the specified photo file
                        String path = getPhotoAssetPath(position);
                        // The share URI is the FileAssetProvider authority followed by the asset
                        // path, e.g. ".../FileAssetProvider/Gallery98234/gallery_0/a.jpg"; an
                        // empty path leaves shareIntent null and nothing starts.
                        if (path != "") {
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev337735.app650069.provider.FileAssetProvider/" + path));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }

                    if(shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }

                return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Watch for wallpaper changes so a successful set can be reported
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperChangeReceiver, filter);

        if (themeId == -1) {
            // The theme id is fetched only once, while it still holds its -1 default.
            themeId = MenuActionHandler.getThemeId(this);
        }
        initializeContent();

        // initialize the array adapter
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Starts from a third of the shorter screen side, then rounds the column count up and
            // spreads the width evenly. A 1080x1920 display gives min(360, 640) = 360 and 3
            // columns of 360. A 1000x1600 display gives 333, then 1000/333 = 3, which is below
            // 3.003 and so becomes 4, and then columns of 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Compute the number of columns
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }
            columnWidth = display.getWidth() / spanCount;

            // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
            // full re-layout.
            recyclerView.setHasFixedSize(true);

            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity itself is the click callback, so thumbnail taps reach onValueChanged.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                float thumbSpacing = 4.0F;
                // Spacing between thumbnails is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, thumbSpacing));
            }
            recyclerView.setAdapter(adapter);
        }

        //initialize ad banner
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 is the storage permission asked for by the wallpaper menu item; every other
     * code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch(requestCode) {
            case 2:
                // An empty grantResults array comes from an interrupted request and counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED ) {
                    setAsWallpaper(pendingItemPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Event receiver to see if our project changed the wallpaper
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        /**
         * Reacts to every wallpaper-changed broadcast, but shows the toast only while a set
         * started here is pending; clearing the flag limits it to one toast per set. The inner
         * class reads the activity's own field.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Lists the entries of photo_index_files and binds each one to a square thumbnail loaded
     * through ThumbnailCache; taps go to the IntCallback given to the constructor.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        String [] photoFiles;
        private ThumbnailCache thumbnailCache = null;
        /**
         * A different array from photo_files, which getPhotoAssetPath uses to build the asset
         * paths.
         */
        int photoFilesResId = R.array.Gallery98234_photo_index_files;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private IntCallback clickListener;

        /**
         * Photo Adapter
         */
        public PhotoAdapter(final Context context, int width, IntCallback clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = ThumbnailCache.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(photoFilesResId);

            // Pixel side of every thumbnail, applied by each new view holder.
            this.thumbnailSize = width;

            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder)holder;
            if (vh == null) {
                return;
            }

            if (vh.thumbnail == null) {
                return;
            }

            // The asset path serves as the tag of the thumbnail loading task.
            String tag = "Gallery98234" + "/" + "gallery_0" + "/" + photoFiles[position];

            ThumbnailLoadTask task = new ThumbnailLoadTask(vh.thumbnail, tag);

            // Associate the task tag with the ImageView.
            vh.thumbnail.setTag(tag);

            // A cached thumbnail is set right away and the tag is cleared.
            BitmapDrawable bm = thumbnailCache.getDrawable(tag, task);
            // On a cache miss, this method leaves the view's tag set and its current image
            // unchanged.
            if (bm != null) {
                vh.thumbnail.setImageDrawable(bm);
                vh.thumbnail.setTag(null);
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with the parent for its layout params, but not attached; RecyclerView
            // attaches it itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        /**
         * PhotoViewHolder
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IntCallback clickListener;
            public PhotoViewHolder(View v, int imagesize, IntCallback clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                // The context menu listener is attached only when at least one of its two actions
                // is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Each thumbnail is forced into a square of imagesize pixels.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imagesize, imagesize));
                }
            }


            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // This can be RecyclerView.NO_POSITION (-1) while the adapter is updating; it
                    // is passed on as is.
                    int pos = getAdapterPosition();
                    clickListener.onValueChanged(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo)
            {
                // Group ids 1 and 3 match the cases in onContextItemSelected, and the item id
                // carries this position, so the handler knows the photo without any menu info.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
