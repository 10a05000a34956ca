/*
 * Stand-in for the app's backend (HttpConfig.BASEURL), which can't be had: a small working
 * replacement on 127.0.0.1. It keeps its data in memory, seeded from seed.json beside it, and
 * answers the paths the app's screens call, spelt as the app sends them, with the envelope
 * {"code","msg","data"} (README names the two it lacks). What the app writes is what later reads
 * return. Run it alone with
 *   mvn -q test-compile exec:java -Dstart.main=stubserver.StubServer [-Dstub.port=8080]
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** Answers a request with the value of "data", or refuses it with a readable message. */
    public interface Handler {
        Object handle(Req req) throws Refused;
    }

    /** A refusal: answered with code 400 and the message in msg. */
    public static class Refused extends Exception {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** One request: its parameters (query, form or multipart fields), uploaded files and reply extras. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        /** Fields added to the envelope beside code, msg and data (the login's token). */
        public final JSONObject extra = new JSONObject();
        /** http://127.0.0.1:port */
        public final String base;

        Req(String base) {
            this.base = base;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** A stored path such as /files/x.png as the absolute URL the app loads. */
        public String url(String path) {
            return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
        }
    }

    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        DictRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        BrowseRoutes.register(this);
        RecordRoutes.register(this);
        ProfileRoutes.register(this);
        MessageRoutes.register(this);
    }

    /** Back to the seed data, as after a fresh start. */
    public void reset() throws IOException {
        Store seed = Store.load();
        synchronized (store) {
            store.data.clear();
            store.data.putAll(seed.data);
            store.files.clear();
            store.files.putAll(seed.files);
        }
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // "index/index/startPage " reaches here trimmed by OkHttp; "//JobsInfo" keeps its empty segment
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1).trim();
            String base = baseUrl().substring(0, baseUrl().length() - 1);
            if (path.startsWith("files/")) {
                byte[] file = store.files.get(path.substring("files/".length()));
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
                return;
            }
            // the add-resume form (HttpConfig.ADD_RESUME) is a page as well
            if (path.startsWith("page/") || path.equals("index/index/resume")) {
                Req req = new Req(base);
                Forms.parse(exchange, req);
                String html;
                synchronized (store) {
                    html = path.startsWith("page/") ? Pages.html(store, req, path.substring("page/".length())) : Pages.resumeForm(store, req);
                }
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(base);
            Forms.parse(exchange, req);
            JSONObject envelope = new JSONObject(true);
            synchronized (store) {
                try {
                    Object data = handler.handle(req);
                    envelope.put("code", 200);
                    envelope.put("msg", "成功");
                    envelope.put("data", data);
                } catch (Refused refused) {
                    envelope.put("code", 400);
                    envelope.put("msg", refused.getMessage());
                    envelope.put("data", null);
                }
            }
            envelope.putAll(req.extra);
            send(exchange, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(envelope, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        server.start();
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
