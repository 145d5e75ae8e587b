package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, on 127.0.0.1:18080 (the string resources point here):
 * the TuiA ad endpoint, the log endpoint of AliYunLogUtil, a file to download, and the cash server
 * (CashServer). Run it alone with {@code java standin.StandInServer}; tests start it in-process.
 */
public class StandInServer {
    public static final int PORT = 18080;
    /** Every message that reached the log endpoint, in order. */
    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    /** The query of every TuiA request, in order. */
    public static final List<String> tuiaRequests = Collections.synchronizedList(new ArrayList<String>());
    /** The body of the file served at /files/app.apk. */
    public static final byte[] APK = "stand-in apk body\n".getBytes(StandardCharsets.UTF_8);

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        // Repeat calls return early, so each test can call start without a second bind on the
        // fixed port.
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/index/serving", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            tuiaRequests.add(query);
            System.out.println("[stand-in] TuiA request: " + query);
            String deviceId = query(query).get("device_id");
            // Every request gets the same ad, id 1 with a link to /activity on this server; only
            // the title changes, taking device_id, or the text null when the query has none.
            send(exchange, 200, "{\"code\":0,\"desc\":\"ok\",\"data\":{\"sckId\":\"1\",\"activityUrl\":\"http://127.0.0.1:"
                    + PORT + "/activity?id=1\",\"extTitle\":\"red packet for " + deviceId + "\"}}");
        });
        server.createContext("/log", exchange -> {
            String message = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            logs.add(message);
            System.out.println("[stand-in] log: " + message);
            // Any body is accepted and answered with code 0.
            send(exchange, 200, "{\"code\":0}");
        });
        server.createContext("/files/app.apk", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.createContext("/activity", exchange -> send(exchange, 200, "<html><body>red packet</body></html>"));
        CashServer.register(server);
        server.start();
        System.out.println("[stand-in] listening on 127.0.0.1:" + PORT);
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Decodes a query or form body into a map. */
    public static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' are dropped, and a repeated key keeps its last value.
            if (eq < 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
