/*
 * Checks the download pager adapter on real files. The test creates one video under the activity's
 * files directory, puts the adapter into a ViewPager that is the activity's whole content, idles
 * the looper so the first page is built, then reads that page's text and the second page's title.
 */
package com.landalin.cscecstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.landalin.cscecstudy.activity.CStudyDownloadListActivity;
import com.landalin.cscecstudy.adapter.StudyDownloadMineAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StudyDownloadMineAdapterTest {

    /** The first tab lists the downloaded videos, the second is titled for files. */
    @Test
    public void tabsPageTheDownloadedVideosAndFiles() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(CStudyDownloadListActivity.class).setup().get();
        // The adapter's first page lists files under study_download/video in the app's files
        // directory.
        File videos = new File(activity.getFilesDir(), "study_download/video");
        // mkdirs() returns false when the directory already exists, so both calls succeed only in
        // a fresh sandbox, and the directory then holds exactly one file.
        assertTrue(videos.mkdirs() && new File(videos, "高处作业安全.mp4").createNewFile());
        ViewPager pager = new ViewPager(activity);
        // The pager's fragment pages are added by container id, so it needs one before an adapter
        // can place them.
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        StudyDownloadMineAdapter adapter = new StudyDownloadMineAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Idling lets the adapter commit its page fragments.
        shadowOf(Looper.getMainLooper()).idle();

        // The first fragment's view is a TextView whose text names the downloaded file.
        TextView page = (TextView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("高处作业安全.mp4", page.getText().toString());
        assertEquals("文件资源", adapter.getPageTitle(1));
    }
}
