/*
 * Robolectric tests of the gallery opened from the dashboard: thumbnail loading and caching, the
 * detail screen, the wallpaper flow with its permission request and media registration, and
 * sharing through the asset provider. Each test starts from openGalleryFromTheDashboard, which
 * makes AsyncTasks run at once, and restoreExecutor undoes that afterwards. MediaRows answers
 * media URIs with rows numbered from 1, kept in a static list.
 */
package com.mivorio.dev337735.app650069;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Set before each test; recycler is the gallery's grid.
     */
    private Gallery98234 gallery;
    private RecyclerView recycler;

    @Before
    public void openGalleryFromTheDashboard() {
        // Runnable::run makes AsyncTask work run synchronously on the calling thread, so
        // thumbnails are loaded by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Main main = DashboardTest.startMain();
        ((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Clicking the dashboard's only row records the gallery intent. Building the gallery from
        // that intent gives it the same extras a real launch would.
        gallery = Robolectric.buildActivity(Gallery98234.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        recycler = gallery.findViewById(R.id.recycler);
    }

    @After
    public void restoreExecutor() {
        // Null restores the default executor, so later tests are unaffected.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView thumbnail(int position) {
        // Only laid-out positions have a holder; any other position gives null and throws here.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private byte[] asset(String path) throws Exception {
        try (InputStream in = gallery.getAssets().open(path)) {
            // readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    private void selectContextItem(int position, int group) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // A real menu builder, so the holder fills it as it would on a long press; the cast below
        // needs the holder to implement OnCreateContextMenuListener.
        ContextMenu menu = new ContextMenuBuilder(gallery);
        ((View.OnCreateContextMenuListener) holder).onCreateContextMenu(menu, holder.itemView, null);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Only items of the requested group are selected, and each must be reported as
            // handled.
            if (item.getGroupId() == group) {
                assertTrue(gallery.onContextItemSelected(item));
            }
        }
    }

    @Test
    public void gridShowsOneThumbnailPerEntryAndRebindsFromTheCache() {
        // The gallery lists three photos.
        assertEquals(3, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            BitmapDrawable drawable = (BitmapDrawable) thumbnail(i).getDrawable();
            // The thumbnail bitmaps are 96 px wide, and a null tag shows that onPostExecute
            // delivered each one.
            assertEquals(96, drawable.getBitmap().getWidth());
            assertNull(thumbnail(i).getTag());
        }
        BitmapDrawable first = (BitmapDrawable) thumbnail(0).getDrawable();
        thumbnail(0).setImageDrawable(null);
        // Rebinding after the drawable is cleared must give back the very same instance, so it
        // came from the cache rather than a new decode.
        recycler.getAdapter().onBindViewHolder(recycler.findViewHolderForAdapterPosition(0), 0);
        assertSame(first, thumbnail(0).getDrawable());
    }

    @Test
    public void aLateLoadLeavesAViewThatMovedOn() {
        ImageView view = new ImageView(gallery);
        // The tag names another path, as it would after the view was rebound.
        view.setTag("Gallery98234/gallery_0/thumb_1.jpg");
        new ThumbnailLoadTask(view, "Gallery98234/gallery_0/photo_2.jpg").execute();
        idle();
        // The view keeps nothing, yet the cache holds the decode; passing a null task works
        // because a hit never touches it.
        assertNull(view.getDrawable());
        assertNotNull(ThumbnailCache.getInstance(gallery).getDrawable("Gallery98234/gallery_0/photo_2.jpg", null));
    }

    @Test
    public void tapOpensTheDetailOfThatPhotoFittedToTheScreen() {
        // Tapping position 1 must start the detail screen with index_position 1.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery98234_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Gallery98234_Content content = Robolectric.buildActivity(Gallery98234_Content.class, intent).setup().get();
        idle();
        AspectRatioImageView photo = content.findViewById(R.id.photo);
        BitmapDrawable drawable = (BitmapDrawable) photo.getDrawable();
        // photo_1 is the green one.
        int pixel = drawable.getBitmap().getPixel(90, 160);
        // (90, 160) is the centre of the 180x320 photo; its green channel must exceed red and blue
        // by more than 64.
        assertTrue(Color.green(pixel) > Color.red(pixel) + 64 && Color.green(pixel) > Color.blue(pixel) + 64);
        View frame = (View) photo.getParent();
        // A 180x320 photo scaled to fit the frame on both axes.
        double scale = Math.min(frame.getWidth() / 180.0, frame.getHeight() / 320.0);
        // Example: a 1080x1920 frame gives min(6, 6) = 6 and a 1080x1920 photo, while a 480x800
        // frame gives min(2.67, 2.5) = 2.5 and 450x800. Adding 0.5 before truncation rounds to the
        // nearest pixel.
        assertEquals((int) (180 * scale + 0.5), photo.getWidth());
        assertEquals((int) (320 * scale + 0.5), photo.getHeight());
    }

    @Test
    public void wallpaperAsksForStorageFirst() {
        // Without the permission, selecting group 1 must request it under code 2.
        selectContextItem(0, 1);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // Once a rationale is due, the next selection must show a dialog.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        selectContextItem(0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Its positive button must request exactly the storage permission.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        // A denial does nothing.
        shadowOf(gallery).clearNextStartedActivities();
        // Any activity recorded after the clearing could only come from this result.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void grantedWallpaperCopiesThePhotoRegistersItAndStartsTheChooser() throws Exception {
        // Registers MediaRows under the "media" authority so the gallery's media URIs reach it;
        // its onCreate empties the path list.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // Position 2 is photo_2, and the copy starts only once grant() delivers the permission
        // result.
        selectContextItem(2, 1);
        grant();
        // The chooser wraps ATTACH_DATA, whose data is row 1, the first insert.
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
        // The DATA path of that row is the copy on disk, and its bytes must equal the asset's.
        File copy = new File(MediaRows.paths.get(0));
        assertEquals("wallpaper.jpg", copy.getName());
        assertArrayEquals(asset("Gallery98234/gallery_0/photo_2.jpg"), java.nio.file.Files.readAllBytes(copy.toPath()));

        // The name is taken now: the next copy counts up, and a row already there is found.
        MediaRows.paths.add(new File(copy.getParent(), "wallpaper1.jpg").getAbsolutePath());
        // The permission is still granted, so this selection copies straight away. wallpaper1.jpg
        // already sits at index 1, so the query answers id 2, nothing is inserted, and the list
        // stays at two.
        selectContextItem(2, 1);
        attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/2"), attach.getData());
        assertEquals(2, MediaRows.paths.size());

        // A copy that cannot be written, with no row, is not registered and starts nothing.
        MediaRows.paths.clear();
        File folder = copy.getParentFile();
        // A directory must be empty before File.delete succeeds.
        for (File file : folder.listFiles()) {
            assertTrue(file.delete());
        }
        // A plain file with the folder's name makes the copy impossible to write.
        assertTrue(folder.delete() && folder.createNewFile());
        shadowOf(gallery).clearNextStartedActivities();
        selectContextItem(2, 1);
        // Nothing may be started, and no row may be inserted.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(MediaRows.paths.isEmpty());
    }

    @Test
    public void theFallbackRunsOnlyWhenNoActivityTakesTheChooser() throws Exception {
        // MediaRows answers the media URIs here as well.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        ComponentName picker = new ComponentName("com.example.picker", "Picker");
        // Adds an activity that handles only SET_WALLPAPER; the default category is what resolving
        // implicit intents requires.
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(picker, filter);
        // Granting up front means the selection does not stop at a permission request.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checking on, Robolectric rejects intents that no registered activity handles.
        shadowOf(gallery.getApplication()).checkActivities(true);
        selectContextItem(0, 1);
        // The recorded intent must be the plain SET_WALLPAPER one.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    private void grant() {
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Code 2 is the request code asserted in wallpaperAsksForStorageFirst.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
        // Group 3 of position 1 shares photo_1.
        selectContextItem(1, 3);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path.
        assertEquals("content://com.mivorio.dev337735.app650069.provider.FileAssetProvider/Gallery98234/gallery_0/photo_1.jpg",
                uri.toString());

        ContentResolver resolver = gallery.getContentResolver();
        byte[] photo = asset("Gallery98234/gallery_0/photo_1.jpg");
        // The provider must report the JPEG type, and its query row must give the file name, the
        // asset's byte length as size, and the type again.
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        // Both the descriptor and the stream are closed afterwards; a single read must return the
        // whole asset.
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
             InputStream in = fd.createInputStream()) {
            assertEquals(photo.length, fd.getLength());
            byte[] read = new byte[photo.length];
            assertEquals(photo.length, in.read(read));
            assertArrayEquals(photo, read);
        }
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(photo.length, fd.getLength());
        }
        try {
            // A path with no asset behind it must raise FileNotFoundException instead of returning
            // a descriptor.
            resolver.openAssetFileDescriptor(Uri.withAppendedPath(uri, "missing.jpg"), "r");
            throw new AssertionError("no asset");
        } catch (FileNotFoundException expected) {
            assertTrue(expected.getMessage().startsWith("Unable to open content://"));
        }
    }

    /**
     * The media store for these tests: one row per DATA path, numbered from 1.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Static, so rows are shared by every provider instance; onCreate clears the list each
         * time a test registers the provider.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            paths.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // args[0] must hold the DATA path; a path not in the list gives an empty cursor.
            if (paths.contains(args[0])) {
                // Ids are the list index plus 1, matching insert.
                cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The new id is the list size after adding, so the first insert gets 1 and the second
            // 2.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
