/*
 * Checks both directions of the message socket against the local server as user 10001. A listener
 * is registered before the login; it records incoming messages and accepted sends. The server then
 * injects a message from user 10002, which must arrive and be stored with its decoded body. A
 * reply sent by the client must reach the server and come back accepted, with the server's time
 * saved locally.
 */
package com.ef.imsdklib.message.core.manager;

import static org.junit.Assert.assertEquals;

import com.ef.common.http.im.ImHelper;
import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.jaltatec.AppTestSupport;
import com.jaltatec.constant.EnvironmentVariable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.ImServer;

/** The message socket against the local server, as user 10001 after a login. */
@RunWith(RobolectricTestRunner.class)
public class JFMessageManagerTest extends AppTestSupport {

    @Test
    public void aMessageFromAnotherUserArrivesAndOneSentReachesTheServer() throws Exception {
        // The listener may be called off the test thread, so the lists are copy-on-write while
        // waitFor polls them.
        List<IMStruct002> received = new CopyOnWriteArrayList<>();
        List<IMStruct002> accepted = new CopyOnWriteArrayList<>();
        JFMessageManager.getInstance().addMessageListener("test", new JFMessageListener() {
            @Override
            public void onReceive(IMStruct002 message) {
                received.add(message);
            }

            @Override
            public void onUpdate(int code, IMStruct002 message) {
                accepted.add(message);
            }

            @Override
            public void onFailure(int code, IMStruct002 message) {
            }
        });
        IMBaseManager.getInstance().logout();
        EnvironmentVariable.setProperty("chatUserId", "10001");
        EnvironmentVariable.setProperty("chatPassword", "im-10001");
        ImHelper.initIMSDK();
        waitFor(JFSocketManager::isChannelActived);

        // The body goes over as Base64 of UTF-8 bytes, and the stored message must hold the
        // decoded text.
        ImServer.accept(10002, new JSONObject().put("msgID", "m-1").put("toUserId", 10001).put("toUserType", 0)
                .put("messageChildType", 0)
                .put("body", Base64.getEncoder().encodeToString("你好".getBytes(StandardCharsets.UTF_8))));
        waitFor(() -> !received.isEmpty());
        assertEquals(10002, received.get(0).getFromUserId());
        assertEquals("你好", JFMessageManager.dbManager.queryForID("m-1").getMessage());

        // No msgID is set here. The assertions read reply.getMsgID() after sending, so sendMessage
        // is expected to fill it in on this object.
        IMStruct002 reply = new IMStruct002();
        reply.setFromUserId(10001);
        reply.setToUserId(30001);
        reply.setToUserType((byte) 1);
        reply.setMessage("收到");
        JFMessageManager.getInstance().sendMessage(reply);
        waitFor(() -> !accepted.isEmpty());
        // Index 1 is read as the reply, the injected message being the first one the server
        // recorded. The server time it assigned must be the one saved in the local database.
        JSONObject relayed = ImServer.messages().get(1);
        assertEquals(reply.getMsgID(), relayed.getString("msgID"));
        assertEquals(relayed.getLong("serverTime"), JFMessageManager.dbManager.queryForID(reply.getMsgID()).getServerTime());
    }
}
