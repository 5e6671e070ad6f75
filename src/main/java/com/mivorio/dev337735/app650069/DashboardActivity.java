/*
 * Abstract base screen that adds a share action to a dashboard options menu, finds its own
 * position among the drawer entries, and loads ads when created. Subclasses decide whether the
 * action bar title is hidden and whether a content ad is shown. Share is handled here, and other
 * menu items go to MenuActionHandler before the superclass.
 */
package com.mivorio.dev337735.app650069;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;

    protected abstract boolean isActionBarHidden();

    protected abstract boolean showContentAd();

    /**
     * -1 means no matching drawer entry has been found; it is only computed when the action bar is
     * not hidden.
     */
    int selectedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isActionBarHidden()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayShowTitleEnabled(false);
        } else if (selectedIndex == -1) {
            // Each entry is a class name relative to the package. Example: package "com.a" and
            // entry "Home" are matched against "com.a.Home". If no entry matches, the loop ends
            // with -1.
            String[] drawerItems = getActivityClassNames();
            String className = getClass().getName();
            String pkgName = getPackageName() + ".";
            int i = 0;
            int length = drawerItems.length;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                } else if (className.equals(pkgName + drawerItems[i])) {
                    break;
                } else {
                    i++;
                }
            }
            selectedIndex = i;
        }
        if (showContentAd()) {
            AdBannerLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }
        // Runs on every creation, whether or not a content ad was requested.
        AdBannerLoader.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated items and is always shown as an
        // action with its own icon.
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0,
                R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the header image's drawables on destroy so the view no longer holds them.
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is consumed here. Other items are consumed by MenuActionHandler when it returns
        // true, and only the rest reach the superclass.
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        }
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
