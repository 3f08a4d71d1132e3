// Stand-in for the app's remote servers, which these machines can't reach: one small HTTP server on this machine
// (127.0.0.1) with a router. Each part adds its routes (path prefix -> handler); the server itself serves the app's
// remote config from a file it keeps. Starting it points the app's config-server setting at it (see
// com.code.app.view.main.utils.AppAssetsManager: the JVM property "assets.static_server_url").
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** A request as a route sees it: method, path (without the query), query text (or null), headers, body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** More response headers (Content-Range, ...) a route sets. */
        public final Map<String, String> headers = new TreeMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response handle(Request request) throws IOException;
    }

    /** The config server's path: the app asks for /apps/<app name without spaces>/configs.json. */
    public static final String APPS_PREFIX = "/apps/";
    public static final String SERVER_URL_SETTING = "assets.static_server_url";

    // Longest prefix first, so a part's narrower route wins over a wider one.
    private static final Map<String, Route> routes = new TreeMap<>((a, b) -> a.length() != b.length()
            ? Integer.compare(b.length(), a.length()) : a.compareTo(b));
    private static HttpServer server;

    private LocalServer() {
    }

    /** Adds (or replaces) the route for every path under [prefix]. */
    public static synchronized void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    /** Starts the server once (on a free port unless "localserver.port" names one) and returns its URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            int port = Integer.parseInt(System.getProperty("localserver.port", "0"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", LocalServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "localserver");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            route(APPS_PREFIX, LocalServer::serveFile);
        }
        String url = url();
        System.setProperty(SERVER_URL_SETTING, url);
        return url;
    }

    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(SERVER_URL_SETTING);
        }
    }

    /** The folder the server keeps its files in ("localserver.dir", else target/localserver). */
    public static Path folder() {
        return Paths.get(System.getProperty("localserver.dir", "target/localserver")).toAbsolutePath();
    }

    /** Keeps [content] as the file served at [path] (e.g. "/apps/FlowieMusic/configs.json"). */
    public static void putFile(String path, String content) throws IOException {
        Path file = resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    public static void deleteFile(String path) throws IOException {
        Files.deleteIfExists(resolve(path));
    }

    private static Path resolve(String path) {
        Path root = folder();
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root)) throw new IllegalArgumentException("outside the server's folder: " + path);
        return file;
    }

    private static Response serveFile(Request request) throws IOException {
        if (!request.method.equals("GET")) return Response.text(405, "method not allowed");
        Path file;
        try {
            file = resolve(request.path);
        } catch (IllegalArgumentException e) {
            return Response.text(403, "forbidden");
        }
        if (!Files.isRegularFile(file)) return Response.text(404, "not found");
        String type = file.toString().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
        return new Response(200, type, Files.readAllBytes(file));
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = null;
            synchronized (LocalServer.class) {
                for (Map.Entry<String, Route> entry : routes.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        route = entry.getValue();
                        break;
                    }
                }
            }
            Map<String, String> headers = new TreeMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    headers, readAll(exchange.getRequestBody()));
            response = route == null ? Response.text(404, "no route") : route.handle(request);
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(response.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
