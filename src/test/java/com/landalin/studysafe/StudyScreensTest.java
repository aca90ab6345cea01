/*
 * Opens each listed study screen in turn and checks its common title bar. For each activity the
 * test gathers the text of every TextView directly inside the bar, requires the expected title
 * string among them, then taps the bar's left image and expects the activity to finish.
 */
package com.landalin.studysafe;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ef.view.CommonTitleBar;
import com.landalin.cscecstudy.activity.CSLiveBroadcastActivity;
import com.landalin.cscecstudy.activity.CStudyDownloadListActivity;
import com.landalin.cscecstudy.activity.CStudyPointsActivity;
import com.landalin.cscecstudy.activity.CStudySubscriptionListActivity;
import com.landalin.cscecstudy.activity.CsBrowseRecordsListActivity;
import com.landalin.cscecstudy.activity.CsCollectionListActivity;
import com.landalin.cscecstudy.activity.CsStudyTaskListActivity;
import com.landalin.mobilestudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {

    /** The study screens the learn-to-safe scheme opens, each bound to its layout by the app's mapper. */
    @Test
    public void eachStudyScreenShowsItsTitleAndItsBackArrowClosesIt() {
        // A LinkedHashMap keeps insertion order, so screens are built and checked in the order
        // listed and a failure stops at the first bad one.
        Map<Class<? extends Activity>, Integer> screens = new LinkedHashMap<>();
        screens.put(StudyMainActivity.class, R.string.cs_activity_smart_safe_main_title);
        screens.put(CStudyPointsActivity.class, R.string.cstudy_activity_points_title);
        screens.put(CsStudyTaskListActivity.class, R.string.cstudy_activity_task_list_title);
        screens.put(CsCollectionListActivity.class, R.string.cstudy_activity_collection_list_title);
        screens.put(CsBrowseRecordsListActivity.class, R.string.cstudy_activity_browse_records_list_title);
        screens.put(CStudySubscriptionListActivity.class, R.string.cstudy_activity_subscription_list_title);
        screens.put(CSLiveBroadcastActivity.class, R.string.cstudy_activity_live_broadcast_title);
        screens.put(CStudyDownloadListActivity.class, R.string.cstudy_activity_download_list_title);
        for (Map.Entry<Class<? extends Activity>, Integer> screen : screens.entrySet()) {
            // Each screen is a new activity set up through resume, so a failed finish on one
            // screen does not affect the next.
            Activity activity = Robolectric.buildActivity(screen.getKey()).setup().get();
            CommonTitleBar titleBar = activity.findViewById(R.id.commonTitleBar);
            List<CharSequence> texts = new ArrayList<>();
            // Only direct children of the title bar are scanned; text nested in inner layouts is
            // not seen.
            for (int i = 0; i < titleBar.getChildCount(); i++) {
                if (titleBar.getChildAt(i) instanceof TextView) {
                    // Text is converted to String so contains() compares it with getString() by
                    // value.
                    texts.add(((TextView) titleBar.getChildAt(i)).getText().toString());
                }
            }
            // The screen's simple class name is the failure message, naming which screen lacked
            // its title.
            assertTrue(screen.getKey().getSimpleName(), texts.contains(activity.getString(screen.getValue())));
            // The left image is the back arrow; tapping it must put the activity into finishing.
            titleBar.getLeftImageView().performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
