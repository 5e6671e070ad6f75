/*
 * Insets every item by half the spacing on all four sides, so two neighbours together make the
 * full gap.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the given spacing, in dp, between neighbouring grid items: half of it on each side of
 * every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacing) {
        // Example: 8 dp at density 2.625 gives 21 px, which is halved to 10.5 and rounded to 11.
        // Neighbours then sit 22 px apart, and the outer edges get 11 px.
        this.halfSpacing = Math.round(spacing * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
