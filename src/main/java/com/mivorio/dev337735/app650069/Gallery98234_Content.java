/*
 * Looks up a photo file name in a string array, opens that asset and shows the decoded bitmap in
 * the photo view, with a toast if the asset cannot be opened.
 */
package com.mivorio.dev337735.app650069;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * One photo of Gallery98234, the entry of Gallery98234_photo_files at the extra index_position,
 * fitted to the screen.
 */
public class Gallery98234_Content extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail);
        // Without the extra the first photo is shown; the index must lie within the array, which
        // is read without a bounds check.
        int index = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery98234/gallery_0/" + getResources().getStringArray(R.array.Gallery98234_photo_files)[index];
        // The stream is closed once decoding ends, whether it succeeds or not.
        try (InputStream in = getAssets().open(path)) {
            ImageView photo = findViewById(R.id.photo);
            photo.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in)));
        } catch (IOException e) {
            // The message carries the asset path that could not be opened.
            Toast.makeText(this, getString(R.string.unable_to_open_file, path), Toast.LENGTH_LONG).show();
        }
    }
}
