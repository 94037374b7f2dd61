/*
 * Stand-in for the app's HTTP backend, which can't be had here. It listens on loopback and
 * answers each endpoint path with the body that a run or a test stored for it, and it records
 * every request the app sends. The app reaches it through the setting "prilafen.backend"
 * (a system property holding this server's origin), which UrlRewriter applies to every URL.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class BackendStub {

    /** The system property that points the app at this server. */
    private static final String SETTING = "prilafen.backend";

    /** One request as the app sent it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        /** Set once its reply has been written. */
        public volatile boolean answered;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private String pointedFrom;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    private BackendStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port and points the app at it through the setting. */
    public static BackendStub startAndPoint() throws IOException {
        BackendStub stub = new BackendStub();
        stub.pointedFrom = System.getProperty(SETTING);
        System.setProperty(SETTING, stub.origin());
        return stub;
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves body as it stands for the path (no query); the path starts with '/'. */
    public BackendStub put(String path, String body) {
        return put(path, body, "application/json;charset=utf-8");
    }

    public BackendStub put(String path, String body, String contentType) {
        return put(path, body.getBytes(StandardCharsets.UTF_8), contentType);
    }

    /** Serves bytes as they stand (a file, a package) for the path. */
    public BackendStub put(String path, byte[] body, String contentType) {
        bodies.put(normalize(path), body);
        types.put(normalize(path), contentType);
        return this;
    }

    /** Serves the common envelope {success: true, data} for the path. */
    public BackendStub ok(String path, String dataJson) {
        return put(path, envelope(true, "0", "", dataJson));
    }

    /** Serves the common envelope {success: false, errorCode, msg} for the path. */
    public BackendStub fail(String path, String errorCode, String msg) {
        return put(path, envelope(false, errorCode, msg, "null"));
    }

    private static String envelope(boolean success, String errorCode, String msg, String dataJson) {
        return "{\"success\":" + success + ",\"errorCode\":" + quote(errorCode) + ",\"msg\":" + quote(msg)
                + ",\"errorData\":null,\"data\":" + (dataJson == null ? "null" : dataJson) + "}";
    }

    /**
     * Serves each file below dir under its relative path, a trailing ".json" dropped:
     * dir/tnp/app/recommend/item.json answers /tnp/app/recommend/item.
     */
    public BackendStub loadFolder(File dir) throws IOException {
        loadFolder(dir, "");
        return this;
    }

    private void loadFolder(File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                loadFolder(f, prefix + "/" + f.getName());
            } else {
                String name = f.getName().endsWith(".json") ? f.getName().substring(0, f.getName().length() - 5) : f.getName();
                put(prefix + "/" + name, Files.readAllBytes(f.toPath()), f.getName().endsWith(".json") ? "application/json;charset=utf-8" : "application/octet-stream");
            }
        }
    }

    /** Keeps the replies to a path back until release(path), so a test can make them land after others. */
    public void hold(String path) {
        held.put(normalize(path), new CountDownLatch(1));
    }

    /** Lets the replies held back for a path go. */
    public void release(String path) {
        CountDownLatch latch = held.remove(normalize(path));
        if (latch != null) {
            latch.countDown();
        }
    }

    /** The requests sent to a path, oldest first. */
    public List<Recorded> requests(String path) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests) {
            if (r.path.equals(normalize(path))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The newest request to a path, or null. */
    public Recorded last(String path) {
        List<Recorded> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void stop() {
        for (String path : held.keySet()) {
            release(path);
        }
        server.stop(0);
        if (origin().equals(System.getProperty(SETTING))) {
            if (pointedFrom == null) {
                System.clearProperty(SETTING);
            } else {
                System.setProperty(SETTING, pointedFrom);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            body = buf.toString("UTF-8");
        }
        Recorded recorded = new Recorded(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
        requests.add(recorded);
        CountDownLatch latch = held.get(path);
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] bytes = bodies.get(path);
        int status = 200;
        if (bytes == null) {
            status = 404;
            bytes = envelope(false, "404", "no reply stored for " + path, "null").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", types.getOrDefault(path, "application/json;charset=utf-8"));
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.startsWith("bytes=")) {
            // a ranged download ("bytes=start-end", end optional) gets that part, 206
            String[] bounds = range.substring(6).split("-", -1);
            int start = Integer.parseInt(bounds[0].trim());
            int end = bounds[1].trim().isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(bounds[1].trim()), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, start, end + 1);
            status = 206;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        recorded.answered = true;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.replaceAll("/+", "/");
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
