/*
 * Robolectric tests that start Main and check its section list, the share chooser, the settings
 * screen with analytics consent, and menu fallthrough. startMain and openSettings idle the main
 * looper after each step, because fragment commits and posted work run later.
 */
package com.mivorio.dev337735.app650069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    static Main startMain() {
        // setup() drives the activity through create, start, resume and visible; idling then runs
        // whatever those steps posted.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void listsTheOtherSectionsByLabelAndOpensThem() {
        Main main = startMain();
        RecyclerView recycler = main.findViewById(R.id.recycler);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertTrue(recycler.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        // Exactly one row is expected: Main drops its own entry, leaving a single section labelled
        // "Photo Gallery".
        assertEquals(1, recycler.getAdapter().getItemCount());
        TextView section = (TextView) recycler.getChildAt(0);
        assertEquals("Photo Gallery", section.getText().toString());
        // The array names Main first: Main finds its own entry.
        assertEquals(0, main.selectedIndex);

        section.performClick();
        // The click goes through Navigator, so the shadow records the started component.
        assertEquals(Gallery98234.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareItemStartsAPlainTextChooserWithTheStoreLink() {
        Main main = startMain();
        // clickMenuItem passes the item to the activity's options-menu handling.
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is the app name followed by the store link for the package.
        assertEquals("Wallpapers https://play.google.com/store/apps/details?id=com.mivorio.dev337735.app650069",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsRecordTheFirstAnalyticsChoiceAndAnalyticsLogsOnlyWhileEnabled() {
        Main main = startMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // With no answer given yet, nothing may reach the Analytics log tag.
        Analytics.logEvent("Photo", "Set as wallpaper");
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());

        CheckBoxPreference checkBox = openSettings(main);
        // The consent key is still missing when the screen first opens, so the first click is what
        // sets it.
        assertFalse(AnalyticsConsent.isSet(main));
        checkBox.performClick();
        // The checkbox stores its own value because the listener returned true.
        assertTrue(prefs.getBoolean("enable_analytics", false));
        assertTrue(prefs.getBoolean(AnalyticsConsent.KEY, false));
        Analytics.logEvent("Photo", "Set as wallpaper", "a.jpg");
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("Analytics").get(0).type);
        // Parts are joined with " / " and logged at INFO.
        assertEquals("Photo / Set as wallpaper / a.jpg", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        // Back returns to the dashboard; once consent is set, a new settings screen attaches no listener.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getSupportFragmentManager().getFragments().size());
        checkBox = openSettings(main);
        assertNull(checkBox.getOnPreferenceChangeListener());
        checkBox.performClick();
        // Unchecking changes the preference but leaves consent true, since no listener records it
        // any more.
        assertFalse(prefs.getBoolean("enable_analytics", true));
        assertTrue(prefs.getBoolean(AnalyticsConsent.KEY, false));
    }

    private static CheckBoxPreference openSettings(Main main) {
        shadowOf(main).clickMenuItem(R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();
        MivorioPreferencesFragment fragment = (MivorioPreferencesFragment) main.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        return (CheckBoxPreference) fragment.findPreference("enable_analytics");
    }

    @Test
    public void aDashboardWithoutAnEntryGetsMinusOne() {
        // Unlisted is a Main subclass whose class name the array does not contain.
        assertEquals(-1, Robolectric.buildActivity(Unlisted.class).setup().get().selectedIndex);
    }

    @Test
    public void unknownMenuItemsArePassedOn() {
        // 12345 matches no menu item id here.
        assertFalse(MenuActionHandler.handleOptionsItem(startMain(), new RoboMenuItem(12345)));
    }

    /**
     * Inherits every hook from Main; only its class name differs.
     */
    public static class Unlisted extends Main {
    }
}
