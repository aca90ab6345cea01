/*
 * Tests the IM SDK managers against the local server as user 10001. Before each test the setup
 * logs out, sets the chat credentials and starts the SDK. It then registers a status listener and
 * a message listener that append to thread-safe lists, and waits for a connect success. The tests
 * cover reconnecting after a server restart or a closed socket, a login reply with no TCP address,
 * delivering a message into a conversation, friend calls and group calls. Result gathers both
 * callback and coroutine outcomes into one holder that the test waits on.
 */
package com.ef.imsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ef.common.http.im.ImHelper;
import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.api.IMConnectManager;
import com.ef.imsdklib.message.api.IMConversationManager;
import com.ef.imsdklib.message.api.IMGroupManager;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.api.IMUserManager;
import com.ef.imsdklib.message.api.impl.IMMessageManagerImpl;
import com.ef.imsdklib.message.callback.IMConnectStatusListener;
import com.ef.imsdklib.message.callback.IMConversationChangeListener;
import com.ef.imsdklib.message.callback.IMGroupListener;
import com.ef.imsdklib.message.callback.IMMessageListener;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Conversation;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.AppTestSupport;
import com.jaltatec.constant.EnvironmentVariable;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import stubs.server.ImServer;
import stubs.server.LocalServer;

/** The IM SDK's managers against the local server, as user 10001 after a login. */
@RunWith(RobolectricTestRunner.class)
public class IMSDKTest extends AppTestSupport {

    /**
     * Statuses, messages and system-message types are appended from SDK threads while the test
     * reads them, so they use copy-on-write lists.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final List<String> systemMessages = new CopyOnWriteArrayList<>();
    private final List<IMStruct002> received = new CopyOnWriteArrayList<>();

    /** Collects one callback's outcome (a coroutine's too); PublicAccountAndDeviceTest uses it as well. */
    public static class Result<T> implements IMValueCallback<T>, Continuation<Object> {
        /**
         * Each callback sets done last, after data or error. All three fields are volatile, so the
         * waiting thread sees values written on the callback thread.
         */
        volatile boolean done;
        volatile T data;
        volatile String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            error = errorMsg;
            done = true;
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        /**
         * A Failure's exception becomes the error text. A successful resume sets nothing, so await
         * then depends on onSuccess or onError being called.
         */
        @Override
        public void resumeWith(Object result) {
            if (result instanceof kotlin.Result.Failure) {
                error = String.valueOf(((kotlin.Result.Failure) result).exception);
                done = true;
            }
        }

        /**
         * Waits for done, then fails the test if an error was recorded; otherwise it returns what
         * onSuccess received.
         */
        public T await() throws InterruptedException {
            waitFor(() -> done);
            assertNull(error);
            return data;
        }
    }

    @Before
    public void loginToIM() throws Exception {
        // Logging out first ends any session left by an earlier test, so the status list starts
        // with this login.
        IMBaseManager.getInstance().logout();
        EnvironmentVariable.setProperty("chatUserId", "10001");
        EnvironmentVariable.setProperty("chatPassword", "im-10001");
        ImHelper.initIMSDK();
        IMConnectManager.getInstance().addIMConnStatusListener(new IMConnectStatusListener() {
            @Override
            public void onConnecting() {
                statuses.add(STATUS_CONNECTING);
            }

            @Override
            public void onConnectSuccess() {
                statuses.add(STATUS_CONNECT_SUCCESS);
            }

            @Override
            public void onConnectFailed() {
                statuses.add(STATUS_CONNECT_FAIL);
            }
        });
        IMMessageManagerImpl.getInstance().addMessageListener(new IMMessageListener() {
            @Override
            public void onReceiveMessage(IMStruct002 businessMsg) {
                received.add(businessMsg);
            }

            @Override
            public void onReceiveSystemMessage(String type, IMStruct002 businessMsg) {
                systemMessages.add(type);
            }
        });
        // Every test starts after this success. The first test asserts the exact list recorded
        // during this setup.
        waitFor(() -> statuses.contains(IMConnectStatusListener.STATUS_CONNECT_SUCCESS));
    }

