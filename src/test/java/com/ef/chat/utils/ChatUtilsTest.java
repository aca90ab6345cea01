/*
 * Exercises the chat utilities against a logged-in IM session and the test server. It covers
 * preview texts by message type, recall and plug-in; building and storing a group avatar; the
 * invite text; the member menu that promotes, demotes and removes a member; file message paths and
 * loading state; and zone push handling. loginToIM logs out, sets the user settings, starts the IM
 * SDK and waits for the socket, so each server-backed test starts a fresh session. The member-menu
 * test finds entries by text in the newest dialog and clicks the item view holding them.
 */
package com.ef.chat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.chat.fragment.GroupUserFragment;
import com.ef.common.http.im.ImHelper;
import com.ef.common.http.imfiledownload.FileLoadingBean;
import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.api.IMGroupManager;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;
import com.ef.model.event.CommonEvent;
import com.jaltatec.AppTestSupport;
import com.jaltatec.constant.EnvironmentVariable;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.ImServer;

/** The chat utilities: previews, group avatars, the member menu, file messages and zone pushes. */
@RunWith(RobolectricTestRunner.class)
public class ChatUtilsTest extends AppTestSupport {

    /** A preview text plug-in as another module would name it in the settings. */
    public static class Desc implements ChatTypeUtil.IChatMessageText {
        /**
         * Public and static with the default constructor, so the class can be created from its
         * name alone.
         */
        @Override
        public String getDescTextFromMessage(Context context, String strSenderName, IMStruct002 iStruct002) {
            return strSenderName + "[自定义]";
        }
    }

    /**
     * The text serves both as the message and as its UTF-8 body, so reading either one gives the
     * same text.
     */
    private static IMStruct002 message(int type, String text) {
        IMStruct002 message = new IMStruct002();
        message.setMessageChildType((short) type);
        message.setMessage(text);
        message.setBody(text.getBytes(StandardCharsets.UTF_8));
        return message;
    }

    private static void loginToIM() throws Exception {
        // Logs out first so a session left by an earlier test does not carry over.
        IMBaseManager.getInstance().logout();
        EnvironmentVariable.setProperty("chatUserId", "10001");
        EnvironmentVariable.setProperty("chatPassword", "im-10001");
        ImHelper.initIMSDK();
        // Blocks until the socket channel is active, so the server calls that follow go over a
        // live connection.
        waitFor(JFSocketManager::isChannelActived);
    }

    @Test
    public void previewTextsFollowTheMessageTypeAndUnknownTypesGoToThePlugIn() throws Exception {
        Context context = app();
        // The current user is 10001, the id that the transfer and @ cases below refer to.
        setting("chatUserId", "10001");
        assertEquals("张三:你好", ChatTypeUtil.getMessageByType(context, message(0, "你好"), "张三:"));
        assertEquals("张三:[图片]", ChatTypeUtil.getMessageByType(context, message(1, "{}"), "张三:"));
        // Type 8 sent by the current user 10001 reads as a transfer out.
        assertEquals("张三:[转出]", ChatTypeUtil.getMessageByType(context,
                message(8, "{\"sendIMUserId\":\"10001\"}"), "张三:"));
        // Type 11 shows its text field even though it @-mentions the current user.
        assertEquals("张三:会议通知", ChatTypeUtil.getMessageByType(context,
                message(11, "{\"text\":\"会议通知\",\"atUserIds\":[10001]}"), "张三:"));
        // Type 80 drops the sender prefix and shows [动态] before showMsg. Plain text is used as it
        // is, and JSON without showMsg gives the tag alone.
        assertEquals("[动态]李四赞了你", ChatTypeUtil.getMessageByType(context,
                message(80, "{\"showMsg\":\"李四赞了你\"}"), "张三:"));
        assertEquals("[动态]李四赞了你", ChatTypeUtil.getMessageByType(context, message(80, "李四赞了你"), "张三:"));
        assertEquals("[动态]", ChatTypeUtil.getMessageByType(context, message(80, "{\"pushType\":\"like\"}"), "张三:"));
        IMStruct002 recalled = message(1, "{}");
        recalled.setRecall(true);
        // A recalled message shows only the recall text, with no sender.
        assertEquals("[消息已撤回]", ChatTypeUtil.getMessageByType(context, recalled, "张三:"));

        // With no plug-in set, the unknown type 999 shows its raw text after the sender.
        assertEquals("张三:{\"x\":1}", ChatTypeUtil.getMessageByType(context, message(999, "{\"x\":1}"), "张三:"));
        setting("chatMessageDescImplClass", Desc.class.getName());
        // Once the setting names Desc, the same message goes to it, and Desc appends its tag to
        // the sender text "张三:".
        assertEquals("张三:[自定义]", ChatTypeUtil.getMessageByType(context, message(999, "{\"x\":1}"), "张三:"));
    }

