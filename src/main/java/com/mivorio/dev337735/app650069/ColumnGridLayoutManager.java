/*
 * Grid layout manager that, in landscape, swaps the requested column count for the count whose
 * column width comes closest to a target width. The first setSpanCount call, made while the
 * superclass is constructed, stores the requested count in spanCount. Attaching keeps the
 * RecyclerView in a weak reference and recomputes the count. If the view has no width yet, a
 * one-shot global layout listener recomputes after layout. Detaching clears the reference, so
 * later computations return the request unchanged.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Empty whenever the manager is not attached, in which case computeSpanCount returns the
     * requested count as is.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int requestedSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        int result;
        if (recyclerView == null) {
            result = requestedSpanCount;
        } else if (recyclerView.getWidth() == 0) {
            result = requestedSpanCount;
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
        } else {
            Context context = recyclerView.getContext();
            if (ThemeUtils.isLandscape(context)) {
                // Pick the column count whose column width is closest to the target width.
                int width = recyclerView.getWidth();
                // The target is the value from ThemeUtils.getRealHeight split into the requested
                // number of columns.
                int targetColumnWidth = ThemeUtils.getRealHeight(context) / requestedSpanCount;
                result = requestedSpanCount;
                int bestDiff = Integer.MAX_VALUE;
                int prevDiff = Integer.MAX_VALUE;
                // Tries the requested count up to eight more. Column widths shrink as the count
                // grows, so once the difference rises it keeps rising. Example: width 1800, target
                // 360, request 3 gives differences 240, 90, 0, then 60, which stops the loop with
                // 5 columns.
                for (int count = 0; count < 9; count++) {
                    int columnCount = requestedSpanCount + count;
                    int columnWidth = width / columnCount;
                    int diff = Math.abs(columnWidth - targetColumnWidth);
                    // The strict comparison keeps the smaller count on a tie.
                    if (diff < bestDiff) {
                        bestDiff = diff;
                        result = columnCount;
                    } else if (diff > prevDiff) {
                        break;
                    }
                    prevDiff = diff;
                }
            } else {
                result = requestedSpanCount;
            }
        }
        return result;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // Starts from the stored request rather than the current count, so repeated attaches do
        // not compound the change.
        setSpanCount(computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int totalSpanCount) {
        super.setSpanCount(totalSpanCount);
        // Only the constructor's requested count is stored, so later recounts start from it.
        if (this.spanCount == 0) this.spanCount = totalSpanCount;
    }

    /**
     * Inner class so it can call the outer computeSpanCount and read the stored request.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView target;

        public SpanCountUpdater(RecyclerView target) {
            this.target = target;
        }

        @Override
        public final void onGlobalLayout() {
            // removeGlobalOnLayoutListener is the method name before API 16; removing the listener
            // first makes it run only once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The cast assumes the target still uses a GridLayoutManager.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.target.getLayoutManager();
            gridLayoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