    @Test
    public void connectsAfterLoginAndAgainAfterTheServerDrops() throws Exception {
        assertEquals(List.of(1, 2), statuses);
        statuses.clear();
        // Restarting the server on port 18080 drops the connection, so the first new status must
        // be a failure before a later success.
        server.stop();
        server = LocalServer.start(18080);
        waitFor(() -> statuses.contains(IMConnectStatusListener.STATUS_CONNECT_SUCCESS));
        assertEquals(IMConnectStatusListener.STATUS_CONNECT_FAIL, (int) statuses.get(0));

        // a channel closed while the status reads connected is connected again
        statuses.clear();
        JFSocketManager.getInstance().close();
        IMConnectManager.getInstance().startIMServerConnnetTask();
        waitFor(() -> statuses.contains(IMConnectStatusListener.STATUS_CONNECT_SUCCESS));
    }

    @Test
    public void aLoginWithNoSocketAddressFailsAndALaterConnectStillRuns() throws Exception {
        server.stop();
        // A bare HttpServer takes the port and answers every request with a login reply whose TCP
        // list is empty. The SDK's next attempt therefore gets a session but no socket address.
        HttpServer noAddress = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        noAddress.createContext("/", exchange -> {
            byte[] reply = "{\"login\":\"success\",\"sessionTime\":1,\"token\":\"t\",\"server\":{\"TCP\":[]}}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        noAddress.start();
        statuses.clear();
        // the monitor's next attempt logs in, finds no address and fails
        waitFor(() -> statuses.contains(IMConnectStatusListener.STATUS_CONNECTING) && statuses.lastIndexOf(
                IMConnectStatusListener.STATUS_CONNECT_FAIL) > statuses.indexOf(IMConnectStatusListener.STATUS_CONNECTING));
        // Restoring the local server on the same port must let a later attempt connect.
        noAddress.stop(0);
        server = LocalServer.start(18080);
        waitFor(() -> statuses.contains(IMConnectStatusListener.STATUS_CONNECT_SUCCESS));
    }

    @Test
    public void aMessageToTheUserReachesItsListenerAndConversation() throws Exception {
        IMConversationManager conversations = IMSDKManager.getIMConversationManager();
        List<List<Conversation>> changes = new CopyOnWriteArrayList<>();
        // changes keeps every list snapshot that is delivered. Its last entry is checked after the
        // message arrives and again after the deletion.
        conversations.addIMConversationChangeListener(changes::add);
        // a listener that removes itself when called leaves the others' delivery intact
        conversations.addIMConversationChangeListener(new IMConversationChangeListener() {
            @Override
            public void onConversationChanged(List<Conversation> conversationList) {
                conversations.removeIMConversationChangeListener(this);
            }
        });
        // ImServer.accept injects a message from 10002 to 10001 with a Base64 body. Its toUserType
        // of 0 matches the (byte) 0 type used in the queries below.
        ImServer.accept(10002, new JSONObject().put("msgID", "m-1").put("toUserId", 10001).put("toUserType", 0)
                .put("messageChildType", 0).put("time", System.currentTimeMillis())
                .put("body", Base64.getEncoder().encodeToString("你好".getBytes(StandardCharsets.UTF_8))));
        waitFor(() -> !received.isEmpty());
        assertEquals("m-1", received.get(0).getMsgID());
        // The conversation has one unread message, comes first in the list, and is the first entry
        // of the latest snapshot.
        Conversation conversation = conversations.queryConversation(10002, (byte) 0);
        assertEquals(1, conversation.getUnReadCount());
        assertEquals(conversation, conversations.queryConversationList().get(0));
        assertEquals(conversation, changes.get(changes.size() - 1).get(0));

        // Marking the conversation read zeroes the count on the object fetched above, so the
        // manager returns that same instance.
        conversations.markConversationRead(10002, (byte) 0);
        assertEquals(0, conversation.getUnReadCount());
        conversations.deleteConversation(10002, (byte) 0);
        // the listeners hear of the deletion after the map drops it
        waitFor(() -> conversations.queryConversation(10002, (byte) 0) == null
                && !changes.get(changes.size() - 1).contains(conversation));
    }

    @Test
    public void friendCallsChangeTheServerAndTheTables() throws Exception {
        IMUserManager users = IMSDKManager.getIMUserManager();
        // The request fills the local friend table, which queryFriendList reads until 10002
        // appears.
        users.requestFriendList(new Result<>());
        waitFor(() -> hasUser(users.queryFriendList(), 10002));

        Result<String> apply = new Result<>();
        // After the apply to 10003 succeeds, the new-friend notice stored for 10003 has state 2.
        users.requestApplyAddUser(10003, "你好", apply);
        apply.await();
        assertEquals(2, IMSDKManager.getIMNewFriendManager().queryNotify(10003).getState());

        Result<String> delete = new Result<>();
        // Deleting 10002 removes it from the local table at once, and a fresh server request no
        // longer lists it either.
        users.requestDeleteUser(10002, delete);
        delete.await();
        assertFalse(hasUser(users.queryFriendList(), 10002));
        Result<List<User>> friends = new Result<>();
        users.requestFriendList(friends);
        assertFalse(hasUser(friends.await(), 10002));
    }

    @Test
    public void groupCallsChangeTheServerAndTheTablesAndTheirSystemMessagesArrive() throws Exception {
        IMGroupManager groups = IMSDKManager.getIMGroupManager();
        Result<Group> create = new Result<>();
        groups.requestCreateGroup("测试群", create);
        int groupId = create.await().getGroupId();
        // The creator's own member row has group user type 9.
        assertEquals(9, groups.queryGroupUserById(groupId, 10001).getGroupUserType());

        List<User> entered = new CopyOnWriteArrayList<>();
        groups.addIMGroupListener(new IMGroupListener() {
            @Override
            public void onMemberEnter(int id, User member) {
                entered.add(member);
                if (entered.size() == 2) {
                    // a listener that removes itself while called leaves the delivery intact
                    groups.removeIMGroupListener(this);
                }
            }
        });
        Result<String> add = new Result<>();
        // Member ids are joined with semicolons. The add must bring an addUserToGroup system
        // message and two onMemberEnter calls.
        groups.requestAddUserToGroup(groupId, "10002;10003", add);
        add.await();
        waitFor(() -> systemMessages.contains("addUserToGroup"));
        // each added member's refresh is stored, so none of them overwrites the role set below
        waitFor(() -> entered.size() == 2);
        // After setGroupMana, 10002's member row must reach type 1. The wait allows for the
        // server's message arriving after the reply.
        groups.requestSetGroupMana(groupId, 10002, new Result<>());
        // the server's setGroupMana message sets the role in the member table
        waitFor(() -> groups.queryGroupUserById(groupId, 10002).getGroupUserType() == 1);

        Result<String> delete = new Result<>();
        // With 10003 removed, the server lists two members: the creator and 10002.
        groups.requestDeleteGroupUser(groupId, 10003, delete);
        delete.await();
        Result<List<User>> members = new Result<>();
        groups.requestGroupUsers(groupId, members);
        assertEquals(2, members.await().size());

        Result<String> dismiss = new Result<>();
        // Dismissing drops the group from the local list. A later lookup by id must end in
        // onError, so the test waits on done and checks error rather than calling await.
        groups.requestDimissGroup(groupId, dismiss);
        dismiss.await();
        assertTrue(groups.queryMyGroupList().stream().noneMatch(g -> g.getGroupId() == groupId));
        Result<Group> gone = new Result<>();
        groups.requestGroupById(groupId, gone);
        waitFor(() -> gone.done);
        assertTrue(gone.error != null);
    }

    /**
     * Matches on the numeric id; an empty list gives false.
     */
    private static boolean hasUser(List<User> users, int userId) {
        return users.stream().anyMatch(user -> user.getId() == userId);
    }
}
