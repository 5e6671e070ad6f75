/*
 * Picks a GridLayoutManager span count from the laid-out width each time children are laid out,
 * then lets the stock grid place the items. The constructor converts the dp widths to pixels once,
 * so later comparisons use the same unit as getWidth().
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose column count follows the available width: items near the target width (in dp), none
 * narrower than the minimum or wider than the maximum, within the minimum and maximum columns.
 * Stretched items may grow past the target width; otherwise they may only shrink below it.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    private final int minColumns;
    private final int maxColumns;
    private final float minItemWidth;
    private final float targetItemWidth;
    private final float maxItemWidth;
    private final boolean stretch;

    public AdaptiveGridLayoutManager(Context context, int minColumns, int maxColumns, int minItemWidth,
                                     float targetItemWidth, float maxItemWidth, boolean stretch) {
        // GridLayoutManager rejects a span count below 1, so the starting count is raised to 1
        // even when minColumns is 0 or negative.
        super(context, Math.max(1, minColumns));
        float density = context.getResources().getDisplayMetrics().density;
        this.minColumns = minColumns;
        this.maxColumns = maxColumns;
        this.minItemWidth = minItemWidth * density;
        this.targetItemWidth = targetItemWidth * density;
        this.maxItemWidth = maxItemWidth * density;
        this.stretch = stretch;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Before the first measure the width is 0; the span count then keeps its last value
        // instead of being computed from nothing.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            setSpanCount(computeSpanCount(width));
        }
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Start from the target width, floored when stretching and rounded up otherwise. Cap the count
     * by how many minimum-width items fit, raise it to what the maximum width needs, then clamp it
     * to the column limits; minColumns wins if the limits cross. Example: 1080 px at density 3
     * gives target 480, minimum 360 and maximum 720. Then 2.25 floors to 2, the cap of 3 leaves 2,
     * and ceil(1.5) = 2 keeps 2. Without stretching, the ceiling gives 3 columns of 360 px.
     */
    int computeSpanCount(int width) {
        double columns = width / targetItemWidth;
        int count = (int) (stretch ? Math.floor(columns) : Math.ceil(columns));
        count = Math.min(count, (int) (width / minItemWidth));
        count = Math.max(count, (int) Math.ceil(width / maxItemWidth));
        return Math.max(1, Math.max(minColumns, Math.min(maxColumns, count)));
    }
}
