// Stand-in for the company's REST server: a small HTTP server on 127.0.0.1 that answers the paths of
// ApiInterface from state kept in memory, seeded from stubs/backend/data/*.json.
package com.dordatra.stub;

import com.dordatra.apps.service.Config;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the app's API calls from memory. The constructor binds a loopback HttpServer, records the
 * chosen port in the stub.port property and lets each *Api class register handlers by the last
 * path segment; start() then points Config's four base URLs at it. Each request's query, form or
 * multipart fields are parsed into one Request and passed to its handler, whose answer is wrapped
 * in the envelope ok() or fail() builds. A missing handler or a null answer gives 404, and a
 * thrown exception gives 500. Handlers share the members list, and pending() counts requests still
 * being served.
 */
public class StubServer {

    /** One endpoint: answers a request with the body to send (JSON or HTML). */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** What a request sent: query and form fields together, and the files of a multipart body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key) {
            String value = get(key);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        public double getDouble(String key) {
            String value = get(key);
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    public static final Gson GSON = new Gson();
    static final File DATA_DIR = new File(System.getProperty("stub.data", "stubs/backend/data"));

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicInteger pending = new AtomicInteger();
    /** Registered members, shared by the endpoints that read or change them. */
    public final List<JsonObject> members = new ArrayList<>();

    public StubServer() throws IOException {
        // ApiClient, ApiClient1 and ApiClient2 copy Config's URLs into static fields once per class loader, and
        // Robolectric keeps its class loaders between tests: every server of one JVM takes the first one's port.
        int port = Integer.parseInt(System.getProperty("stub.port", "0"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        System.setProperty("stub.port", String.valueOf(server.getAddress().getPort()));
        server.createContext("/", this::serve);
        new AkunApi(this);
        new BeritaApi(this);
        new BookingApi(this);
        new FasilitasApi(this);
        new LayananApi(this);
        new PoinApi(this);
        new SettingApi(this);
    }

    /** Starts the server and points the app's base URLs at it; call before any client class is used. */
    public StubServer start() {
        server.start();
        Config.BASE_URL = url() + "api/";
        Config.BASE_URL1 = url() + "apis/";
        Config.BASE_URL2 = url() + "app-api/api/ticket/";
        Config.BASE_URL3 = url() + "mobile/api/";
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests received and not yet answered. */
    public int pending() {
        return pending.get();
    }

    /** Registers an endpoint under the last segment of its path (as ApiInterface names it). */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    public static JsonElement load(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_DIR, file).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + file, e);
        }
    }

    /** The usual envelope: api_status 1 with the data. */
    public static String ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty(Config.API_STATUS, Config.INT_STATUS);
        body.addProperty(Config.API_MESSAGE, "success");
        body.add(Config.DATA, data);
        return body.toString();
    }

    /** The envelope of a refusal: api_status 0 with its message and empty data. */
    public static String fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty(Config.API_STATUS, 0);
        body.addProperty(Config.API_MESSAGE, message);
        body.add(Config.DATA, new JsonArray());
        return body.toString();
    }

    public JsonObject member(int id) {
        for (JsonObject member : members) {
            if (member.get("id").getAsInt() == id) {
                return member;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        pending.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(path);
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request);
            }
            if (path.startsWith("/gambar/")) {
                // Every image the seeds name: one plain placeholder picture.
                send(exchange, 200, "image/png", Files.readAllBytes(new File(DATA_DIR, "gambar.png").toPath()));
                return;
            }
            Handler handler = routes.get(path.substring(path.lastIndexOf('/') + 1));
            int status = 200;
            String answer;
            try {
                answer = handler == null ? null : handler.handle(request);
                if (answer == null) {
                    status = 404;
                    answer = fail("not found: " + path);
                }
            } catch (Exception e) {
                status = 500;
                answer = fail(String.valueOf(e));
            }
            send(exchange, status, answer.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            pending.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Request request) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 maps every byte to one char and back, so file bytes survive the string split
        // unchanged; text fields are then re-decoded as UTF-8 below.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            // Drops the two chars before the next boundary, the CRLF that ends the part; Math.max
            // keeps a part shorter than that from giving an end before its start, yielding empty
            // content instead.
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
