// Stand-in for the app's web service: a loopback HTTP server that routes each call by its last path segment
// and serves uploads and the placeholder images of seeded image paths.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mHttp;
    private final Store mStore;
    private final Map<String, Handler> mRoutes = new HashMap<>();

    private StubServer(Store store) throws IOException {
        mStore = store;
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mHttp.createContext("/", this::serve);
    }

    public static StubServer start() {
        try {
            Store st = Store.load();
            StubServer s = new StubServer(st);
            Members.register(s, st);
            Recharges.register(s, st);
            Dashboard.register(s, st);
            Profile.register(s, st);
            Shop.register(s, st);
            Funds.register(s, st);
            Team.register(s, st);
            Tasks.register(s, st);
            Reports.register(s, st);
            s.mHttp.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void on(String name, Handler h) {
        mRoutes.put(name.toLowerCase(Locale.ROOT), h);
    }

    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    public Store store() {
        return mStore;
    }

    public void stop() {
        mHttp.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = "";
            for (String seg : path.split("/")) {
                if (!seg.isEmpty()) {
                    name = seg;
                }
            }
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/images/") || path.startsWith("/uploads/")) {
                file(ex, path, name);
                return;
            }
            Handler h = mRoutes.get(name.toLowerCase(Locale.ROOT));
            if (h == null) {
                reply(ex, 404, "text/plain", "No route for " + path);
                return;
            }
            Object result;
            synchronized (mStore) {
                try {
                    result = h.handle(new Request(path, name, params, url()));
                } catch (Fail f) {
                    result = Json.fail(f.getMessage());
                }
            }
            if (result instanceof String) {
                reply(ex, 200, "text/plain", (String) result);
            } else {
                reply(ex, 200, "application/json", GSON.toJson(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * An upload (a PAN card or a complaint's attachment) answers the bytes that were stored for its
     * name; a seeded image path answers the placeholder kept for its kind, images/KIND/NAME.
     */
    private void file(HttpExchange ex, String path, String name) throws IOException {
        byte[] out = null;
        String type = "image/png";
        if (path.startsWith("/uploads/")) {
            JsonElement stored;
            synchronized (mStore) {
                stored = mStore.section("attachments").get(name);
            }
            if (stored != null) {
                out = Base64.getDecoder().decode(stored.getAsString());
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
                type = type != null ? type : "application/octet-stream";
            }
        } else {
            String[] parts = path.split("/");
            try (InputStream in = parts.length < 4 ? null : StubServer.class.getResourceAsStream("/stubserver/images/" + parts[2] + ".png")) {
                out = in == null ? null : in.readAllBytes();
            }
        }
        if (out == null) {
            reply(ex, 404, "text/plain", "No file at " + path);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
