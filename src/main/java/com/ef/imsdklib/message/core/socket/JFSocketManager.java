/*
 * Keeps at most one current TCP connection. init starts a daemon thread that connects, sends the
 * token and waits for the success reply. That thread then reads one JSON line per message and
 * passes each to JFMessageManager.onFrame. The socket, writer and active flag are shared between
 * that thread, send and close, so they change only under the instance lock. URL, PORT and token
 * must be set before init.
 */
package com.ef.imsdklib.message.core.socket;

import android.util.Base64;

import com.ef.imsdklib.message.common.IMLog;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The message socket: a TCP connection to URL:PORT that is opened with the token of the IM login.
 * <p>
 * Framing (the only place it is written): one JSON object per line, UTF-8. The first line from the
 * client is {"token":…}; the server answers {"result":"success"} or closes. After that every line is
 * a message: the IMStruct002 header fields by their names, the body Base64-encoded in "body", and
 * "ack":true on the server's acceptance of a message this client sent.
 */
public class JFSocketManager {

    private static final String TAG = "JFSocketManager";

    /**
     * Milliseconds, for connect only; the token reply and later reads have no timeout.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    public static String token;
    public static String URL;
    public static int PORT;

    private static final JFSocketManager instance = new JFSocketManager();

    /**
     * Volatile so isChannelActived can read it without the lock; it is true from a successful
     * handshake until the drop or close.
     */
    private volatile boolean active;
    private JFSocketHandler.OnChannelActiveListener onChannelActiveListener;
    private Socket socket;
    private Writer writer;

    public static JFSocketManager getInstance() {
        return instance;
    }

    public static boolean isChannelActived() {
        return instance.active;
    }

    public void setOnChannelActiveListener(JFSocketHandler.OnChannelActiveListener listener) {
        this.onChannelActiveListener = listener;
    }

    /** Connects on a thread of its own and reads messages there until the connection drops. */
    public void init() {
        // Ends any current connection first; its reading thread then sees its socket replaced and
        // reports no failure.
        close();
        // Copies the statics now, so a later change takes effect only at the next init.
        final String host = URL;
        final int port = PORT;
        final String sessionToken = token;
        Thread reading = new Thread(() -> run(host, port, sessionToken), "jfsocket");
        reading.setDaemon(true);
        reading.start();
    }

