package com.jaltatec.cscec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.frame.utils.EFAppAccountUtils;
import com.ef.frame.xmlparse.EFRegistry;
import com.ef.model.event.ClearCacheEvent;
import com.ef.model.event.UpdateBadgeViewEvent;
import com.jaltatec.AppTestSupport;
import com.jaltatec.chat.fragment.ContactsFragment;
import com.jaltatec.constant.EnvironmentVariable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void homeShowsTheAppFramesTabsLogsInAgainSilentlyAndAnswersItsEvents() throws Exception {
        // the app frame as the seed's resource bundle installs it
        String tabMenu = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/seed.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("resources").getJSONObject("files").getString("appframe/Tab_Menu.xml");
        File frame = new File(EFAppAccountUtils.getAppAccountAppFramePath());
        frame.mkdirs();
        Files.write(new File(frame, "Tab_Menu.xml").toPath(), tabMenu.getBytes(StandardCharsets.UTF_8));
        EFRegistry.clearRegistry();
        EnvironmentVariable.setUserName("zhangsan");
        EnvironmentVariable.setPassword("Zhangsan@2024");

        CscecHomeMainActivity home = Robolectric.buildActivity(CscecHomeMainActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(com.ef.liveapp.R.id.home_tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("通讯录", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(com.ef.liveapp.R.id.home_content) instanceof ContactsFragment);

        // the silent re-login stores a fresh session
        waitFor(() -> EnvironmentVariable.getProperty("flowtoken") != null);
        String token = EnvironmentVariable.getProperty("flowtoken");
        assertNotEquals("", token);

        EventBus.getDefault().post(new UpdateBadgeViewEvent());
        // zhangsan has four bills waiting for him on the flow-task server
        waitFor(() -> app().getSharedPreferences("DesktopBadge", 0).getInt("count", -1) == 4);
        EventBus.getDefault().post(new ClearCacheEvent());
    }
}
