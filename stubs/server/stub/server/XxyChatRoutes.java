/*
 * Stand-in backend: XXYSdk's chat paths (socket address, chat types, history) and the chat
 * websocket on 127.0.0.1. The address's token, or a frame of Code 0, names the user; a frame of
 * Code 1 is a chat message: it is kept in its type's history and sent to every open connection.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static stub.server.XxyRoutes.GSON;
import static stub.server.XxyRoutes.ok;
import static stub.server.XxyRoutes.withUser;

/**
 * A second server, a websocket on a port the system picks, runs beside the HTTP one. install
 * starts it and waits on the started latch, because socketUrl reads its port and the socketUrl
 * route hands that address out. Each connection carries the account it speaks for as its
 * attachment: it is set from the handshake's token= query or replaced by a Code 0 frame. A Code 1
 * frame is filed under its ReadId, not its Type, and that is the key the history route reads as
 * chatTypeId. History pages count back from the newest message: with 25 messages and size 10, page
 * 1 gives indices 15 to 25, page 2 gives 5 to 15, and page 3 gives 0 to 5.
 */
public final class XxyChatRoutes {

    /** The chat types (XXYChatTypeBean's field names); a test may change them. */
    public static final List<Map<String, Object>> TYPES = new CopyOnWriteArrayList<>();
    /** Each chat type's messages by chatTypeId, oldest first (XXYChatMessageBean's field names). */
    private static final Map<String, List<Map<String, Object>>> HISTORY = new ConcurrentHashMap<>();
    private static ChatSocket socket;

    static {
        TYPES.add(type(1, "世界", 1));
        TYPES.add(type(2, "公会", 2));
    }

    private XxyChatRoutes() {
    }

    private static Map<String, Object> type(int chatType, String name, int id) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("chatType", chatType);
        t.put("chatTypeName", name);
        t.put("chatTypeId", id);
        return t;
    }

    private static List<Map<String, Object>> history(String chatTypeId) {
        return HISTORY.computeIfAbsent(String.valueOf(chatTypeId), k -> new CopyOnWriteArrayList<>());
    }

    /** The chat websocket's address, e.g. for a second participant in a test. */
    public static String socketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/";
    }

    static void install(StandInServer server) {
        socket = new ChatSocket();
        socket.start();
        try {
            socket.started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // 连接地址带上 token，重连后仍认得人
        server.route("api/chat/socketUrl", withUser((user, form) -> ok(socketUrl() + "?token=" + user.token)));
        server.route("api/chat/types", withUser((user, form) -> ok(TYPES)));
        // 第 page 页为倒数第 page 个 size 条，按时间先后排列
        server.route("api/chat/history", withUser((user, form) -> {
            List<Map<String, Object>> all = history(form.get("chatTypeId"));
            int page = Integer.parseInt(form.getOrDefault("page", "1"));
            int size = Integer.parseInt(form.getOrDefault("size", "10"));
            int to = Math.max(0, all.size() - (page - 1) * size);
            return ok(new ArrayList<>(all.subList(Math.max(0, to - size), to)));
        }));
    }

    private static final class ChatSocket extends WebSocketServer {

        final CountDownLatch started = new CountDownLatch(1);

        ChatSocket() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String query = handshake.getResourceDescriptor();
            int at = query.indexOf("token=");
            conn.setAttachment(at < 0 ? null : XxyRoutes.user(Collections.singletonMap("token", query.substring(at + 6))));
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            JsonObject data = frame.has("Data") && frame.get("Data").isJsonObject() ? frame.getAsJsonObject("Data") : null;
            int code = frame.has("Code") ? frame.get("Code").getAsInt() : -1;
            XxyRoutes.Account user = conn.getAttachment();
            if (code == 0 && data != null && data.has("Token")) {
                // 身份帧：按 token 认人
                user = XxyRoutes.user(Collections.singletonMap("token", data.get("Token").getAsString()));
                conn.setAttachment(user);
                conn.send(user == null ? "{\"Code\":-1,\"Msg\":\"登录已失效\"}" : "{\"Code\":0,\"Data\":null}");
            } else if (code == 1 && data != null && user != null) {
                int readId = data.get("ReadId").getAsInt();
                String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("sendId", Integer.parseInt(user.uid));
                message.put("sendName", user.nickName);
                message.put("sendImg", user.headUrl);
                message.put("message", data.get("Message").getAsString());
                message.put("receiveId", String.valueOf(readId));
                message.put("chatType", data.get("Type").getAsInt());
                message.put("messageType", 0);
                message.put("sendTime", sendTime);
                history(String.valueOf(readId)).add(message);

                Map<String, Object> out = new LinkedHashMap<>();
                out.put("Message", message.get("message"));
                out.put("Type", message.get("chatType"));
                out.put("SendName", user.nickName);
                out.put("SendImg", user.headUrl);
                out.put("ReadId", readId);
                out.put("SendId", message.get("sendId"));
                out.put("SendTime", sendTime);
                out.put("messageType", 0);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("Code", 1);
                reply.put("Data", out);
                broadcast(GSON.toJson(reply));
            } else {
                conn.send(user == null ? "{\"Code\":-1,\"Msg\":\"请先发送身份帧\"}" : "{\"Code\":-1,\"Msg\":\"无法识别的消息\"}");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn != null) {
                conn.send("{\"Code\":-1,\"Msg\":\"无法识别的消息\"}");
            }
        }
    }
}
