// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's https
// hosts from a data file, so that tests can run without the real servers.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {

    static final String LINK_KEY = "}-%T4+$!}~KNKtsy";
    static final String EVENT_KEY = "=%4~RX6q6~Se,rgX";
    static final List<String> HOSTS = Arrays.asList(
            "ws01.liveapi.example", "ws02.liveapi.example", "ws03.liveapi.example",
            "ws01.streamhost.example",
            "node1.backend.example", "node2.backend.example", "node3.backend.example");
    static final String[] EVENT_FIELDS = {"localTeam", "visitorTeam", "time", "date", "venue",
            "stage", "localFlag", "visitorFlag", "code", "url", "league", "status", "localScore",
            "visitorScore", "minute", "ods", "flag", "country"};
    static final List<String> SECRET_FIELDS =
            Arrays.asList("status", "localScore", "visitorScore", "minute", "ods");
    static final String[] CHANNEL_FIELDS =
            {"nombre_ch", "img_ch", "nombre_genero", "id_ch", "genero_ch", "token_ch"};

    // Robolectric loads this class once per sandbox, so what must be one per JVM (the port, the
    // hosts that are down, a count of resets) is kept in system properties.
    private static final String PORT = "backend.port";
    private static final String DOWN = "backend.down";
    private static final String RESETS = "backend.resets";

    // Owned by the copy of the class that runs the server.
    private static Path dataFile;
    private static JSONObject data;
    private static final Map<String, Long> scores = new HashMap<>();
    private static String seenResets;

    private Backend() {
    }

    /** Starts the server and the https redirection, once per JVM. */
    public static synchronized void start() {
        if (System.getProperty(PORT) != null) {
            return;
        }
        try {
            load();
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread is a daemon only if the thread starting it is one.
            Thread starter = new Thread(server::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        try {
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new Https() : null);
        } catch (Error e) {
            // Already set in this JVM.
        }
    }

    /** The server's port, or -1 before start(). */
    public static int port() {
        return Integer.parseInt(System.getProperty(PORT, "-1"));
    }

    /** Makes one host refuse connections, or accept them again. */
    public static void setDown(String host, boolean down) {
        synchronized (System.getProperties()) {
            Set<String> hosts = downHosts();
            if (down) {
                hosts.add(host.toLowerCase(Locale.ROOT));
            } else {
                hosts.remove(host.toLowerCase(Locale.ROOT));
            }
            System.setProperty(DOWN, String.join(",", hosts));
        }
    }

    /** All hosts up, stored scores cleared, data file read again (before the next request). */
    public static void reset() {
        synchronized (System.getProperties()) {
            System.setProperty(DOWN, "");
            long resets = Long.parseLong(System.getProperty(RESETS, "0"));
            System.setProperty(RESETS, String.valueOf(resets + 1));
        }
    }

    private static Set<String> downHosts() {
        String down = System.getProperty(DOWN, "");
        Set<String> hosts = new LinkedHashSet<>(Arrays.asList(down.split(",")));
        hosts.remove("");
        return hosts;
    }

    private static final class Https extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String host = url.getHost().toLowerCase(Locale.ROOT);
            if (!HOSTS.contains(host)) {
                throw new UnknownHostException(host);
            }
            if (downHosts().contains(host)) {
                throw new ConnectException("Connection refused: " + host);
            }
            // Gives a plain HttpURLConnection with no TLS, so a cast to HttpsURLConnection fails,
            // unlike a real https URL.
            return new URL("http", "127.0.0.1", port(), url.getFile()).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            return openConnection(url);
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }
    }

    private static void load() throws IOException {
        dataFile = Paths.get(System.getProperty("backend.data", "stubs/backend/data/backend.json"))
                .toAbsolutePath().normalize();
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(dataFile + ": " + e.getMessage(), e);
        }
        scores.clear();
        seenResets = System.getProperty(RESETS, "0");
    }

    private record Reply(int status, String type, byte[] body) {
        static Reply text(int status, String type, String text) {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            return new Reply(status, type + "; charset=utf-8", body);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (Backend.class) {
                if (!System.getProperty(RESETS, "0").equals(seenResets)) {
                    load();
                }
                reply = answer(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                        ex.getRequestURI().getRawQuery(), body);
            }
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain", "error: " + e);
        }
        // The app takes a bare "1" as an activation: never send one.
        if (new String(reply.body(), StandardCharsets.UTF_8).trim().equals("1")) {
            reply = Reply.text(404, "text/plain", "");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private static Reply answer(String method, String path, String query, String body)
            throws Exception {
        if (method.equals("GET")) {
            return path.equals("/d/ranking.php") ? ranking(params(query)) : file(path);
        }
        if (!method.equals("POST")) {
            return notFound();
        }
        Map<String, String> in = params(body);
        switch (path) {
            case "/d/ss_ListarLive.php":
                return channels();
            case "/ss_msg.php":
                return Reply.text(200, "text/plain", data.optString("message"));
            case "/d/ss_ListarLiveResult.php":
                return links(in.get("token_ch"));
            case "/d/ss_ListarEventLive.php":
                return eventChannels(in.get("idevent"));
            case "/d/ss_ListarEventos.php":
                return events();
            case "/d/ss_UpdateScore.php":
                return updateScore(in.get("tk"), in.get("score"));
            default:
                return notFound();
        }
    }

    private static Reply notFound() {
        return Reply.text(404, "text/plain", "not found");
    }

    /** A form body or query (URL-encoded), or a JSON object. */
    static Map<String, String> params(String text) throws JSONException {
        Map<String, String> out = new HashMap<>();
        if (text == null) {
            return out;
        }
        if (text.trim().startsWith("{")) {
            JSONObject json = new JSONObject(text.trim());
            for (String key : keys(json)) {
                out.put(key, json.optString(key));
            }
            return out;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static List<String> keys(JSONObject json) {
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        return keys;
    }

    private static Reply channels() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray list = data.optJSONArray("channels");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject ch = list.getJSONObject(i);
            JSONObject item = new JSONObject();
            for (String key : CHANNEL_FIELDS) {
                item.put(key, ch.optString(key));
            }
            out.put(item);
        }
        String json = new JSONObject().put("tvCanales", out).toString();
        return Reply.text(200, "application/json", json);
    }

    private static JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray items = data.optJSONArray(list);
        for (int i = 0; value != null && items != null && i < items.length(); i++) {
            if (value.equals(items.getJSONObject(i).optString(key))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static Reply links(String token) throws Exception {
        JSONObject ch = find("channels", "token_ch", token);
        JSONArray links = ch == null ? null : ch.optJSONArray("links");
        if (links == null || links.length() == 0) {
            return Reply.text(200, "text/plain", "0");
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < links.length(); i++) {
            JSONObject link = links.getJSONObject(i);
            String label = field(link, "label", "-!");
            String quality = field(link, "quality", "-!");
            out.add(encrypt(link.getString("url"), LINK_KEY) + "-" + label + "-" + quality + "-"
                    + (link.optBoolean("cast") ? "1" : "0"));
        }
        return Reply.text(200, "text/plain", String.join("!", out));
    }

    /** A text field of the data that must not hold any of the separators given. */
    private static String field(JSONObject item, String key, String separators) {
        String value = item.optString(key);
        for (char c : separators.toCharArray()) {
            if (value.indexOf(c) >= 0) {
                throw new IllegalStateException(key + " must not contain '" + c + "': " + value);
            }
        }
        return value;
    }

    private static Reply eventChannels(String code) throws JSONException {
        JSONObject match = find("matches", "code", code);
        JSONArray options = match == null ? null : match.optJSONArray("options");
        List<String> out = new ArrayList<>();
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            out.add(field(option, "token_ch", "#!") + "#" + field(option, "name", "#!"));
        }
        return Reply.text(200, "text/plain", String.join("!", out));
    }

    private static Reply events() throws Exception {
        JSONArray out = new JSONArray();
        JSONArray matches = data.optJSONArray("matches");
        for (int i = 0; matches != null && i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            JSONObject item = new JSONObject();
            for (String key : EVENT_FIELDS) {
                String value = match.isNull(key) ? "null" : match.get(key).toString();
                item.put(key, SECRET_FIELDS.contains(key) ? encrypt(value, EVENT_KEY) : value);
            }
            out.put(item);
        }
        return Reply.text(200, "application/json", new JSONObject().put("eventos", out).toString());
    }

    private static Reply updateScore(String tk, String score) {
        long value;
        try {
            value = Long.parseLong(score == null ? "" : score.trim());
        } catch (NumberFormatException e) {
            return Reply.text(400, "text/plain", "error: score");
        }
        if (tk == null || tk.isEmpty()) {
            return Reply.text(400, "text/plain", "error: tk");
        }
        scores.put(tk, value);
        return Reply.text(200, "text/plain", "ok");
    }

    private static Reply ranking(Map<String, String> in) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(scores.entrySet());
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed()
                .thenComparing(Map.Entry.comparingByKey()));
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head>"
                + "<meta charset=\"utf-8\"><title>Ranking</title></head><body>\n"
                + "<h1>Ranking</h1>\n<p>Dispositivo: <span id=\"device\">"
                + escape(in.getOrDefault("id", "")) + "</span></p>\n");
        if (rows.isEmpty()) {
            html.append("<p>Sin puntuaciones</p>\n");
        } else {
            html.append("<table>\n<tr><th>#</th><th>Usuario</th><th>Puntos</th></tr>\n");
            for (int i = 0; i < rows.size(); i++) {
                html.append("<tr><td>").append(i + 1).append("</td><td>")
                        .append(escape(rows.get(i).getKey())).append("</td><td>")
                        .append(rows.get(i).getValue()).append("</td></tr>\n");
            }
            html.append("</table>\n");
        }
        return Reply.text(200, "text/html", html.append("</body></html>\n").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static Reply file(String path) throws IOException {
        Path dir = dataFile.getParent();
        Path file = dir.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            return notFound();
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".m3u") || name.endsWith(".m3u8") ? "audio/x-mpegurl"
                : name.endsWith(".json") ? "application/json"
                : name.endsWith(".html") ? "text/html"
                : name.endsWith(".txt") ? "text/plain"
                : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    /** AES/ECB/PKCS5Padding with the key's UTF-8 bytes, as standard Base64 text. */
    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        byte[] secret = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(secret);
    }
}
