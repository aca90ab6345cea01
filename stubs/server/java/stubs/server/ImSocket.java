/*
 * Stand-in for the IM server's message socket (part of ImServer), on an ephemeral port of
 * 127.0.0.1 that userLogin names. Framing, as the app's JFSocketManager writes it: one JSON object
 * per line; the client's first line {"token":…} is answered {"result":"success"} (or the socket is
 * closed), then each line is a message (header fields by name, body Base64). A message a client
 * sends is echoed to it with "ack":true once ImServer accepted it. Messages for a user with no
 * open socket wait until one opens.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ImSocket {

    private static ServerSocket server;
    private static final Map<ImServer.Session, Socket> SOCKETS = new HashMap<>();
    private static final Map<ImServer.Session, Writer> WRITERS = new HashMap<>();
    private static final Map<Integer, List<JSONObject>> WAITING = new HashMap<>();

    private ImSocket() {
    }

    static synchronized void open() throws IOException {
        close();
        WAITING.clear();
        ServerSocket listening = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        server = listening;
        Thread accepting = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread reading = new Thread(() -> serve(socket), "im-socket-client");
                    reading.setDaemon(true);
                    reading.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "im-socket");
        accepting.setDaemon(true);
        accepting.start();
    }

    static synchronized void close() {
        for (Socket socket : SOCKETS.values()) {
            quietClose(socket);
        }
        SOCKETS.clear();
        WRITERS.clear();
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
            server = null;
        }
    }

    static synchronized int port() {
        return server.getLocalPort();
    }

    private static void serve(Socket socket) {
        ImServer.Session session = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            String hello = reader.readLine();
            session = hello == null ? null : ImServer.session(new JSONObject(hello).optString("token"));
            if (session == null) {
                quietClose(socket);
                return;
            }
            synchronized (ImSocket.class) {
                quietClose(SOCKETS.put(session, socket));
                WRITERS.put(session, writer);
                write(writer, new JSONObject().put("result", "success"));
                List<JSONObject> waiting = WAITING.remove(session.userId);
                for (JSONObject message : waiting == null ? new ArrayList<JSONObject>() : waiting) {
                    write(writer, message);
                }
            }
            String line;
            while ((line = reader.readLine()) != null) {
                JSONObject accepted = ImServer.accept(session.userId, new JSONObject(line));
                if (accepted != null) {
                    synchronized (ImSocket.class) {
                        write(writer, new JSONObject(accepted.toString()).put("ack", true));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // the client went away
        }
        synchronized (ImSocket.class) {
            if (session != null && SOCKETS.get(session) == socket) {
                SOCKETS.remove(session);
                WRITERS.remove(session);
            }
        }
        quietClose(socket);
    }

    /** Sends to every open socket of the user, or keeps the message until one opens. */
    static synchronized void deliver(int userId, JSONObject message) {
        boolean sent = false;
        for (ImServer.Session session : ImServer.sessionsOf(userId)) {
            sent |= send(session, message);
        }
        if (!sent) {
            WAITING.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
        }
    }

    /** Sends to the session's socket; false when it has none open. */
    static synchronized boolean send(ImServer.Session session, JSONObject message) {
        Writer writer = WRITERS.get(session);
        if (writer == null) {
            return false;
        }
        try {
            write(writer, message);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static synchronized void disconnect(ImServer.Session session) {
        WRITERS.remove(session);
        quietClose(SOCKETS.remove(session));
    }

    private static void write(Writer writer, JSONObject frame) throws IOException {
        writer.write(frame.toString() + "\n");
        writer.flush();
    }

    private static void quietClose(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