    @Test
    public void aGroupAvatarIsDrawnFromItsMembersSavedAndStored() throws Exception {
        loginToIM();
        IMGroupManager groups = IMSDKManager.getIMGroupManager();
        AtomicInteger loaded = new AtomicInteger();
        // Loads group 30001 and its members; each success adds one, so a count of 2 means both
        // have arrived.
        groups.requestGroupById(30001, done(loaded));
        groups.requestGroupUsers(30001, done(loaded));
        waitFor(() -> loaded.get() == 2);

        // Storage is reported as mounted before the avatar is written under the chat image
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new GroupAvatarHelper(app()).createNewGroupAvatar(30001);
        // The avatar is made in the background; the test waits until the stored group has a
        // non-empty avatar path.
        waitFor(() -> !groups.queryGroupWithoutUser(30001).getAvatar().isEmpty());
        String avatar = groups.queryGroupWithoutUser(30001).getAvatar();
        assertTrue(avatar.startsWith(com.ef.util.IMPathUtils.getChatImageDir()));
        assertTrue(new File(avatar).length() > 0);
        assertEquals("file://" + avatar, GroupAvatarUtil.getAvatar(avatar));
    }

    @Test
    public void anInviteOfNoOneButTheInviterNamesNoOne() throws Exception {
        loginToIM();
        // Inviter 10001 with a list holding only 10001: the text still ends with the invite
        // phrase, with no invitee named.
        assertTrue(GroupOperationHelper.getInviteToGroupMesage(10001, List.of(new User(10001))).endsWith("邀请加入了群聊"));
    }

