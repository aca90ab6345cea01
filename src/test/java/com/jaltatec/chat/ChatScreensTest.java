/*
 * Drives the chat screens as user 10001 against the local ImServer. Before each test, the base
 * class resets the server and session; then loginToIM logs out, sets the IM credentials, starts
 * the SDK and waits for the socket channel to be active. The helpers share that connection. show
 * hosts a fragment and returns its list; messageFrom injects an incoming message and waits until
 * the SDK has a conversation for it; lastSent waits for the newest outgoing message of a child
 * type and decodes its body. The tests cover deleting a conversation by swipe, listing contacts
 * and followed accounts, applying to a searched user, sharing a contact card and sending a group
 * notice.
 */
package com.jaltatec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ef.common.http.im.ImHelper;
import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.AppTestSupport;
import com.jaltatec.chat.activity.AddFriendsOneActivity;
import com.jaltatec.chat.activity.NotificationMessageEditActivity;
import com.jaltatec.chat.activity.ShareNameCardActivity;
import com.jaltatec.chat.fragment.ChatListSwipeMenuFragment;
import com.jaltatec.chat.fragment.ContactsFragment;
import com.jaltatec.chat.fragment.PublicNumberListFragment;
import com.jaltatec.constant.EnvironmentVariable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.ImServer;

/** The chat screens of user 10001 against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest extends AppTestSupport {

    @Before
    public void loginToIM() throws Exception {
        // JUnit runs the base class's @Before first; logging out here drops any session still
        // open, so the SDK starts again with the credentials set below.
        IMBaseManager.getInstance().logout();
        EnvironmentVariable.setProperty("chatUserId", "10001");
        EnvironmentVariable.setProperty("chatPassword", "im-10001");
        ImHelper.initIMSDK();
        // waitFor keeps running the main looper until the socket reports an active channel; the
        // helpers and tests need a live connection.
        waitFor(JFSocketManager::isChannelActived);
    }

    private static RecyclerView show(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on return; each
        // fragment here is expected to have a RecyclerView as its root view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return (RecyclerView) page.getView();
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static List<Integer> userIds(RecyclerView list) {
        // Every adapter item is cast to User; reading a list whose items are of another type
        // throws ClassCastException.
        return adapter(list).getData().stream().map(user -> ((User) user).getId()).collect(Collectors.toList());
    }

    private static void messageFrom(int userId, String text) throws Exception {
        // Sends a message from userId to 10001 with toUserType 0, a one-to-one message; the body
        // is the text's UTF-8 bytes in Base64 without line breaks.
        ImServer.accept(userId, new JSONObject().put("msgID", "m-" + userId).put("toUserId", 10001).put("toUserType", 0)
                .put("messageChildType", 0)
                .put("body", Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        // The test waits until the conversation is stored, so a list screen opened next already
        // finds it.
        waitFor(() -> !IMSDKManager.getIMConversationManager().queryConversationList().isEmpty());
    }

    private static JSONObject lastSent(int childType) throws Exception {
        // Waits for at least one sent message of the child type, then reduce((a, b) -> b) keeps
        // the last of them.
        waitFor(() -> ImServer.messages().stream().anyMatch(m -> m.optInt("messageChildType") == childType));
        JSONObject sent = ImServer.messages().stream().filter(m -> m.optInt("messageChildType") == childType)
                .reduce((a, b) -> b).get();
        // Decodes the Base64 body into JSON and adds it to the same object under "content", so the
        // assertions can read fields of the body directly.
        return sent.put("content", new JSONObject(new String(Base64.decode(sent.getString("body"), Base64.NO_WRAP),
                StandardCharsets.UTF_8)));
    }

    @Test
    public void conversationListShowsTheLastMessageAndASwipeDeletesTheConversation() throws Exception {
        messageFrom(10002, "你好");
        RecyclerView list = show(new ChatListSwipeMenuFragment());
        // Rows are loaded asynchronously; the view holder stays null until the list has laid out
        // row 0.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Row 0's text2 shows the last message received.
        assertEquals("你好", ((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString());

        // The swipe helper is list decoration 0; its callback is read from ItemTouchHelper's
        // private mCallback field so onSwiped can be called as if the row were swiped left.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onSwiped(row, ItemTouchHelper.LEFT);
        // The swipe must delete the conversation in the SDK as well as remove it from the adapter.
        waitFor(() -> IMSDKManager.getIMConversationManager().queryConversationList().isEmpty());
        assertEquals(0, adapter(list).getData().size());
    }

    @Test
    public void contactsListTheFriends() throws Exception {
        RecyclerView list = show(new ContactsFragment());
        // Waits until exactly two friends have loaded, then checks their ids and order.
        waitFor(() -> userIds(list).size() == 2);
        assertEquals(List.of(10002, 10004), userIds(list));
    }

    @Test
    public void publicNumberListShowsTheFollowedAccounts() throws Exception {
        RecyclerView list = show(new PublicNumberListFragment());
        waitFor(() -> !userIds(list).isEmpty());
        assertEquals(List.of(20001), userIds(list));
    }

    @Test
    public void aSearchedUserIsAppliedTo() throws Exception {
        AddFriendsOneActivity screen = Robolectric.buildActivity(AddFriendsOneActivity.class).setup().get();
        ((EditText) screen.findViewById(com.ef.chat.R.id.chat_keyword)).setText("王五");
        screen.findViewById(com.ef.chat.R.id.chat_search).performClick();
        RecyclerView list = screen.findViewById(com.ef.chat.R.id.chat_list);
        waitFor(() -> !userIds(list).isEmpty());
        assertEquals(List.of(10003), userIds(list));

        // Tapping the first result sends the friend request; the screen confirms it with the
        // chat_applied toast.
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), list, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(com.ef.chat.R.string.chat_applied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContactCardGoesToTheChosenConversation() throws Exception {
        messageFrom(10002, "你好");
        // The card is for user 10004; the earlier message from 10002 creates the conversation the
        // picker offers as row 0.
        ShareNameCardActivity screen = Robolectric.buildActivity(ShareNameCardActivity.class,
                new Intent().putExtra("userId", 10004)).setup().get();
        RecyclerView list = screen.findViewById(com.ef.chat.R.id.chat_list);
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), list, 0);

        // The card goes out as child type 42, addressed to 10002, and its decoded content carries
        // 10004; the screen finishes after sending.
        JSONObject card = lastSent(42);
        assertEquals(10002, card.getInt("toUserId"));
        assertEquals(10004, card.getJSONObject("content").getInt("userId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGroupNoticeIsSentToTheGroup() throws Exception {
        // The group id reaches the sent message as toUserId.
        NotificationMessageEditActivity screen = Robolectric.buildActivity(NotificationMessageEditActivity.class,
                new Intent().putExtra("groupId", 30001)).setup().get();
        ((EditText) screen.findViewById(com.ef.chat.R.id.chat_title)).setText("安全例会");
        ((EditText) screen.findViewById(com.ef.chat.R.id.chat_content)).setText("周一八点");
        screen.findViewById(com.ef.chat.R.id.chat_send).performClick();

        JSONObject notice = lastSent(23);
        assertEquals(30001, notice.getInt("toUserId"));
        // Group messages carry toUserType 1, unlike the 0 that messageFrom uses for a single user.
        assertEquals(1, notice.getInt("toUserType"));
        assertEquals("安全例会", notice.getJSONObject("content").getString("webTitle"));
    }
}
