/*
 * Opens an asset, decodes it, wraps it in a drawable and stores it in ThumbnailCache, then hands
 * it to the ImageView on the main thread.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one thumbnail asset off the main thread and caches it. The view gets it only if its tag
 * still names that path, so a recycled view keeps the thumbnail it was bound to since.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * The weak reference lets a destroyed screen's view be collected while the task still runs.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final Context context;
    private final String path;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageViewRef = new WeakReference<>(imageView);
        // The application context keeps the task from holding on to the activity.
        this.context = imageView.getContext().getApplicationContext();
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A file that does not decode yields null, and nothing is cached.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Caching happens here, before delivery, so the result is kept even when the view has
            // moved on.
            ThumbnailCache.getInstance(context).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        // The tag must still equal this path. A view rebound to another thumbnail keeps what it
        // has, and a collected view is skipped.
        if (drawable != null && imageView != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // A cleared tag marks the view as served.
            imageView.setTag(null);
        }
    }
}
