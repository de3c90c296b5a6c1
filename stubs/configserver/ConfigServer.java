// Stand-in for the app's own config server (http://203.0.113.10/m/, which no run or test may
// call): a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the two
// calls the app makes, from the data file stubs/configserver/config.json:
//   GET /m/api/queryConfigByKey?key=K            -> {"code":200,"msg":..,"obj":{..},"closeAd":..,"vacation":..}
//   GET /m/api/getPolicyInfo?umengid=U&channelId=C -> {"code":200,"msg":..,"obj":{"pageUrl":..}}
// An unknown key or umengid answers HTTP 200 with "code":0 (not 200), as the app expects.
// Point the app at it with the system property api.base.url = http://127.0.0.1:<port>/m/.
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ConfigServer {

    /** The data file, relative to the working directory (the project root). */
    public static final String DATA_FILE = "stubs/configserver/config.json";

    private static final int OK = 200;
    private static final int NOT_FOUND_CODE = 0;

    private final Path dataFile;
    private JsonObject data;
    private HttpServer server;

    public ConfigServer() {
        this(Paths.get(DATA_FILE));
    }

    public ConfigServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    /**
     * Reads the data file and serves on 127.0.0.1:{@code port} (0 = any free port).
     * Returns the port it listens on.
     */
    public synchronized int start(int port) throws IOException {
        if (server != null) return getPort();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/m/", this::handle);
        server.start();
        return getPort();
    }

    /** The port it listens on (after start). */
    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** The base address to give the app: http://127.0.0.1:<port>/m/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/m/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject reply;
            if ("/m/api/queryConfigByKey".equals(path)) {
                reply = queryConfigByKey(query.get("key"));
            } else if ("/m/api/getPolicyInfo".equals(path)) {
                reply = getPolicyInfo(query.get("umengid"));
            } else {
                send(exchange, 404, "{\"code\":404,\"msg\":\"no such path\"}");
                return;
            }
            send(exchange, 200, new Gson().toJson(reply));
        } finally {
            exchange.close();
        }
    }

    private JsonObject queryConfigByKey(String key) {
        JsonObject entry = entry("queryConfigByKey", key);
        JsonObject reply = new JsonObject();
        if (entry == null) {
            reply.addProperty("code", NOT_FOUND_CODE);
            reply.addProperty("msg", "no config for key " + key);
            reply.addProperty("closeAd", 0);
            reply.addProperty("vacation", 0);
            return reply;
        }
        reply.addProperty("code", OK);
        reply.addProperty("msg", "success");
        reply.add("obj", entry.get("obj"));
        reply.add("closeAd", number(entry, "closeAd"));
        reply.add("vacation", number(entry, "vacation"));
        return reply;
    }

    private JsonObject getPolicyInfo(String umengid) {
        JsonObject entry = entry("getPolicyInfo", umengid);
        JsonObject reply = new JsonObject();
        if (entry == null) {
            reply.addProperty("code", NOT_FOUND_CODE);
            reply.addProperty("msg", "no policy page for umengid " + umengid);
            return reply;
        }
        JsonObject obj = new JsonObject();
        obj.add("pageUrl", entry.get("pageUrl"));
        reply.addProperty("code", OK);
        reply.addProperty("msg", "success");
        reply.add("obj", obj);
        return reply;
    }

    private JsonObject entry(String section, String key) {
        if (key == null) return null;
        JsonObject table = data.getAsJsonObject(section);
        if (table == null) return null;
        JsonElement entry = table.get(key);
        return entry != null && entry.isJsonObject() ? entry.getAsJsonObject() : null;
    }

    private static JsonElement number(JsonObject entry, String name) {
        JsonElement value = entry.get(name);
        return value != null ? value : new com.google.gson.JsonPrimitive(0);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: {@code ConfigServer [port]} (default 0 = any free port). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final ConfigServer configServer = new ConfigServer();
        configServer.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(configServer::stop));
        System.out.println("Config server stand-in: " + configServer.baseUrl()
                + " (set -Dapi.base.url=" + configServer.baseUrl() + ")");
    }
}
