/*
 * The bookstore server stand-in.
 *
 * The app's own server cannot be had, so this small HTTP server (JDK com.sun.net.httpserver and
 * gson) answers the URLs that the app's request classes build, in the JSON their response classes
 * parse. Its books, categories, store pages, banners and notices come from the JSON files in
 * stubs/server/data/ (found relative to the working directory, or through the system property
 * "stubserver.data"); users, tokens, comments, bookmarks, favourites, reading history,
 * subscriptions and orders are kept in memory while it runs. Fee, order and recharge calls are a
 * billing stand-in: they always answer unpaid.
 *
 * Routing goes by the literal part of the path (for example "read/user/ulogin"), wherever it
 * stands, so prefixes such as /rest/, /pcc/ or /h5server/ do not matter; the path segments after it
 * are the call's positional parameters, "key=value" segments count as query parameters.
 *
 * Every JSON answer has the envelope {"code":"0000","innercode":"0000","message":...}; a refused
 * call answers {"code":"9999","innercode":"NNNN","message":"text"}, innercode 6001 when the token
 * is not (or no longer) valid.
 *
 * Run alone: StandInServer.main([port]) (default 8080) serves until the process is killed.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One handled call: its parameters and what it answers. */
    interface Handler {
        Object handle(Call call);
    }

    /** A non-JSON answer (an H5 page, an audio file). */
    static final class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** "key=value" path segments (the ranking list writes its parameters so), absorbed as query. */
    private static final java.util.regex.Pattern PATH_PAIR =
            java.util.regex.Pattern.compile("(source|cnttype|boardtype|timetype|pagenum|pagecount)=.*");

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final Library library;
    final State state;

    private StandInServer(HttpServer http, Library library) {
        this.http = http;
        this.library = library;
        this.state = new State(library);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        CatalogRoutes.register(this);
        UserRoutes.register(this);
        ShelfRoutes.register(this);
        FeeRoutes.register(this);
        MiscRoutes.register(this);
    }

    /** Starts the stand-in on 127.0.0.1:port; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        Library library = Library.load(Library.findDataDir());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, library);
        http.createContext("/", server::serve);
        http.setExecutor(server.pool);
        http.start();
        library.base = "http://127.0.0.1:" + server.getPort();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Bookstore stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Registers a handler under the literal path words, e.g. "read/user/ulogin". */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = parse(exchange);
            Object answer = dispatch(call);
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(exchange, 200, raw.contentType, raw.body);
            } else if (answer == null) {
                send(exchange, 404, "application/json;charset=UTF-8",
                        GSON.toJson(Json.error("9999", "9404", "没有这个接口")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Finds the longest registered path whose words stand in the request path, and calls it. */
    Object dispatch(Call call) {
        List<String> words = call.words;
        Handler best = null;
        int bestLength = 0;
        int bestEnd = 0;
        for (int start = 0; start < words.size(); start++) {
            StringBuilder key = new StringBuilder();
            for (int end = start; end < words.size(); end++) {
                if (end > start) {
                    key.append('/');
                }
                key.append(words.get(end));
                Handler h = routes.get(key.toString());
                int length = end - start + 1;
                if (h != null && length > bestLength) {
                    best = h;
                    bestLength = length;
                    bestEnd = end + 1;
                }
            }
        }
        if (best == null) {
            return null;
        }
        call.params = new ArrayList<>(words.subList(bestEnd, words.size()));
        call.params.removeIf(w -> PATH_PAIR.matcher(w).matches() && call.absorbPair(w));
        return best.handle(call);
    }

    private static Call parse(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().toString();
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            int slash = raw.indexOf('/', raw.indexOf("//") + 2);
            raw = slash < 0 ? "/" : raw.substring(slash);
        }
        String path = raw;
        String query = "";
        int mark = raw.indexOf('?');
        if (mark >= 0) {
            path = raw.substring(0, mark);
            query = raw.substring(mark + 1);
        }
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        for (String w : path.split("/")) {
            if (!w.isEmpty()) {
                // enterprise-library paths (enread/...) are served like the public ones
                call.words.add("enread".equals(w) ? "read" : decode(w));
            }
        }
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                call.absorbPair(pair);
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            call.bodyText = text;
            if (text.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        call.body = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // a body that is not JSON stays as text only
                }
            }
        }
        return call;
    }

    /** Decodes a path word: "+" stays a plus there. */
    static String decode(String s) {
        return decodeQuery(s.replace("+", "%2B"));
    }

    /** Decodes a query key or value as URLEncoder wrote it ("+" is a space). */
    static String decodeQuery(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The parts of one request: path words, positional parameters, query and JSON body. */
    static final class Call {
        String method;
        final List<String> words = new ArrayList<>();
        List<String> params = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        String bodyText = "";

        boolean absorbPair(String pair) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decodeQuery(key).trim(), decodeQuery(value));
            return true;
        }

        /** The i-th path parameter after the route words, "" when absent. */
        String p(int i) {
            return i < params.size() ? params.get(i) : "";
        }

        /** The path parameters from i on, joined again with "/" (a value that itself held a slash). */
        String rest(int i) {
            return i < params.size() ? String.join("/", params.subList(i, params.size())) : "";
        }

        /** A named value from the query, else from the JSON body; "" when absent or "null". */
        String arg(String name) {
            String v = query.get(name);
            if (v == null && body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement e = body.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int intArg(String name, int fallback) {
            return Json.toInt(arg(name), fallback);
        }

        boolean has(String name) {
            return !arg(name).isEmpty();
        }

        List<String> list(String name, String separator) {
            String v = arg(name);
            return v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(separator)));
        }
    }
}