    /** Closes the connection; the listener hears no failure for it. */
    public synchronized void close() {
        active = false;
        // The fields are cleared before the close so the reading thread's catch sees socket !=
        // own. Closing the socket makes its blocked readLine throw.
        if (socket != null) {
            Socket old = socket;
            socket = null;
            writer = null;
            try {
                old.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Writes one message; false when the socket is down. */
    public synchronized boolean send(IMStruct002 message) {
        if (!active || writer == null) {
            return false;
        }
        try {
            // The newline ends the frame, and the flush sends it now instead of leaving it in the
            // writer's buffer.
            writer.write(encode(message).toString() + "\n");
            writer.flush();
            return true;
        } catch (IOException | JSONException e) {
            IMLog.e(TAG, "send failed: " + e.getMessage());
            return false;
        }
    }

    private void run(String host, int port, String sessionToken) {
        // Read once, so a listener set after init applies only to the next connection.
        JFSocketHandler.OnChannelActiveListener listener = onChannelActiveListener;
        Socket own = new Socket();
        boolean activated = false;
        try {
            own.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(own.getInputStream(), StandardCharsets.UTF_8));
            Writer ownWriter = new OutputStreamWriter(own.getOutputStream(), StandardCharsets.UTF_8);
            ownWriter.write(new JSONObject().put("token", sessionToken).toString() + "\n");
            ownWriter.flush();
            String reply = reader.readLine();
            // A null reply means the server closed without answering. It and any result other than
            // success take the failure path while activated is still false.
            if (reply == null || !"success".equals(new JSONObject(reply).optString("result"))) {
                throw new IOException("token refused");
            }
            // Publishes socket, writer and active together so send never sees one without the
            // others.
            synchronized (this) {
                socket = own;
                writer = ownWriter;
                active = true;
            }
            activated = true;
            if (listener != null) {
                listener.onChannelActiveSuccess();
            }
            String line;
            while ((line = reader.readLine()) != null) {
                JSONObject frame = new JSONObject(line);
                // Runs on this thread, as do the listeners. ack true marks the server's acceptance
                // of a message sent from here; a missing ack reads as false.
                JFMessageManager.getInstance().onFrame(decode(frame), frame.optBoolean("ack"));
            }
            // End of stream becomes an exception so that a server close shares the cleanup below.
            throw new IOException("closed by the server");
        } catch (IOException | JSONException | RuntimeException e) {
            // A bad frame, a failed Base64 decode or a RuntimeException from onFrame's listeners
            // also lands here and ends the connection.
            IMLog.e(TAG, "socket " + host + ":" + port + " down: " + e.getMessage());
            boolean closedHere;
            synchronized (this) {
                // a connection that came up and was then ended by close() is not a failure
                closedHere = activated && socket != own;
                // The fields are cleared only if they still hold this connection; after close or a
                // newer init they belong to another.
                if (socket == own) {
                    socket = null;
                    writer = null;
                    active = false;
                }
            }
            try {
                own.close();
            } catch (IOException ignored) {
                // already closed
            }
            // If the token is refused, activated is false, so the listener hears a failure. A
            // server close after success leaves socket == own, so it hears one too. A close()
            // after success makes closedHere true, and it hears nothing.
            if (!closedHere && listener != null) {
                listener.onChannelActiveFail();
            }
        }
    }

    /**
     * Android's JSONObject.put removes a key whose value is null, so a null msgID, pMsgId or extra
     * is simply absent. A null body is sent as the empty string.
     */
    static JSONObject encode(IMStruct002 message) throws JSONException {
        return new JSONObject()
                .put("msgID", message.getMsgID())
                .put("fromUserId", message.getFromUserId())
                .put("toUserId", message.getToUserId())
                .put("toUserType", message.getToUserType())
                .put("messageChildType", message.getMessageChildType())
                .put("time", message.getTime())
                .put("serverTime", message.getServerTime())
                .put("version", message.getVersion())
                .put("pMsgId", message.getPMsgId())
                .put("pUserId", message.getPUserId())
                .put("extra", message.getExtra())
                .put("isRecall", message.isRecall())
                .put("mark", message.getMark())
                .put("body", message.getBody() == null ? "" : Base64.encodeToString(message.getBody(), Base64.NO_WRAP));
    }

    /**
     * Missing keys take the opt defaults: 0 for numbers, false for booleans and null for the three
     * strings. messageId, state, readState, enable and localTime are not on the wire and keep
     * their defaults.
     */
    static IMStruct002 decode(JSONObject frame) {
        IMStruct002 message = new IMStruct002();
        message.setMsgID(frame.optString("msgID", null));
        message.setFromUserId(frame.optInt("fromUserId"));
        message.setToUserId(frame.optInt("toUserId"));
        // Narrowed casts wrap values out of range, so a toUserType of 300 arrives as 44.
        message.setToUserType((byte) frame.optInt("toUserType"));
        message.setMessageChildType((short) frame.optInt("messageChildType"));
        message.setTime(frame.optLong("time"));
        message.setServerTime(frame.optLong("serverTime"));
        message.setVersion(frame.optInt("version"));
        message.setPMsgId(frame.optString("pMsgId", null));
        message.setPUserId(frame.optInt("pUserId"));
        message.setExtra(frame.optString("extra", null));
        message.setRecall(frame.optBoolean("isRecall"));
        message.setMark(frame.optInt("mark"));
        // An empty or missing body decodes to an empty array, not null, so a message sent with a
        // null body comes back with zero bytes.
        message.setBody(Base64.decode(frame.optString("body"), Base64.NO_WRAP));
        return message;
    }
}
