/*
 * Builds the section list from a string array of activity class names, skips its own class, and
 * shows each entry through SectionAdapter as a text row. The base class calls the hooks below.
 * loadContent fills sections and tells the adapter, and a tap starts the row's component through
 * Navigator.
 */
package com.mivorio.dev337735.app650069;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a dashboard of the app's other sections, each shown by its activity label and
 * opened by a tap.
 */
public class Main extends DashboardActivity {
    /**
     * Filled by loadContent and read by SectionAdapter, both on the main thread.
     */
    private final List<ComponentName> sections = new ArrayList<>();
    private final SectionAdapter sectionAdapter = new SectionAdapter();

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClassNames() {
        // The entries are simple names; loadContent puts the package name in front of each.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getIndexTitle() {
        return getActivityTitle();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    protected boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    @Override
    protected int getGridColumns() {
        return 2;
    }

    @Override
    protected int getMinColumns() {
        return 1;
    }

    @Override
    protected int getMaxColumns() {
        return 4;
    }

    @Override
    protected int getMinItemWidth() {
        return 120;
    }

    @Override
    protected float getTargetItemWidth() {
        return 160;
    }

    @Override
    protected float getMaxItemWidth() {
        return 240;
    }

    @Override
    protected boolean shouldStretchItems() {
        return true;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSpacing() {
        return 8;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return sectionAdapter;
    }

    @Override
    protected void loadContent() {
        // Every entry but this screen's own.
        for (String name : getActivityClassNames()) {
            // The class name is the package name plus the array entry, so entries must name
            // classes inside this package.
            ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + name);
            // The comparison uses the runtime class, so a subclass of Main still lists Main's own
            // entry.
            if (!component.getClassName().equals(getClass().getName())) {
                sections.add(component);
            }
        }
        // Entries are appended and never cleared, so each call adds the whole set again. The
        // adapter reads sections directly and must be told after the change.
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the label from the manifest entry; a component not declared there falls back to its
     * short class name.
     */
    private CharSequence getLabel(ComponentName component) {
        try {
            return getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            return component.getShortClassName();
        }
    }

    /**
     * Inner class, so it can read sections and getLabel of the enclosing activity.
     */
    private final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // simple_list_item_1 has a TextView as its root, which is why onBindViewHolder casts
            // itemView to TextView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ComponentName component = sections.get(position);
            ((TextView) holder.itemView).setText(getLabel(component));
            // The listener is set on every bind, so a recycled row opens its current component
            // rather than the one it first showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startActivity(Main.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
