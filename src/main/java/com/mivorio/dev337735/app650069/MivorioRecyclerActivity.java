/*
 * Abstract base activity that sets up the R.id.recycler list from subclass hooks. onCreate picks a
 * layout manager by layout type (0 linear, 1 fixed-column grid, 2 adaptive grid), adds the
 * matching decorations, and then attaches the adapter. Content is loaded unless loading is
 * deferred. When the user comes back from another activity with shared element transitions on, the
 * enter transition waits until the list is about to draw.
 */
package com.mivorio.dev337735.app650069;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class MivorioRecyclerActivity extends MivorioActivity {
    private RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;

    protected abstract int getLayoutType();

    protected abstract int getGridColumns();

    protected abstract int getMinColumns();

    protected abstract int getMaxColumns();

    protected abstract int getMinItemWidth();

    protected abstract float getTargetItemWidth();

    protected abstract float getMaxItemWidth();

    protected abstract boolean shouldStretchItems();

    protected abstract int getDecorationType();

    protected abstract float getDecorationSpacing();

    /**
     * Type 1 adds grid spacing of the given size, type 2 adds padding and ignores the spacing, and
     * any other value adds nothing.
     */
    private static void addDecorations(RecyclerView recyclerView, int decorationType, float decorationSpacing) {
        if (decorationType == 1) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(recyclerView.getContext(), decorationSpacing));
        } else if (decorationType == 2) {
            recyclerView.addItemDecoration(new PaddingItemDecoration(recyclerView.getContext()));
        }
    }

    protected abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (useSharedElementTransitions) {
            supportPostponeEnterTransition();
            // The listener resumes the postponed transition at the next pre-draw, so the returning
            // shared elements can find the list's laid-out views.
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new MivorioOnPreDrawListener());
        }
    }

    @Override
    public void onBackPressed() {
        // Stops any fling before the screen closes.
        if (recyclerView != null)
            recyclerView.stopScroll();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler);
        // Tells RecyclerView that adapter changes do not change its own size, so item updates need
        // no new layout of the view itself.
        recyclerView.setHasFixedSize(true);

        // A layout type other than 0, 1 or 2 sets no layout manager.
        if (getLayoutType() == 1) {
            this.layoutManager = new ColumnGridLayoutManager(this, getGridColumns());
            recyclerView.setLayoutManager(this.layoutManager);
            addDecorations(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 2) {
            this.layoutManager = new AdaptiveGridLayoutManager(this, getMinColumns(), getMaxColumns(), getMinItemWidth(), getTargetItemWidth(), getMaxItemWidth(), shouldStretchItems());
            recyclerView.setLayoutManager(this.layoutManager);
            addDecorations(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 0) {
            this.layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(this.layoutManager);
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
            // In linear mode only decoration type 2 adds dividers, which follow the manager's
            // orientation; the spacing value is not used.
            if (getDecorationType() == 2)
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        }

        // The adapter is set after the layout manager and decorations are in place.
        this.adapter = createAdapter();
        recyclerView.setAdapter(this.adapter);
        // Loads now unless loading is deferred and that deferral has not yet been cleared.
        if (!isLoadDeferred(this) || deferralCleared)
            loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private final class MivorioOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public final boolean onPreDraw() {
            // Removing itself first makes the listener run only once.
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            supportStartPostponedEnterTransition();
            // Returning true lets the current frame draw.
            return true;
        }
    }
}
