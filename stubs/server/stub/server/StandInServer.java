/*
 * Stand-in backend for tests and the example run: one plain HTTP server on 127.0.0.1 that answers
 * the paths the two SDKs call. It stands in for the game's servers, which cannot be had here. Each
 * area registers its paths through install(StandInServer) in its own Routes class; state is kept in
 * memory. Started by the tests and by the example run, never by main code.
 */
package stub.server;

import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    /** Answers one request: the form (query and urlencoded body merged) in, the reply body out. */
    public interface Route {
        Reply handle(Map<String, String> form) throws Exception;
    }

    /** A reply body with its content type. */
    public static final class Reply {
        public final byte[] body;
        public final String type;

        public Reply(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }

        public static Reply json(String json) {
            return new Reply(json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once per process (every area's routes installed) and returns it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Routes.installAll(running);
        }
        return running;
    }

    /** The server's base address, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    /** Answers every path under a prefix itself, with its own status and headers (file downloads). */
    public void handle(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Route route = routes.get(exchange.getRequestURI().getPath());
        Reply reply;
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                reply = Reply.json("{\"code\":404,\"msg\":\"no such path\"}");
            } else {
                Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
                form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                reply = route.handle(form);
            }
        } catch (Exception e) {
            status = 500;
            reply = Reply.json("{\"code\":500,\"msg\":" + new JsonPrimitive(String.valueOf(e)) + "}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
