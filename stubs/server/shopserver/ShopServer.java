package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's shop backend, which can't be had: the JDK's HTTP server on loopback, the
 * shop's state in memory (Store), answers in the JSON envelope that the app's beans read
 * ({"code":200,"msg":...,"data":...}). Each area of the app registers its endpoints in its own
 * Routes class. Run on its own: java -cp target/classes shopserver.ShopServer [port]
 */
public class ShopServer {

    /** One endpoint: computes the answer (a PNG when bytes) from the request and the store; null passes the request on to the next route that matches. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** What the app sent: the path's variables, the query, a form or a JSON body. */
    public static class Request {
        public final String method;
        public final String path;
        public final List<String> vars = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A parameter from the query, the form or the JSON body; null when absent. */
        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String var(int i) {
            return vars.get(i);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();
    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private int literalRoutes;
    private final HttpServer server;

    private ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        CatalogRoutes.register(this);
        WalletRoutes.register(this);
        ExchangeRoutes.register(this);
        GoodsRoutes.register(this);
        MemberRoutes.register(this);
        AccountRoutes.register(this);
        OrderRoutes.register(this);
        StepRoutes.register(this);
        HealthRoutes.register(this);
        TeamRoutes.register(this);
        HomeRoutes.register(this);
        ServiceRoutes.register(this);
    }

    /** Starts a server on the given port (0: a free one). */
    public static ShopServer start(int port) throws IOException {
        ShopServer shop = new ShopServer(port);
        shop.server.start();
        return shop;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the app in the shop.server setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds an endpoint. In the path, {} stands for one segment, which the handler reads with
     * Request.var(i); "**" at the end takes the rest of the path as one variable.
     */
    public void route(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q").replace("**", "\\E(.*)\\Q");
        Route route = new Route(method, Pattern.compile(regex), handler);
        // As in the usual web frameworks, a literal path goes before the patterns that match it too.
        if (path.contains("{}") || path.contains("**")) {
            routes.add(route);
        } else {
            routes.add(literalRoutes++, route);
        }
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The whole request target: a path that starts with "//" would otherwise be read as a host.
        String target = exchange.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        byte[] bytes;
        try {
            Request request = new Request(method, path);
            parseQuery(q < 0 ? null : target.substring(q + 1), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.isEmpty()) {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    request.json = json.getAsJsonObject();
                }
            } else {
                parseQuery(body, request.params);
            }
            Object answer = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(method) && m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        request.vars.add(URLDecoder.decode(m.group(i), "UTF-8"));
                    }
                    synchronized (store) {
                        answer = route.handler.handle(request);
                    }
                    if (answer != null) {
                        found = true;
                        break;
                    }
                    request.vars.clear();
                }
            }
            if (!found) {
                status = 404;
                answer = fail(404, "no such endpoint: " + method + " " + path);
            }
            if (answer instanceof byte[]) {
                contentType = "image/png";
                bytes = (byte[]) answer;
            } else {
                bytes = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            bytes = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server on " + shop.getUrl() + " (start the app with -Dshop.server=" + shop.getUrl() + ")");
    }
}