    /**
     * Counts successes only; an error leaves the count unchanged, so any wait on it times out.
     */
    private static <T> IMValueCallback<T> done(AtomicInteger count) {
        return new IMValueCallback<T>() {
            @Override
            public void onSuccess(T data) {
                count.incrementAndGet();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        };
    }

    @Test
    public void theMemberMenuSetsAndCancelsAManagerAndRemovesAMemberOnTheServer() throws Exception {
        loginToIM();
        // a screen on the app's theme
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Each update callback adds one, so 1, 2 and 3 mark the end of each of the three menu
        // actions.
        AtomicInteger updates = new AtomicInteger();
        GroupUserFragment.UpdateDataCallBack callBack = updates::incrementAndGet;
        GroupUsersDialogHelper helper = new GroupUsersDialogHelper(activity, 30001, callBack);
        User member = new User(10004);
        // A mutable list, because removal is expected to take the member out of it.
        List<User> data = new ArrayList<>(List.of(new User(10002), member));

        helper.showDialog(member, true, data);
        clickItem("设为管理员");
        waitFor(() -> updates.get() == 1);
        // Group user type is 1 after promotion, and 0 after the cancel below.
        assertEquals(1, member.getGroupUserType());
        helper.showDialog(member, true, data);
        clickItem("取消管理员");
        waitFor(() -> updates.get() == 2);
        assertEquals(0, member.getGroupUserType());

        helper.showDialog(member, false, data);
        clickItem("移出群聊");
        waitFor(() -> updates.get() == 3);
        // The removed member is gone from the local list that was passed in.
        assertFalse(data.contains(member));
        List<List<User>> members = new CopyOnWriteArrayList<>();
        // Asks the server for the members again, so the removal is checked there as well as
        // locally.
        IMSDKManager.getIMGroupManager().requestGroupUsers(30001, new IMValueCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                members.add(users);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> !members.isEmpty());
        assertTrue(members.get(0).stream().noneMatch(user -> user.getId() == 10004));
    }

    private static void clickItem(String text) {
        // Runs pending main-thread work so the dialog is shown and laid out before its views are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The text sits inside the menu item view, so the loop climbs through the parents to that
        // view and clicks it. A missing text makes find return null, and the test fails here.
        while (!(item instanceof QMUIDialogMenuItemView)) {
            item = (View) item.getParent();
        }
        // A width of 0 would mean the item was never laid out.
        assertTrue("the menu shows its items", item.getWidth() > 0);
        item.performClick();
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the given string.
        // contentEquals compares against the CharSequence whatever its concrete type.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }

    @Test
    public void aFileMessageGetsItsLocalPathAndKeepsItsLoadingState() throws Exception {
        loginToIM();
        // User 10002 sends a file message (child type 5) to 10001 through the test server. The
        // body is the Base64 of JSON naming the file and its id.
        ImServer.accept(10002, new JSONObject().put("msgID", "f-1").put("toUserId", 10001).put("toUserType", 0)
                .put("messageChildType", 5).put("body", Base64.getEncoder().encodeToString(
                        "{\"fileName\":\"docs/报告.pdf\",\"fileId\":\"77\"}".getBytes(StandardCharsets.UTF_8))));
        // Waits until the received message is stored under its msgID.
        waitFor(() -> JFMessageManager.dbManager.queryForID("f-1") != null);
        IMStruct002 stored = JFMessageManager.dbManager.queryForID("f-1");
        // The local path is the file directory plus the name without its folder, with _ and the
        // file id before the extension. So docs/报告.pdf with id 77 gives 报告_77.pdf.
        assertEquals(FileUtil.filePath + "报告_77.pdf", IMStruct002Util.getLocalFilePath(stored));
        // The message's temp path names an existing directory.
        assertTrue(new File(IMStruct002Util.getTempDirPath(stored)).isDirectory());

        // An empty loading bean is saved into the stored message's extra JSON under
        // FileLoadingBean, and it reads back as {}.
        IMStruct002Util.updateMessage("f-1", new FileLoadingBean());
        assertEquals("{}", new JSONObject(JFMessageManager.dbManager.queryForID("f-1").getExtra())
                .getString("FileLoadingBean"));
    }

    /**
     * Collects every CommonEvent posted while this test object is registered.
     */
    private final List<CommonEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(CommonEvent event) {
        events.add(event);
    }

    @Test
    public void zonePushesCountNewMessagesAndFlagNewPosts() {
        // Registered only around the four pushes, so events from other tests are not counted.
        EventBus.getDefault().register(this);
        HandleReceiveCommonMessageUtil.handleMessage(message(80, "{\"pushType\":\"comment\"}"));
        HandleReceiveCommonMessageUtil.handleMessage(message(80, "{\"pushType\":\"like\"}"));
        HandleReceiveCommonMessageUtil.handleMessage(message(80, "{\"pushType\":\"newShortPost\"}"));
        // Type 0 with the same JSON is an ordinary message, not a zone push.
        HandleReceiveCommonMessageUtil.handleMessage(message(0, "{\"pushType\":\"like\"}"));
        EventBus.getDefault().unregister(this);
        // The comment and like pushes give a new-message count of 2; newShortPost sets the
        // new-post flag.
        assertEquals("2", EnvironmentVariable.getProperty("zone_has_new_message"));
        assertEquals("true", EnvironmentVariable.getProperty("zone_has_new_post"));
        // Three events in all from the four messages.
        assertEquals(3, events.size());
    }
}
