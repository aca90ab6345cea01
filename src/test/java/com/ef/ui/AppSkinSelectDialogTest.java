/*
 * Drives the skin selection dialog over the home screen and checks the theme and night mode it
 * applies. Each opening builds the home activity, shows the dialog, idles the main looper and
 * gathers the dialog's non-empty texts in view order. A click walks up from a text to the nearest
 * view with a click listener. AppCompat's static delegate set is cleared before each test and the
 * default night mode is reset after it, as both outlive a single test.
 */
package com.ef.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.ef.frame.manager.ThemeManager;
import com.jaltatec.AppTestSupport;
import com.jaltatec.cscec.activity.CscecHomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSkinSelectDialogTest extends AppTestSupport {

    /** AppCompat keeps every live activity's delegate in a static set; Robolectric leaves earlier tests' activities in it. */
    @Before
    public void forgetEarlierTestsActivities() throws Exception {
        // The field is private to AppCompat, so it is reached by reflection under its declared
        // name, and get(null) reads the static value.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void resetNightMode() {
        // The default night mode is static, so the mode set by this test would otherwise carry
        // into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Opens the skin list over the home screen and returns its rows (text views, top down). */
    private static List<TextView> showSkinList() {
        Activity screen = Robolectric.buildActivity(CscecHomeMainActivity.class).setup().get();
        AppSkinSelectDialog.showWithContext(screen);
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> rows = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collectTexts(View view, List<TextView> into) {
        // The walk is depth-first in child order, so rows come out top down. Text views with empty
        // text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The row is the item view holding the text. */
    private static void click(TextView text) {
        View row = text;
        // The walk stops at the first view with a click listener, either the text itself or one of
        // its ancestors.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling lets the work posted by the click run before the theme is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFollowSystemAndTheThemesThenSwitchesToOneOrFollowsTheSystem() {
        List<TextView> rows = showSkinList();
        assertEquals("跟随系统", rows.get(0).getText().toString());
        assertEquals("默认", rows.get(1).getText().toString());
        assertEquals("夜间", rows.get(2).getText().toString());
        assertEquals(3, rows.size());

        click(rows.get(2));
        assertEquals("night", ThemeManager.getCurrentSkin().getThemeName());
        // Picking a theme leaves follow-system mode, and the night theme sets the default night
        // mode to YES.
        assertNotEquals(ThemeManager.SKIN_MODE_FLLOW_SYSTEM, ThemeManager.getAppSkinMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The list is opened again before its first row is clicked, which switches back to
        // following the system.
        click(showSkinList().get(0));
        assertEquals(ThemeManager.SKIN_MODE_FLLOW_SYSTEM, ThemeManager.getAppSkinMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
