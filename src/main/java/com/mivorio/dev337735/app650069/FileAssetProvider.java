/*
 * Read-only content provider that serves files from the app's assets, with the URI path minus its
 * leading slash as the asset path. The two open methods return asset file descriptors, and query
 * returns one row with the name and type, plus the size when it is known. Every URI is reported as
 * image/jpeg, and insert, update, delete and openFile do nothing.
 */
package com.mivorio.dev337735.app650069;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    /**
     * Formats the string resource with the URI to build the text of every FileNotFoundException
     * thrown here.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is reported whatever the URI names.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded; the asset manager is needed by every
        // open and query call.
        this.assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash: a URI whose path is "/img/a.jpg" opens the asset "img/a.jpg".
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed; a compressed one throws, and that
            // is reported as a FileNotFoundException.
            return this.assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored; the cursor always has exactly one row.
        String assetPath = uri.getPath().substring(1);
        long assetLength = 0L;
        if (assetPath != null) {
            try {
                // The descriptor is opened only to read its length, then closed at once.
                AssetFileDescriptor assetFileDescriptor = this.assets.openFd(assetPath);
                if (assetFileDescriptor != null) {
                    long length = assetFileDescriptor.getLength();
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException ignored) {
                    }
                    assetLength = length;
                }
            } catch (IOException ignored) {
            }
        }
        String[] columns;
        // A length of 0, from a failed open or an empty asset, leaves the _size column out.
        if (assetLength == 0L) {
            columns = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (assetLength == 0L) {
            // Both the display name and _data hold the last path segment of the URI.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
