/*
 * Drives the home activity under Robolectric in two scenarios. In the first, stored credentials
 * let the home screen log in again silently and answer badge and cache events. In the second, a
 * login through the login screen leads into the chat list, which fills in the names of senders and
 * groups from incoming messages. Both tests first copy the tab menu XML from the seed data into
 * the account's app-frame directory, so the home screen builds its tabs from it. The chat scenario
 * reuses LoginTest's login, waitForStart and imMessage helpers, and each asynchronous effect is
 * awaited with waitFor rather than asserted at once.
 */
package com.jaltatec.cscec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.frame.utils.EFAppAccountUtils;
import com.ef.frame.xmlparse.EFRegistry;
import com.ef.model.event.ClearCacheEvent;
import com.ef.model.event.UpdateBadgeViewEvent;
import com.ef.chat.fragment.ChatListSwipeMenuFragment;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.jaltatec.AppTestSupport;
import com.jaltatec.activity.Login_withTitle;
import com.jaltatec.cscec.login.LoginTest;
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
import java.util.HashSet;
import java.util.Set;

import stubs.server.ImServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /** The app frame as the seed's resource bundle installs it. */
    private static void installTabMenu() throws Exception {
        // Reads the seed JSON as UTF-8 and takes the tab-menu XML text from resources.files, keyed
        // by its relative path; a missing key throws JSONException and fails the test.
        String tabMenu = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/seed.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("resources").getJSONObject("files").getString("appframe/Tab_Menu.xml");
        File frame = new File(EFAppAccountUtils.getAppAccountAppFramePath());
        // mkdirs lets the write below succeed when the app-frame directory does not exist yet; its
        // result is ignored because an existing directory is fine.
        frame.mkdirs();
        Files.write(new File(frame, "Tab_Menu.xml").toPath(), tabMenu.getBytes(StandardCharsets.UTF_8));
        // Clears EFRegistry after the file is written, so lookups made by the home screen below
        // start from an empty registry.
        EFRegistry.clearRegistry();
    }

    @Test
    public void homeShowsTheAppFramesTabsLogsInAgainSilentlyAndAnswersItsEvents() throws Exception {
        installTabMenu();
        // The credentials are stored before the activity starts; no login screen runs in this
        // test, so the session token checked below has to come from a login the home screen makes
        // with them.
        EnvironmentVariable.setUserName("zhangsan");
        EnvironmentVariable.setPassword("Zhangsan@2024");

        CscecHomeMainActivity home = Robolectric.buildActivity(CscecHomeMainActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(com.ef.liveapp.R.id.home_tabs);
        // The frame file gives three tabs; the one at index 1 carries the label asserted next, and
        // clicking it should swap the content container to a ContactsFragment.
        assertEquals(3, tabs.getChildCount());
        assertEquals("通讯录", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // The fragment swap is not finished when the click returns, so it is awaited instead of
        // checked right away.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(com.ef.liveapp.R.id.home_content) instanceof ContactsFragment);

        // the silent re-login stores a fresh session
        waitFor(() -> EnvironmentVariable.getProperty("flowtoken") != null);
        String token = EnvironmentVariable.getProperty("flowtoken");
        // This rules out an empty token, which the null check in the wait above would let through.
        assertNotEquals("", token);

        // Posting the badge event makes the home screen ask the flow-task server for a count; the
        // result lands in the DesktopBadge preferences under "count", and the -1 default keeps the
        // wait from passing before anything is written.
        EventBus.getDefault().post(new UpdateBadgeViewEvent());
        // zhangsan has four bills waiting for him on the flow-task server
        waitFor(() -> app().getSharedPreferences("DesktopBadge", 0).getInt("count", -1) == 4);
        EventBus.getDefault().post(new ClearCacheEvent());
    }

    @Test
    public void theChatTabShowsTheNamesOfSendersAndGroupsTheDeviceDidNotHold() throws Exception {
        installTabMenu();
        // Unlike the first test, this one logs in through the login screen and starts home with
        // the intent that screen launched, so home receives whatever the login put into it.
        Login_withTitle screen = Robolectric.buildActivity(Login_withTitle.class).setup().get();
        LoginTest.login(screen, "zhangsan", "Zhangsan@2024");
        CscecHomeMainActivity home = Robolectric.buildActivity(CscecHomeMainActivity.class, LoginTest.waitForStart(screen)).setup().get();
        // The IM channel must be active before ImServer is given messages, or there is no
        // connection for them to arrive on.
        waitFor(JFSocketManager::isChannelActived);
        Fragment chats = home.getSupportFragmentManager().findFragmentById(com.ef.liveapp.R.id.home_content);
        // With no tab clicked, the default content fragment is expected to be the chat list.
        assertTrue(chats instanceof ChatListSwipeMenuFragment);
        // The fragment's root view is cast straight to RecyclerView, so this relies on the list
        // being the root of its layout.
        RecyclerView list = (RecyclerView) chats.getView();

        // wangwu is no friend of zhangsan's; the group's details come with its first message
        ImServer.accept(10003, LoginTest.imMessage("from-wangwu", 10001, 0));
        ImServer.accept(10002, LoginTest.imMessage("in-group", 30001, 1));
        Set<String> names = new HashSet<>();
        // The set is rebuilt on every poll. A row that is not laid out yet has no ViewHolder and
        // counts as an empty name, so the wait only ends once both rows are bound and show their
        // resolved names.
        waitFor(() -> {
            names.clear();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                names.add(row == null ? "" : ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
            }
            // Set equality ignores row order, so either conversation may come first; any row
            // showing other text, such as a bare id, keeps the wait going.
            return names.equals(Set.of("王五", "示范一号项目群"));
        });
    }
}
