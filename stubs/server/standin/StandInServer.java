package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the three outside services the app talks to, which can't be had here:
 * <ul>
 * <li>the wallpaper backend (/wallpaper/*, /wallpaperhome/*, /wallpaperinfo/more, /wallpapermito/more,
 * /wallpaperbanner/*, /wallpapercategory/detail, /wallpaperupdate/number), answered by {@link Backend}
 * from the small data set in stubs/server/data, with its placeholder images (/img/, and as screen-sized
 * JPEGs /img/&lt;width&gt;x&lt;height&gt;/), the upgrade package (/apk/);</li>
 * <li>the statistics endpoints: the in-house GET /&lt;statistics path&gt;/..., the BI GET /?BI_PARAMS=...,
 * and the analytics SDK's POST /stats/uploadData and /stats/sysncfg with the "status" reply header;</li>
 * <li>the cloud-font service of com.telnetia (POST /service/fontverifyquery, /service/useractionstat)
 * and its font files (/fonts/, /fonts/sub/), copies of fonts of this machine.</li>
 * </ul>
 * JDK com.sun.net.httpserver and Gson (the app's own dependency), on 127.0.0.1. Every request is
 * recorded as "METHOD path?query body" and listed by GET /_received.
 * Standalone, from the project root (default port 8090): {@code mvn -o -q test-compile && java -cp
 * target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar standin.StandInServer [port]}
 */
public class StandInServer {
    public static final String BASE_URL_PROPERTY = "onlinewallpaper.base_url";
    static final Path DATA_DIR = Paths.get("stubs", "server", "data");
    /** Reads whole numbers as Long, writes nulls and the text as it is. */
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String baseUrl;
    private final Backend backend;
    private final List<String> received = new ArrayList<>();
    private volatile boolean statsConfigSynced;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        backend = new Backend(DATA_DIR, baseUrl);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 and points the app's base-URL setting at it. */
    public static StandInServer start() {
        return start(0);
    }

    static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            System.setProperty(BASE_URL_PROPERTY, s.baseUrl);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** What it got so far, in order: "METHOD path?query body". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean text = isText(body);
            String bodyText = text ? new String(body, StandardCharsets.UTF_8) : "[" + body.length + " bytes]";
            if (!path.equals("/_received")) {
                synchronized (received) {
                    received.add(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
                            + (body.length > 0 ? " " + bodyText : ""));
                }
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(query, params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (text && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseForm(bodyText, params);
            }
            route(ex, path, params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (path.equals("/_received")) {
            sendText(ex, 200, String.join("\n", received()));
        } else if (path.matches("/img/\\d+x\\d+/[A-Za-z0-9_-]+\\.jpg")) {
            sendJpeg(ex, path.split("/"));
        } else if (path.startsWith("/img/") || path.startsWith("/apk/") || path.startsWith("/fonts/")) {
            sendFile(ex, path);
        } else if (path.matches("/[a-z]+statistics/.*")) {
            sendText(ex, 200, "");
        } else if (path.equals("/") && params.containsKey("BI_PARAMS")) {
            sendText(ex, 200, "");
        } else if (path.equals("/stats/uploadData")) {
            // 900: stored, and the client should fetch its config; 901: stored.
            ex.getResponseHeaders().set("status", statsConfigSynced ? "901" : "900");
            sendText(ex, 200, "");
        } else if (path.equals("/stats/sysncfg")) {
            statsConfigSynced = true;
            ex.getResponseHeaders().set("status", "200");
            sendJson(ex, backend.statsConfig());
        } else if (path.equals("/service/fontverifyquery")) {
            Object fonts = backend.fontQuery(params.get("realname"), params.get("region"));
            if (fonts == null) {
                sendText(ex, 404, "no such font");
            } else {
                sendJson(ex, fonts);
            }
        } else if (path.equals("/service/useractionstat")) {
            sendJson(ex, new LinkedHashMap<>());
        } else {
            Object answer = backend.answer(path, params);
            if (answer == null) {
                sendText(ex, 404, "not found: " + path);
            } else {
                sendJson(ex, answer);
            }
        }
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        String name = parts[parts.length - 1];
        // /fonts/sub/<name> is the sample file of a font: the same file here.
        String dir = parts[1];
        Path file = DATA_DIR.resolve(dir).resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(file)) {
            sendText(ex, 404, "not found: " + path);
            return;
        }
        String type = dir.equals("img") ? "image/png"
                : dir.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** /img/<width>x<height>/<name>.jpg: the data's img/<name>.png scaled to that size, as a JPEG. */
    private void sendJpeg(HttpExchange ex, String[] parts) throws IOException {
        Path file = DATA_DIR.resolve("img").resolve(parts[3].replace(".jpg", ".png"));
        if (!Files.isRegularFile(file)) {
            sendText(ex, 404, "not found: " + String.join("/", parts));
            return;
        }
        String[] size = parts[2].split("x");
        BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(ImageIO.read(file.toFile()), 0, 0, image.getWidth(), image.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    private static void sendJson(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static boolean isText(byte[] body) {
        for (byte b : body) {
            if (b >= 0 && b < 0x20 && b != '\n' && b != '\r' && b != '\t') {
                return false;
            }
        }
        return true;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.put(key, value);
            }
        }
    }
}
