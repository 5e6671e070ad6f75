/*
 * Exercises separate pieces of the app under Robolectric: the file provider, the AudioItem parcel,
 * the dashboard grid's column count, the adaptive grid's span arithmetic, two item decorations and
 * AspectRatioImageView's measuring. The dashboard tests open the main screen through
 * DashboardTest.startMain and read the span count of its recycler's GridLayoutManager. The
 * landscape tests override the device qualifiers, so the column count can be compared between
 * portrait and a 1920 by 1080 landscape screen.
 */
package com.mivorio.dev337735.app650069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileProviderWrapperServesFilesUnderItsPaths() throws Exception {
        File file = new File(context.getFilesDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
        // getUriForFile throws if no provider has this authority or the file lies outside its
        // configured paths, so the test fails here before anything is read.
        Uri uri = FileProvider.getUriForFile(context, "com.mivorio.dev337735.app650069.fileprovider", file);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
    }

    @Test
    public void audioItemSurvivesAParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        // The parcel starts empty, so the first item is read from nothing; its write then fills
        // the parcel that is rewound below and read again.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        assertEquals(3, AudioItem.CREATOR.newArray(3).length);
        parcel.recycle();
    }

    /**
     * The cast throws ClassCastException if the recycler is given any layout manager other than a
     * grid.
     */
    private static int dashboardColumns() {
        RecyclerView recycler = DashboardTest.startMain().findViewById(R.id.recycler);
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    @Test
    public void dashboardKeepsItsColumnsInPortrait() {
        // Runs with Robolectric's default qualifiers, which give a portrait screen.
        assertEquals(2, dashboardColumns());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land")
    public void dashboardRecountsItsColumnsAfterLayoutInLandscape() {
        // 1920 wide, 1080 / 2 = 540 wanted: 4 columns of 480 come nearest.
        assertEquals(4, dashboardColumns());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land")
    public void dashboardKeepsItsColumnsWhenTheListIsAttachedAgain() {
        RecyclerView recycler = DashboardTest.startMain().findViewById(R.id.recycler);
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding detaches and reattaches the list; the span count must still be 4
        // afterwards and not fall back to the portrait value.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void adaptiveGridFollowsTheWidthWithinItsLimits() {
        // The assertions show the second and third arguments acting as bounds: 2000 is held to 4
        // columns and 100 to 1 here, and in the second manager 200 is held to 2.
        AdaptiveGridLayoutManager stretched = new AdaptiveGridLayoutManager(context, 1, 4, 120, 160f, 240f, true);
        assertEquals(2, stretched.computeSpanCount(400));
        assertEquals(4, stretched.computeSpanCount(2000));
        assertEquals(1, stretched.computeSpanCount(100));
        AdaptiveGridLayoutManager shrunk = new AdaptiveGridLayoutManager(context, 2, 6, 120, 160f, 240f, false);
        assertEquals(3, shrunk.computeSpanCount(400));
        assertEquals(2, shrunk.computeSpanCount(200));
    }

    @Test
    public void decorationsOffsetEachItem() {
        // The same Rect is passed to both decorations; the second assertion expects exactly 8 on
        // each side, so getItemOffsets must overwrite the earlier values rather than add to them.
        Rect offsets = new Rect();
        View item = new View(context);
        // With Robolectric's default density of 1, 8 becomes 8 pixels, split into 4 on every side,
        // so two neighbouring items end up 8 apart. Parent and state are null, so neither
        // decoration may use them here.
        new GridSpacingDecoration(context, 8f).getItemOffsets(offsets, item, null, null);
        assertEquals(new Rect(4, 4, 4, 4), offsets);
        new PaddingItemDecoration(context).getItemOffsets(offsets, item, null, null);
        assertEquals(new Rect(8, 8, 8, 8), offsets);
    }

    @Test
    public void detachedRecyclerHoldsNoAdapter() {
        RecyclerView recycler = DashboardTest.startMain().findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // The recycler drops its adapter once it is removed from the window.
        assertNull(recycler.getAdapter());
    }

    /**
     * The bitmap is 800 by 400, so the drawable's ratio is 2:1. The view is added to its parent
     * before it is measured, so that the limitParent lookup can find the ancestor with id photo.
     */
    private static AspectRatioImageView measure(String fitAxes, ViewGroup parent, int width, int height) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fitAxes, fitAxes);
        if (parent != null) {
            attrs.addAttribute(R.attr.limitParent, "@id/photo").addAttribute(R.attr.widthRatio, "0.5");
        }
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        if (parent != null) {
            parent.addView(view);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void aspectRatioImageViewSizesToItsDrawable() {
        AspectRatioImageView both = measure("width|height", null, 400, 300);
        assertEquals(400, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());
        // With only the width fitted, the height follows from the width as 400 / 2 = 200, even
        // though the AT_MOST limit was 100.
        AspectRatioImageView width = measure("width", null, 400, 100);
        assertEquals(400, width.getMeasuredWidth());
        assertEquals(200, width.getMeasuredHeight());
        // With only the height fitted, the width follows from it: 300 * 2 = 600 fits within 1000.
        AspectRatioImageView height = measure("height", null, 1000, 300);
        assertEquals(600, height.getMeasuredWidth());
        assertEquals(300, height.getMeasuredHeight());

        // An ancestor 1000 wide with ratio 0.5 and padding 40 leaves 460 of the 800 offered.
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.setId(R.id.photo);
        // The ancestor is never measured, so its width of 1000 can only reach the view through
        // these layout parameters.
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(1000, 1000));
        FrameLayout holder = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.addView(holder);
        AspectRatioImageView limited = measure("width|height", holder, 800, 800);
        limited.setPadding(20, 0, 20, 0);
        // Measured a second time because the padding is set after the helper has already measured
        // the view.
        limited.measure(View.MeasureSpec.makeMeasureSpec(840, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // The 460 of content plus 20 + 20 of padding gives 500; the height is 460 / 2 = 230, since
        // there is no vertical padding.
        assertEquals(500, limited.getMeasuredWidth());
        assertEquals(230, limited.getMeasuredHeight());
    }
}
