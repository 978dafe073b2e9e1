// The backend stand-in (a small server doing the real work from seed data, standing in for the venue backend): HTTP and socket.io on loopback.
package standin.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Serves the paths of com.alvelor.fdnetwork.FDNetworkAPI and the app's direct calls under the base URL
 * http://127.0.0.1:PORT/, media under /images/ and /files/, an admin call set under /admin/, and socket.io
 * (namespace /device) on its own port, the app's panel URL.
 */
public class BackendStandIn {
    static final Gson GSON = new Gson();
    final Map<String, Venue> venues = new LinkedHashMap<>();
    final int port;
    final int payDelay;
    final SocketIONamespace sockets;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    final Map<String, byte[]> images = new HashMap<>();

    static String setting(String property, String env, String dflt) {
        String v = System.getProperty(property);
        if (v == null || v.isEmpty()) v = System.getenv(env);
        return v == null || v.isEmpty() ? dflt : v;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(setting("backend.port", "BACKEND_PORT", "8090"));
        int socketPort = Integer.parseInt(setting("backend.socketPort", "BACKEND_SOCKET_PORT", "8091"));
        int payDelay = Integer.parseInt(setting("backend.payDelay", "BACKEND_PAY_DELAY", "0"));
        List<Venue> venues = Venue.all(setting("backend.menuStructure", "BACKEND_MENU_STRUCTURE", null));
        new BackendStandIn(venues, port, socketPort, payDelay);
        System.out.println("backend stand-in: " + venues.stream().map(v -> "venue " + v.shopId() + " (pincode " + v.shop.get("pincode").getAsString() + ")")
                .collect(Collectors.joining(", ")) + ", HTTP http://127.0.0.1:" + port
                + "/, socket.io http://127.0.0.1:" + socketPort + "/device");
    }

