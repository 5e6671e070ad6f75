/*
 * Gives every item the same fixed inset on all four sides.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pads every item by 8 dp on each side.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public PaddingItemDecoration(Context context) {
        // Example: 8 dp at density 2 is 16 px per side, so two neighbours sit 32 px apart.
        this.padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(padding, padding, padding, padding);
    }
}
