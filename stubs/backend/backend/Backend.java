// Stand-in for the app's backend: one in-process HTTP server that every app host name reaches through the JVM's http proxy settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Backend {

    public interface Route {
        String answer(Request req);
    }

    public static class Request {
        public final String method;
        public final String path;
        public final List<String> args;
        public final String body;
        public final Map<String, String> query;
        private JsonObject json;
        private Map<String, String> form;

        Request(String method, String path, List<String> args, String body, Map<String, String> query) {
            this.method = method;
            this.path = path;
            this.args = args;
            this.body = body;
            this.query = query;
        }

        public String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }

        public int intArg(int i, int dflt) {
            try {
                return Integer.parseInt(arg(i).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        // a value the app sent: JSON body field, form field or query parameter
        public String field(String name) {
            String t = body.trim();
            if (t.startsWith("{")) {
                if (json == null) json = JsonParser.parseString(t).getAsJsonObject();
                JsonElement e = json.get(name);
                if (e != null && !e.isJsonNull()) return e.getAsString();
            } else if (!t.isEmpty()) {
                if (form == null) form = parseQuery(t);
                if (form.containsKey(name)) return form.get(name);
            }
            return query.get(name);
        }
    }

    public final JsonObject seed;
    public final Sms sms = new Sms();
    public final Map<String, String> otps = new HashMap<>();
    public final Set<String> otpChecked = new HashSet<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private HttpsServer tls;
    private Tunnel tunnel;

    Backend(JsonObject seed) {
        this.seed = seed;
        route("notifications/get_notifications_count", req -> String.valueOf(list("notifications").size()));
        route("Wall/get_top_category", req -> obj("category", list("top_category")));
        AccountsApi.register(this);
        ReadingApi.register(this);
        QuizApi.register(this);
        InfoApi.register(this);
        HomeApi.register(this);
        BookmarkApi.register(this);
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend(loadSeed());
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.server.createContext("/", b::handle);
            b.server.start();
            b.tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            b.tls.setHttpsConfigurator(new HttpsConfigurator(ssl()));
            b.tls.createContext("/", b::handle);
            b.tls.start();
            b.tunnel = new Tunnel(b.tls.getAddress().getPort());
            return b;
        } catch (IOException | GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // the port of its https proxy (https.proxyPort)
    public int httpsProxyPort() {
        return tunnel.port();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.stop();
        } catch (IOException e) {
            // already closed
        }
    }

    // key and trust of the stand-in's certificate: the server's own, and for a client that is to trust it
    public static SSLContext ssl() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(new File(System.getProperty("backend.keystore", "stubs/backend/backend.p12")).toPath())) {
            ks.load(in, "backend".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "backend".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    public String lastOtp(String mobile) {
        return sms.lastOtp(mobile);
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend on port " + b.port() + ", https proxy on port " + b.httpsProxyPort());
    }

    // name: "Controller/action" (or one segment); matched without regard to case anywhere in the path
    public void route(String name, Route r) {
        routes.put(name.toLowerCase(), r);
    }

    static JsonObject loadSeed() throws IOException {
        String p = System.getProperty("backend.seed");
        File f = p != null ? new File(p) : new File("stubs/backend/seed.json");
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segs.add(s);
        Route r = null;
        int rest = 0;
        for (int i = 0; i < segs.size() && r == null; i++) {
            if (i + 1 < segs.size() && (r = routes.get((segs.get(i) + "/" + segs.get(i + 1)).toLowerCase())) != null) rest = i + 2;
            else if ((r = routes.get(segs.get(i).toLowerCase())) != null) rest = i + 1;
        }
        String reply = null;
        int code = 404;
        if (r != null) {
            Request req = new Request(ex.getRequestMethod(), path, segs.subList(rest, segs.size()), body,
                    parseQuery(ex.getRequestURI().getRawQuery()));
            try {
                reply = r.answer(req);
                code = reply == null ? 404 : 200;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
            }
        }
        if (reply == null) reply = code == 404 ? "not found" : "error";
        String t = reply.trim();
        boolean isJson = t.startsWith("{") || t.startsWith("[");
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (isJson ? "application/json" : "text/html") + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null) return m;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    // ---- helpers for the area files ----

    // a top-level seed array (the live state; changes stay)
    public JsonArray list(String key) {
        JsonArray a = seed.getAsJsonArray(key);
        if (a == null) {
            a = new JsonArray();
            seed.add(key, a);
        }
        return a;
    }

    public static String obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o.toString();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public JsonObject find(String key, String field, String value) {
        if (!seed.has(key)) return null;
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, field).equals(value)) return o;
        }
        return null;
    }

    // the user a request names by connection_key and uid (a signed-in session)
    public JsonObject user(String connectionKey, String uid) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "connection_key").isEmpty() && str(u, "connection_key").equals(connectionKey) && str(u, "id").equals(uid)) return u;
        }
        return null;
    }

}