    BackendStandIn(List<Venue> venues, int port, int socketPort, int payDelay) throws IOException {
        for (Venue venue : venues) this.venues.put(venue.shopId(), venue);
        this.port = port;
        this.payDelay = payDelay;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer io = new SocketIOServer(config);
        sockets = io.addNamespace("/device");
        sockets.addConnectListener(client -> client.joinRoom("shop:" + client.getHandshakeData().getSingleUrlParam("shop")));
        sockets.addEventListener("deviceTokens", Map.class, (client, data, ack) -> {
            client.joinRoom("device:" + data.get("deviceid"));
            System.out.println("socket: device " + data.get("deviceid") + " of venue " + data.get("shop") + " connected");
        });
        io.start();
        routes();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---- HTTP plumbing ----

    /** One request: its path below the base URL, query, body (JSON or form), the calling device and its venue. */
    static class Call {
        String verb, path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject device;
        Venue venue;
        Matcher m;
        int status = 200;
        String q(String k) { return query.get(k); }
        int intQ(String k, int dflt) { try { return Integer.parseInt(query.get(k)); } catch (RuntimeException e) { return dflt; } }
    }

    interface Route { Object run(Call c) throws Exception; }

    final List<Object[]> routes = new ArrayList<>();

    void on(String verb, String pattern, Route r) { routes.add(new Object[]{verb, Pattern.compile(pattern), r}); }

    static Map<String, String> form(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            out.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static JsonObject json(String s) { return s == null || s.isEmpty() ? null : JsonParser.parseString(s).getAsJsonObject(); }

    static JsonArray fields(String s) {
        if (s == null || s.isEmpty()) return null;
        if (s.trim().startsWith("[")) return JsonParser.parseString(s).getAsJsonArray();
        JsonArray a = new JsonArray();
        for (String f : s.split("[ ,]+")) a.add(f);
        return a;
    }

    void exchange(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.verb = ex.getRequestMethod();
        c.path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        c.query = form(ex.getRequestURI().getRawQuery());
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("x-www-form-urlencoded") || !raw.isBlank() && !raw.trim().startsWith("{")) form(raw).forEach(c.body::addProperty);
            else if (!raw.isBlank()) c.body = json(raw);
            Object result = null;
            boolean found = false;
            for (Object[] r : routes) {
                c.m = ((Pattern) r[1]).matcher(c.path);
                if (!c.m.matches()) continue;
                found = true;
                if (!r[0].equals(c.verb)) continue;
                if (!c.path.startsWith("images/") && !c.path.startsWith("files/") && !c.path.startsWith("pay/") && !c.path.startsWith("admin/")
                        && !c.path.equals("v1/devices/authentication")) {
                    String token = ex.getRequestHeaders().getFirst("Authorization");
                    c.device = (c.venue = venueOf(token)).deviceFor(token);
                }
                result = ((Route) r[2]).run(c);
                found = false;
                break;
            }
            if (found) throw new Venue.ApiError(405, 1014, c.verb + " is not allowed on " + c.path);
            if (result == null) throw new Venue.ApiError(404, 1014, "No such path: " + c.path);
            if (result instanceof byte[]) { out = (byte[]) result; type = "image/png"; }
            else out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
        } catch (Venue.ApiError e) {
            c.status = e.status;
            out = error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            c.status = 400;
            out = error(400, 1014, "Bad request: " + e);
        }
        System.out.println(c.verb + " /" + c.path + " " + c.status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(c.status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** The ErrorBody the app parses: {error, statusCode, message, details:{code, message, messageLocalized}}. */
    static byte[] error(int status, int code, String message) {
        JsonObject details = new JsonObject(), e = new JsonObject();
        details.addProperty("code", code);
        details.addProperty("message", message);
        details.addProperty("messageLocalized", message);
        e.addProperty("error", status == 401 ? "Unauthorized" : status == 404 ? "Not Found" : status == 406 ? "Not Acceptable" : "Bad Request");
        e.addProperty("statusCode", status);
        e.addProperty("message", message);
        e.add("details", details);
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    /** A tiny PNG of one colour picked from the file name, the placeholder for every image of the seed. */
    synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = name.hashCode() & 0xffffff | 0x404040;
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, (x / 4 + y / 4) % 2 == 0 ? rgb : rgb & 0xdfdfdf);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            images.put(name, png = b.toByteArray());
        }
        return png;
    }

    /** The venue the device of this token logged into; the first venue when none holds it (its deviceFor then answers 401). */
    Venue venueOf(String token) {
        for (Venue v : venues.values()) synchronized (v) { if (v.tokens.containsKey(token)) return v; }
        return venues.values().iterator().next();
    }

    // ---- socket.io ----

    static Map<String, Object> orderEvent(String orderId) { return Map.of("data", Map.of("order", orderId)); }

    /** Tells the devices of the order's venue that an order changed: order-<id> and table-<table id>. */
    JsonObject changed(JsonObject order) {
        String id = Venue.str(order, "_id"), table = Venue.str(order, "table"), room = "shop:" + Venue.str(order, "shop");
        sockets.getRoomOperations(room).sendEvent("order-" + id, orderEvent(id));
        if (table != null) sockets.getRoomOperations(room).sendEvent("table-" + table, orderEvent(id));
        return order;
    }

    /** Completes a pending payment and emits its socket event {action, data:{order}}. */
    boolean settle(String socket, boolean success) {
        for (Venue venue : venues.values()) {
            JsonObject p = venue.complete(socket, success);
            if (p == null) continue;
            String orderId = Venue.str(p, "order");
            sockets.getRoomOperations("shop:" + venue.shopId()).sendEvent(socket, Map.of("action", success ? "success" : "failure", "data", Map.of("order", orderId)));
            changed(venue.orders.get(orderId));
            System.out.println("payment " + Venue.str(p, "_id") + " of order " + orderId + ": " + Venue.str(p, "status"));
            return true;
        }
        return false;
    }

    JsonObject paymentAnswer(String method, JsonObject p) {
        String socket = Venue.str(p, "socket");
        if (payDelay > 0) timer.schedule(() -> settle(socket, true), payDelay, TimeUnit.SECONDS);
        JsonObject out = new JsonObject();
        out.addProperty(method.equals("stcpay") ? "qr_data" : "redirect_url", "http://127.0.0.1:" + port + "/pay/" + socket);
        out.addProperty("timeout", 120);
        out.addProperty("socket", socket);
        out.add("payment", p);
        return out;
    }

    static JsonObject ok(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    // ---- the routes ----
    void routes() {
        // devices and the venue
        on("POST", "v1/devices/authentication", c -> venues.getOrDefault(Venue.str(c.body, "shop"), venues.values().iterator().next()).login(c.body));
        on("GET", "v1/shops/([^/]+)", c -> c.venue.shop(c.m.group(1), fields(c.q("select")), fields(c.q("populate"))));
        on("GET", "v1/shops/([^/]+)/status", c -> {
            JsonObject s = c.venue.shop(c.m.group(1), null, null);
            if (s.get("suspended").getAsBoolean()) throw new Venue.ApiError(403, 1012, "The venue is suspended");
            JsonObject out = ok("_id", Venue.str(s, "_id"));
            out.add("status", s.get("status"));
            return out;
        });
        on("GET", "v1/devices/([^/]+)/version", c -> c.venue.deviceVersion(c.m.group(1)));
        on("PUT", "v1/devices/([^/]+)/table", c -> c.venue.assignDevice(c.m.group(1), Venue.str(c.body, "table")));
        // lists
        for (String[] l : new String[][]{{"tables", "tables"}, {"ads", "ads"}, {"employees", "employees"}, {"feedback-forms", "feedbackForms"},
                {"modifier-groups", "modifierGroups"}, {"entities", "entities"}})
            on("GET", "v1/" + l[0], c -> c.venue.list(l[1], json(c.q("query")), c.intQ("offset", 0), c.intQ("limit", 10)));
        on("GET", "v1/entities/([^/]+)/flat", c -> c.venue.flatMenu(c.m.group(1)));
        // orders
        on("GET", "v2/orders", c -> c.venue.listOrders(json(c.q("query")), c.intQ("offset", 0), c.intQ("limit", 10)));
        on("POST", "v2/orders", c -> {
            JsonObject o = changed(c.venue.createOrder(c.body));
            return c.venue.view(o, Set.of("table", "employee"));
        });
        on("GET", "v2/orders/([^/]+)", c -> {
            JsonArray populate = fields(c.q("populate"));
            Set<String> p = new HashSet<>();
            if (populate != null) for (JsonElement e : populate) p.add(e.getAsString());
            return c.venue.view(c.venue.order(c.m.group(1)), p);
        });
        on("POST", "v2/orders/items", c -> c.venue.view(changed(c.venue.addItems(c.body)), Set.of()));
        on("POST", "v2/orders/calculate", c -> c.venue.calculate(c.body));
        on("POST", "v2/orders/update", c -> c.venue.view(changed(c.venue.update(c.body)), Set.of()));
        on("POST", "v2/orders/items/update", c -> {
            JsonObject l = c.venue.itemUpdate(c.body);
            changed(c.venue.orders.get(Venue.str(l, "order")));
            return l;
        });
        on("POST", "v2/orders/items/delete", c -> {
            JsonObject l = c.venue.itemDelete(c.body);
            changed(c.venue.orders.get(Venue.str(l, "order")));
            return l;
        });
        on("POST", "v2/orders/status", c -> c.venue.view(changed(c.venue.setStatus(c.body)), Set.of()));
        on("POST", "v2/orders/cancel", c -> c.venue.view(changed(c.venue.cancel(c.body)), Set.of()));
        on("POST", "v2/orders/list-by-tables", c -> c.venue.listByTables());
        on("POST", "v2/orders/checkout", c -> c.venue.view(changed(c.venue.checkout(c.body)), Set.of()));
        // payments
        on("POST", "v2/orders/payment/([^/]+)", c -> {
            String method = c.m.group(1);
            JsonObject p = c.venue.paymentRequest(method, c.body);
            changed(c.venue.orders.get(Venue.str(p, "order")));
            return paymentAnswer(method, p);
        });
        on("POST", "v1/tickets/payment/response", c -> {
            JsonObject order = c.venue.openOrder(c.q("ticket"));
            double amount = Venue.num(c.body, "total", c.intQ("amount", 0));
            JsonObject p = c.venue.payment(order, amount, c.q("method") == null ? "card" : c.q("method"), c.q("currency"));
            boolean success = "success".equals(c.q("status"));
            String socket = Venue.str(p, "socket");
            timer.schedule(() -> settle(socket, success), 1, TimeUnit.SECONDS);
            return ok("socket", socket);
        });
        on("GET", "pay/([^/]+)", c -> ok("settled", settle(c.m.group(1), !"failure".equals(c.q("action")))));
        // feedback and service requests
        on("POST", "v1/feedbacks", c -> { c.status = 201; return c.venue.feedback(c.body); });
        on("POST", "v1/feedbacks/bulk", c -> {
            JsonArray stored = new JsonArray();
            for (JsonElement f : c.body.getAsJsonArray("feedbacks")) stored.add(c.venue.feedback(f.getAsJsonObject()));
            c.status = 201;
            return ok("inserted", stored.size());
        });
        on("POST", "v1/shops/([^/]+)/request-service", c -> {
            JsonObject r = c.venue.serviceRequest(c.m.group(1), c.body, c.device);
            System.out.println("service request: " + r);
            c.status = 201;
            return r;
        });
        // media
        on("GET", "(images|files)/(.+\\.(png|jpg|jpeg))", c -> image(c.m.group(2)));
        // admin: ring or refresh a device, settle a pending online payment, mark a venue changed
        Route ring = c -> {
            String d = c.q("device");
            for (Venue v : venues.values()) if (v.devices.containsKey(d)) sockets.getRoomOperations("shop:" + v.shopId()).sendEvent("device-" + d, Map.of("action", "ring"));
            return ok("ring", d);
        };
        Route refresh = c -> {
            String d = c.q("device");
            for (Venue v : venues.values())
                if (d == null || v.devices.containsKey(d)) sockets.getRoomOperations(d == null ? "shop:" + v.shopId() : "device:" + d).sendEvent("refresh", Map.of("action", "refresh"));
            return ok("refresh", d == null ? "all" : d);
        };
        Route pay = c -> ok("settled", settle(c.q("socket"), !"failure".equals(c.q("action"))));
        Route changed = c -> {
            for (Venue v : venues.values()) if (c.q("shop") == null || v.shopId().equals(c.q("shop"))) v.changed();
            return ok("changed", c.q("shop") == null ? "all" : c.q("shop"));
        };
        on("GET", "admin/health", c -> ok("status", "ok"));
        for (String verb : List.of("GET", "POST")) {
            on(verb, "admin/ring", ring);
            on(verb, "admin/refresh", refresh);
            on(verb, "admin/pay", pay);
            on(verb, "admin/changed", changed);
        }
    }
}
