// Stand-in for the app's backend server (not to be had): serves ApiService's four form-encoded
// POST endpoints under /fullscreen/ and the media files its data names, on loopback. Port and data
// folder come from the settings backend.port (default 8089) and backend.data (default
// stubs/backend); "{base}" in the data stands for this server's base URL. Counters live in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    private static final String BASE_PATH = "/fullscreen/";
    // The app signs its Auth header with the same key.
    private static final String HMAC_KEY = "sumbiglive-auth";

    private final File dataDir;
    private final JsonObject config;
    private final JsonArray posts;
    private HttpServer server;
    private String baseUrl;

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        config = read("config.json").getAsJsonObject();
        posts = read("posts.json").getAsJsonArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(new File(System.getProperty("backend.data", "stubs/backend")));
        System.out.println("backend at " + backend.start(Integer.parseInt(System.getProperty("backend.port", "8089"))));
    }

    /**
     * Starts on 127.0.0.1 (port 0 takes a free one) and returns the base URL for the app.
     */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonElement read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonElement.class);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        try {
            if (path.startsWith("media/") && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, new File(dataDir, path));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> form = parseForm(exchange);
            String auth = exchange.getRequestHeaders().getFirst("Auth");
            JsonObject answer;
            switch (path) {
                case "home/initbiguapp":
                    answer = init(form);
                    break;
                case "post/getspecificdashboarddata/":
                    if (!signed(auth, form.get("userId") + form.get("accessToken") + form.get("lastUnixTime") + form.get("random"))) {
                        send(exchange, 401, "text/plain", new byte[0]);
                        return;
                    }
                    answer = dashboard(form);
                    break;
                case "post/postview/":
                case "post/postdownload/":
                    if (!signed(auth, form.get("userId") + form.get("accessToken") + form.get("post_id"))) {
                        send(exchange, 401, "text/plain", new byte[0]);
                        return;
                    }
                    answer = count(form.get("post_id"), path.equals("post/postview/") ? "visit_count" : "download_count");
                    break;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
            String json = answer.toString().replace("{base}", baseUrl);
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject init(Map<String, String> form) {
        if (config.get("package").getAsString().equals(form.get("pkg"))) {
            return config.getAsJsonObject("init");
        }
        return message(0, "This app is not registered");
    }

    /**
     * Posts of the category (0: every post) in the order the seed gives, one page at a time; the
     * page number is lastUnixTime.
     */
    private synchronized JsonObject dashboard(Map<String, String> form) {
        int catId = Integer.parseInt(form.get("cat_id"));
        int page = Integer.parseInt(form.get("lastUnixTime"));
        int pageSize = config.get("page_size").getAsInt();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement post : posts) {
            if (catId == 0 || post.getAsJsonObject().get("cat_id").getAsInt() == catId) chosen.add(post.getAsJsonObject());
        }
        Collections.shuffle(chosen, new Random(Long.parseLong(form.get("random"))));
        int from = page * pageSize;
        if (page < 0 || from >= chosen.size()) {
            return message(0, "No more data");
        }
        JsonObject answer = message(1, "success");
        for (JsonElement category : config.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("cat_id").getAsInt() == catId) {
                answer.add("cat_id", category.getAsJsonObject().get("cat_id"));
                answer.add("cat_name", category.getAsJsonObject().get("cat_name"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : chosen.subList(from, Math.min(from + pageSize, chosen.size()))) {
            list.add(post.deepCopy());
        }
        answer.add("dashboard_list", list);
        return answer;
    }

    private synchronized JsonObject count(String postId, String counter) {
        for (JsonElement element : posts) {
            JsonObject post = element.getAsJsonObject();
            if (post.get("module_data_id").getAsString().equals(postId)) {
                post.addProperty(counter, post.get(counter).getAsInt() + 1);
                return message(1, "success");
            }
        }
        return message(0, "Post not found");
    }

    private static JsonObject message(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msgcode", code);
        answer.addProperty("message", text);
        return answer;
    }

    private static boolean signed(String auth, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(auth);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html" : "image/png";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
