/*
 * Holds decoded thumbnails in one process-wide LruCache. A miss starts a ThumbnailLoadTask, which
 * decodes off the main thread and stores the result back through put.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, keyed by asset path and bounded by bitmap bytes.
 */
public final class ThumbnailCache {
    private static ThumbnailCache instance;

    /**
     * sizeOf counts bitmap bytes, so the limit is a byte budget; the least recently used
     * thumbnails are dropped once it is exceeded.
     */
    private final LruCache<String, BitmapDrawable> drawables;

    private ThumbnailCache(int maxBytes) {
        drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        // Created on the first call and synchronized so two threads cannot build two caches.
        // Example: a 256 MB heap limit gives a 32 MB budget.
        if (instance == null) {
            // An eighth of what the VM may use.
            instance = new ThumbnailCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail of the path. Without one it returns null and starts the task,
     * which loads and caches it.
     */
    public BitmapDrawable getDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // An AsyncTask runs only once, so each call needs a fresh task. On a hit the task is
            // never touched, so null is accepted there.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    /**
     * Called from the task's background thread; LruCache synchronizes its own operations.
     */
    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
