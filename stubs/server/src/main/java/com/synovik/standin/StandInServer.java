/*
 * Stand-in for the servers the app talks to (theme lists, online fonts, dictionary files, account
 * and backup, push registration, ads), which cannot be had here. One small HTTP server
 * on 127.0.0.1, started by the tests and by the README's start command; it answers from the data
 * files in stubs/server/data/ and from what it is sent, with no canned answers. The app reaches it
 * through its "server_host" setting (pointApp), which replaces the host of every server URL.
 */
package com.synovik.standin;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Path -> handler class. A handler has a (StandInServer) or a no-arg constructor. */
    private static final Map<String, Class<? extends HttpHandler>> ROUTES = new LinkedHashMap<>();

    static {
        // One line per endpoint. Paths are those of the app's URLs (their hosts are replaced).
        route("/files/", FileHandler.class);
        route("/port/keyboard/kbrecommend.kb.php", OnlineListHandler.class);
        route("/port/keyboard/ranking.kb.php", OnlineListHandler.class);
        route("/font.kb.php", OnlineListHandler.class);
        route("/port/keyboard/emojipush/register.php", PushRegisterHandler.class);
        route("/port/keyboard/push/register.php", PushRegisterHandler.class);
        route("/apps", AdsHandler.class);
        route("/port/keyboard/", AccountServerHandler.class);
        route("/ad_install", AdsHandler.class);
        route("/", DictionaryHandler.class);
    }

    /** Registers handler for path (an exact path, or a prefix ending in '/'). */
    public static synchronized void route(String path, Class<? extends HttpHandler> handler) {
        ROUTES.put(path, handler);
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer(int port) throws IOException {
        String data = System.getProperty("standin.data", "stubs/server/data");
        dataDir = new File(data).getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        synchronized (StandInServer.class) {
            for (Map.Entry<String, Class<? extends HttpHandler>> e : ROUTES.entrySet()) {
                server.createContext(e.getKey(), logging(newHandler(e.getValue())));
            }
        }
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(0);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "127.0.0.1:port", the value of the app's server_host setting. */
    public String hostPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + hostPort();
    }

    /** Points the app's server setting at this server. */
    public void pointApp(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_host", hostPort()).commit();
    }

    public File dataFile(String name) {
        return new File(dataDir, name);
    }

    /** Each request received so far, as "METHOD path?params" (params decoded, sorted by name). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The query and form parameters of a request (its body is read once and kept). */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        return request(exchange).params;
    }

    private static Request request(HttpExchange exchange) throws IOException {
        synchronized (REQUESTS) {
            Request request = REQUESTS.get(exchange);
            if (request == null) {
                request = new Request(exchange);
                REQUESTS.put(exchange, request);
            }
            return request;
        }
    }

    /** Exchange attributes belong to the whole context, so each request's data is kept here. */
    private static final Map<HttpExchange, Request> REQUESTS = new WeakHashMap<>();

    private static final class Request {
        final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
    }

    public static void reply(HttpExchange exchange, int code, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void reply(HttpExchange exchange, String text) throws IOException {
        reply(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private HttpHandler newHandler(Class<? extends HttpHandler> type) {
        try {
            try {
                return type.getConstructor(StandInServer.class).newInstance(this);
            } catch (NoSuchMethodException e) {
                return type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("handler " + type.getName(), e);
        }
    }

    private HttpHandler logging(HttpHandler handler) {
        return exchange -> {
            try {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                        + "?" + new java.util.TreeMap<>(params(exchange)));
                handler.handle(exchange);
            } catch (IOException | RuntimeException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                synchronized (REQUESTS) {
                    REQUESTS.remove(exchange);
                }
                exchange.close();
            }
        };
    }

    /** Serves the files under the data directory: GET /files/<path>. */
    public static final class FileHandler implements HttpHandler {
        private final StandInServer owner;

        public FileHandler(StandInServer owner) {
            this.owner = owner;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            File file = owner.dataFile(name).getCanonicalFile();
            if (!file.getPath().startsWith(owner.dataDir.getCanonicalPath()) || !file.isFile()) {
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".json") ? "application/json" : "application/octet-stream";
            reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }
}
