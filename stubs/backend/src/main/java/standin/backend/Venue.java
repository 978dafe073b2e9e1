// The backend stand-in (a small server doing the real work from seed data, standing in for the venue backend): the venue's data, filters and orders.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** A demo venue loaded from seed.json plus what the devices add: devices, orders, payments, feedback, service requests. */
class Venue {
    /** An answer the app parses as ErrorBody. */
    static class ApiError extends RuntimeException {
        final int status, code;
        ApiError(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static String now() { return ISO.format(Instant.now()); }

    final JsonObject shop;
    final Map<String, List<JsonObject>> collections = new HashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>(), orderItems = new HashMap<>(), payments = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>(), serviceRequests = new ArrayList<>();
    private static int nextId = 1;
    private int dailyId = 0;
    /** Devices that downloaded the venue before its last change (the admin call): their version reads out-of-date. */
    private final Set<String> outOfDate = new HashSet<>();

    /** The seed's venue and one more per entry of its "venues" (the same data with those shop fields), each on its own copy. */
    static List<Venue> all(String menuStructure) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Venue.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray shops = new JsonArray();
        shops.add(new JsonObject());
        shops.addAll(seed.getAsJsonArray("venues"));
        List<Venue> out = new ArrayList<>();
        for (JsonElement s : shops) out.add(new Venue(seed.deepCopy(), s.getAsJsonObject(), menuStructure));
        return out;
    }

    Venue(JsonObject seed, JsonObject shopFields, String menuStructure) {
        shop = seed.getAsJsonObject("shop");
        shopFields.entrySet().forEach(e -> {
            if (e.getKey().equals("options")) e.getValue().getAsJsonObject().entrySet().forEach(o -> shop.getAsJsonObject("options").add(o.getKey(), o.getValue()));
            else shop.add(e.getKey(), e.getValue());
        });
        if (menuStructure != null) shop.getAsJsonObject("options").addProperty("menuStructure", menuStructure);
        String shopId = shop.get("_id").getAsString(), created = now();
        for (String name : List.of("languages", "themes", "entities", "modifierGroups", "tables", "employees", "feedbackForms", "ads")) {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(name)) {
                JsonObject doc = e.getAsJsonObject();
                if (!name.equals("languages")) { doc.addProperty("shop", shopId); setIfAbsent(doc, "createdAt", created); }
                setIfAbsent(doc, "__v", 0);
                docs.add(doc);
            }
            collections.put(name, docs);
        }
        for (JsonObject g : collections.get("modifierGroups"))
            for (JsonElement m : g.getAsJsonArray("modifiers")) { m.getAsJsonObject().addProperty("shop", shopId); setIfAbsent(m.getAsJsonObject(), "__v", 0); }
        for (JsonObject t : collections.get("tables")) setIfAbsent(t, "devices", new JsonArray());
        // the catalogue tree: path is ",<menu>,<section>,..." (the ancestors), children the direct descendants
        for (JsonObject e : collections.get("entities")) {
            setIfAbsent(e, "published", true);
            setIfAbsent(e, "entityProperties", new JsonArray());
            if ("item".equals(str(e, "type"))) {
                setIfAbsent(e, "description", JsonParser.parseString("{\"en\":\"\",\"tr\":\"\"}"));
                setIfAbsent(e, "ingredientWarnings", new JsonArray());
                setIfAbsent(e, "recommendedItems", new JsonArray());
                setIfAbsent(e, "design", JsonParser.parseString("{\"displayType\":\"grid\",\"numberOfColumns\":3}"));
            }
            setIfAbsent(e, "availability", JsonParser.parseString("{\"type\":\"always\"}"));
            JsonArray children = new JsonArray();
            for (JsonObject c : collections.get("entities")) if (e.get("_id").equals(c.get("parentId"))) children.add(c.get("_id"));
            e.add("children", children);
            StringBuilder path = new StringBuilder();
            for (JsonObject p = entity(str(e, "parentId")); p != null; p = entity(str(p, "parentId"))) path.insert(0, "," + str(p, "_id"));
            e.addProperty("path", path.length() == 0 ? "," : path.toString());
            if (e.has("prices") && e.getAsJsonArray("prices").size() > 0) setIfAbsent(e, "price", e.getAsJsonArray("prices").get(0).getAsJsonObject().get("value"));
            if (e.has("optionSets"))
                for (JsonElement os : e.getAsJsonArray("optionSets"))
                    os.getAsJsonObject().add("modifierGroupObject", find("modifierGroups", str(os.getAsJsonObject(), "modifierGroup")));
        }
    }

    // ---- helpers ----

    static void setIfAbsent(JsonObject o, String key, Object value) {
        if (o.has(key) && !o.get(key).isJsonNull()) return;
        o.add(key, value instanceof JsonElement ? (JsonElement) value : value instanceof Number ? new JsonPrimitive((Number) value)
                : value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(value.toString()));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().has("_id") ? e.getAsJsonObject().get("_id").getAsString() : null;
    }

    static double num(JsonObject o, String key, double dflt) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return dflt;
        try { return e.getAsDouble(); } catch (RuntimeException x) { return dflt; }
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static synchronized String newId(String prefix) { return String.format("%s%08x%04d", prefix, System.currentTimeMillis() & 0xffffffffL, nextId++); }

    String shopId() { return shop.get("_id").getAsString(); }

    JsonObject find(String collection, String id) {
        if (id == null) return null;
        for (JsonObject d : collections.get(collection)) if (id.equals(str(d, "_id"))) return d;
        return null;
    }

    JsonObject entity(String id) { return find("entities", id); }

    // ---- filters and paging ----

    /** Mongo-style match, as the app filters: $or, $in, $regex with $options, plain equality (an array field matches when it holds the value). */
    static boolean matches(JsonObject doc, JsonObject filter) {
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            String key = f.getKey();
            JsonElement want = f.getValue();
            if (key.equals("$or")) {
                boolean any = false;
                for (JsonElement sub : want.getAsJsonArray()) any |= matches(doc, sub.getAsJsonObject());
                if (!any) return false;
                continue;
            }
            JsonElement have = field(doc, key);
            if (want.isJsonObject() && want.getAsJsonObject().keySet().stream().allMatch(k -> k.startsWith("$"))) {
                JsonObject ops = want.getAsJsonObject();
                for (String op : ops.keySet()) {
                    JsonElement arg = ops.get(op);
                    boolean ok;
                    // Only $in, $regex and $options are understood here, and any other operator,
                    // such as $ne, $gt, $lt or $exists, ends the request with a 400 error, unlike
                    // MongoDB, which supports them.
                    switch (op) {
                        case "$in": ok = false; for (JsonElement a : arg.getAsJsonArray()) ok |= equal(have, a); break;
                        case "$regex": {
                            String options = ops.has("$options") ? ops.get("$options").getAsString() : "";
                            // Of the $options letters, only i takes effect in this stub. MongoDB
                            // also honours m, s and x, which are ignored here.
                            Pattern p = Pattern.compile(arg.getAsString(), options.contains("i") ? Pattern.CASE_INSENSITIVE : 0);
                            ok = have != null && have.isJsonPrimitive() && p.matcher(have.getAsString()).find();
                            break;
                        }
                        case "$options": ok = true; break;
                        default: throw new ApiError(400, 1014, "Unsupported filter operator " + op);
                    }
                    if (!ok) return false;
                }
            } else if (!equal(have, want)) return false;
        }
        return true;
    }

    static JsonElement field(JsonObject doc, String path) {
        JsonElement cur = doc;
        for (String part : path.split("\\.")) {
            // A dotted path stops at an array and gives null here, so a key such as "items.status"
            // never matches an array of documents. MongoDB instead looks into each element of the
            // array.
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(part);
        }
        return cur;
    }

    static boolean equal(JsonElement have, JsonElement want) {
        if (have == null || have.isJsonNull()) return want == null || want.isJsonNull();
        if (have.isJsonArray() && !want.isJsonArray()) { for (JsonElement h : have.getAsJsonArray()) if (equal(h, want)) return true; return false; }
        // A stored object that carries an _id equals its bare id here. MongoDB matches an embedded
        // document only against a whole document, never against a scalar.
        if (have.isJsonObject() && have.getAsJsonObject().has("_id") && want.isJsonPrimitive()) return equal(have.getAsJsonObject().get("_id"), want);
        if (have.isJsonPrimitive() && want.isJsonPrimitive()) {
            JsonPrimitive h = have.getAsJsonPrimitive(), w = want.getAsJsonPrimitive();
            if (h.isNumber() && w.isNumber()) return h.getAsDouble() == w.getAsDouble();
            if (h.isBoolean() != w.isBoolean() || h.isNumber() != w.isNumber()) return false;
            return h.getAsString().equals(w.getAsString());
        }
        return have.equals(want);
    }

    /** The paging envelope the app parses (docs, totalDocs, limit, offset, page, ...). */
    static JsonObject page(List<JsonObject> all, int offset, int limit) {
        JsonArray docs = new JsonArray();
        int total = all.size();
        if (limit <= 0) limit = Math.max(total, 1);
        for (int i = offset; i < Math.min(total, offset + limit); i++) docs.add(all.get(i));
        int pageNo = offset / limit + 1, pages = Math.max(1, (total + limit - 1) / limit);
        JsonObject env = new JsonObject();
        env.add("docs", docs);
        env.addProperty("totalDocs", total);
        env.addProperty("limit", limit);
        env.addProperty("offset", offset);
        env.addProperty("page", pageNo);
        env.addProperty("totalPages", pages);
        env.addProperty("pagingCounter", offset + 1);
        env.addProperty("hasPrevPage", pageNo > 1);
        env.addProperty("hasNextPage", pageNo < pages);
        env.add("prevPage", pageNo > 1 ? new JsonPrimitive(pageNo - 1) : JsonNull.INSTANCE);
        env.add("nextPage", pageNo < pages ? new JsonPrimitive(pageNo + 1) : JsonNull.INSTANCE);
        return env;
    }

    synchronized JsonObject list(String collection, JsonObject filter, int offset, int limit) {
        if (filter == null) { filter = new JsonObject(); filter.addProperty("shop", shopId()); }
        JsonObject f = filter;
        return page(collections.get(collection).stream().filter(d -> matches(d, f)).collect(Collectors.toList()), offset, limit);
    }

    /** The shop as getShop answers it: the select projection (plus _id) and the populated references. */
    synchronized JsonObject shop(String id, JsonArray select, JsonArray populate) {
        if (!shopId().equals(id)) throw new ApiError(404, 1004, "No venue with id " + id);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : shop.entrySet())
            if (select == null || select.size() == 0 || e.getKey().equals("_id") || select.contains(new JsonPrimitive(e.getKey())))
                out.add(e.getKey(), e.getValue().deepCopy());
        if (populate != null) for (JsonElement p : populate) {
            String field = p.getAsString();
            JsonElement ref = out.get(field);
            String coll = field.equals("currentTheme") ? "themes" : "languages";
            if (ref == null || ref.isJsonNull()) continue;
            if (ref.isJsonArray()) {
                JsonArray objs = new JsonArray();
                for (JsonElement r : ref.getAsJsonArray()) { JsonObject o = find(coll, r.getAsString()); if (o != null) objs.add(o); }
                out.add(field, objs);
            } else out.add(field, find(coll, ref.getAsString()));
        }
        return out;
    }

    /** The flat menu: the menu's tree in display order, each entry numbered by index, with the entity ads after their entity. */
    synchronized JsonArray flatMenu(String menuId) {
        JsonObject menu = entity(menuId);
        if (menu == null || !"menu".equals(str(menu, "type"))) throw new ApiError(404, 1015, "No menu with id " + menuId);
        JsonArray out = new JsonArray();
        flatten(menuId, menuId, out);
        return out;
    }

    private void flatten(String parentId, String menuId, JsonArray out) {
        List<JsonObject> children = collections.get("entities").stream()
                .filter(e -> parentId.equals(str(e, "parentId")) && e.get("published").getAsBoolean())
                .sorted(Comparator.comparingDouble(e -> num(e, "order", 0))).collect(Collectors.toList());
        for (JsonObject e : children) {
            JsonObject f = new JsonObject();
            for (String k : List.of("_id", "type", "name", "description", "note", "image", "video", "prices", "published", "order", "parentId", "path"))
                if (e.has(k)) f.add(k, e.get(k).deepCopy());
            // the flat list carries the description's text without its HTML tags
            if (f.has("description")) f.getAsJsonObject("description").entrySet().forEach(d -> d.setValue(new JsonPrimitive(d.getValue().getAsString().replaceAll("<[^>]*>", ""))));
            f.addProperty("model", "entity");
            f.addProperty("menuId", menuId);
            f.addProperty("index", out.size());
            if (e.has("image")) f.add("thumbnail", e.get("image"));
            if (e.has("entityProperties")) f.add("properties", e.get("entityProperties"));
            JsonObject design = e.has("design") ? e.getAsJsonObject("design") : new JsonObject();
            if (design.has("displayType")) f.add("display", design.get("displayType"));
            if (design.has("numberOfColumns")) f.add("columns", design.get("numberOfColumns"));
            if (design.has("hideGridTitles")) f.add("hideTitles", design.get("hideGridTitles"));
            out.add(f);
            for (JsonObject ad : collections.get("ads")) {
                if (!"entity".equals(str(ad, "triggerType")) || !ad.get("published").getAsBoolean()) continue;
                JsonObject s = ad.getAsJsonObject("settings");
                if (!str(e, "_id").equals(str(s, "entity"))) continue;
                JsonObject a = new JsonObject();
                a.add("_id", ad.get("_id"));
                a.addProperty("model", "ad");
                JsonObject name = new JsonObject();
                name.add("en", ad.get("name"));
                a.add("name", name);
                a.add("image", s.get("image"));
                a.add("thumbnail", s.get("thumbnail"));
                a.add("video", s.get("video"));
                a.addProperty("published", true);
                a.addProperty("menuId", menuId);
                a.add("parentId", e.get("_id"));
                a.addProperty("path", str(e, "path") + "," + str(e, "_id"));
                a.addProperty("index", out.size());
                out.add(a);
            }
            flatten(str(e, "_id"), menuId, out);
        }
    }

    // ---- devices ----

    synchronized JsonObject login(JsonObject body) {
        if (!shopId().equals(str(body, "shop")) || !shop.get("pincode").getAsString().equals(str(body, "pincode")))
            throw new ApiError(406, 1001, "The venue ID or the pincode is wrong.");
        JsonObject device = devices.values().stream().filter(d -> Objects.equals(str(d, "udid"), str(body, "udid"))).findFirst().orElse(null);
        if (device == null) {
            device = new JsonObject();
            String id = newId("dev");
            device.addProperty("_id", id);
            device.addProperty("id", id);
            device.addProperty("name", "Tablet " + (devices.size() + 1));
            device.addProperty("shop", shopId());
            device.addProperty("createdAt", now());
            device.addProperty("__v", 0);
            devices.put(id, device);
        } else tokens.remove(str(device, "token"));
        outOfDate.remove(str(device, "_id"));
        for (String k : List.of("udid", "systemName", "appVersion", "systemVersion", "model", "test"))
            if (body.has(k)) device.add(k, body.get(k));
        device.addProperty("lastConnectedAt", now());
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        device.addProperty("token", token);
        tokens.put(token, device);
        return device;
    }

    synchronized JsonObject deviceFor(String token) {
        JsonObject d = token == null ? null : tokens.get(token);
        if (d == null) throw new ApiError(401, 1002, "The device is not logged in; please log in again.");
        d.addProperty("lastConnectedAt", now());
        return d;
    }

    synchronized JsonObject deviceVersion(String deviceId) {
        JsonObject d = devices.get(deviceId);
        if (d == null) throw new ApiError(404, 1016, "No device with id " + deviceId);
        JsonObject out = new JsonObject();
        out.addProperty("status", outOfDate.contains(deviceId) ? "out-of-date" : "up-to-date");
        out.addProperty("appVersion", str(d, "appVersion"));
        return out;
    }

    /** The venue changed (admin call): every device that downloaded it so far is out of date until it downloads again. */
    synchronized void changed() { outOfDate.addAll(devices.keySet()); }

    synchronized JsonObject assignDevice(String deviceId, String tableId) {
        JsonObject d = devices.get(deviceId), table = find("tables", tableId);
        if (d == null) throw new ApiError(404, 1016, "No device with id " + deviceId);
        if (table == null) throw new ApiError(404, 1017, "No table with id " + tableId);
        for (JsonObject t : collections.get("tables")) t.getAsJsonArray("devices").remove(new JsonPrimitive(deviceId));
        table.getAsJsonArray("devices").add(deviceId);
        d.addProperty("table", tableId);
        JsonObject out = new JsonObject();
        out.add("device", d);
        out.add("table", table);
        return out;
    }

    // ---- orders ----

    /** The shop's percentage for one charge: the default entries of checkoutOptions.additionalCharges, else checkout_defaults. */
    double percent(String charges, String defaultsKey) {
        JsonArray list = field(shop, "checkoutOptions.additionalCharges." + charges) instanceof JsonArray a ? a : new JsonArray();
        double sum = 0;
        boolean any = false;
        for (JsonElement e : list) if (e.getAsJsonObject().has("default") && e.getAsJsonObject().get("default").getAsBoolean()) { sum += num(e.getAsJsonObject(), "value", 0); any = true; }
        return any ? sum : num(shop.getAsJsonObject("checkout_defaults"), defaultsKey, 0);
    }

    JsonObject percentages() {
        JsonObject p = new JsonObject();
        p.addProperty("discount", percent("discounts", "discount"));
        p.addProperty("service_charges", percent("serviceCharges", "service_charges"));
        p.addProperty("tax", percent("taxes", "tax"));
        return p;
    }

    /** Totals from the lines' prices, the shop's discount, service charge and tax, the tips and the payments. */
    JsonObject totals(Collection<JsonObject> lines, double tips, double paid) {
        double items = 0;
        for (JsonObject l : lines) if (!l.get("is_deleted").getAsBoolean() && !l.get("is_cancelled").getAsBoolean()) items += num(l, "total_price", 0);
        double discounts = round(items * percent("discounts", "discount") / 100), subTotal = round(items - discounts);
        double service = round(subTotal * percent("serviceCharges", "service_charges") / 100);
        double tax = round((subTotal + service) * percent("taxes", "tax") / 100);
        double total = round(subTotal + service + tax + tips);
        JsonObject t = new JsonObject();
        t.addProperty("items", round(items));
        t.addProperty("discounts", discounts);
        t.addProperty("sub_total", subTotal);
        t.addProperty("service_charges", service);
        t.addProperty("tax", tax);
        t.addProperty("tips", round(tips));
        t.addProperty("delivery_fee", 0);
        t.addProperty("other_charges", 0);
        t.addProperty("total", total);
        t.addProperty("paid", round(paid));
        t.addProperty("due", round(Math.max(0, total - paid)));
        return t;
    }

    /** One order line from an ItemPayload {item, item_price, modifiers:[{modifier, modifier_group, modifier_price, quantity, notes}], notes, quantity}. */
    JsonObject line(JsonObject p, String orderId) {
        JsonObject entity = entity(str(p, "item"));
        if (entity == null || !"item".equals(str(entity, "type"))) throw new ApiError(400, 37000, "Unknown menu item " + str(p, "item"));
        JsonObject price = null;
        String priceId = str(p, "item_price") != null ? str(p, "item_price") : str(p, "itemPrice");
        for (JsonElement e : entity.getAsJsonArray("prices")) if (price == null || str(e.getAsJsonObject(), "_id").equals(priceId)) price = e.getAsJsonObject();
        if (price == null) throw new ApiError(400, 37000, "The item " + str(entity, "_id") + " has no price");
        int quantity = (int) num(p, "quantity", 1);
        if (quantity < 1) throw new ApiError(400, 37005, "The quantity must be at least 1");
        String ts = now();
        JsonObject l = new JsonObject();
        l.addProperty("_id", newId("itm"));
        l.addProperty("order", orderId);
        l.addProperty("shop", shopId());
        l.add("item", entity.get("_id"));
        l.add("item_name", entity.get("name"));
        if (entity.has("image")) l.add("item_image", entity.get("image"));
        l.add("item_price", price.get("_id"));
        l.add("item_price_definition", price.get("definition"));
        l.add("item_price_value", price.get("value"));
        l.addProperty("quantity", quantity);
        l.addProperty("notes", str(p, "notes") == null ? "" : str(p, "notes"));
        l.addProperty("status", 0);
        l.addProperty("is_cancelled", false);
        l.addProperty("is_deleted", false);
        l.addProperty("created_at", ts);
        l.addProperty("updated_at", ts);
        l.addProperty("__v", 0);
        double unit = num(price, "value", 0), unitCal = num(price, "calories", num(entity, "calories", 0));
        JsonArray mods = new JsonArray();
        if (p.has("modifiers") && p.get("modifiers").isJsonArray()) for (JsonElement me : p.getAsJsonArray("modifiers")) {
            JsonObject mp = me.getAsJsonObject(), group = find("modifierGroups", str(mp, "modifier_group")), mod = null;
            if (group != null) for (JsonElement m : group.getAsJsonArray("modifiers")) if (str(m.getAsJsonObject(), "_id").equals(str(mp, "modifier"))) mod = m.getAsJsonObject();
            if (mod == null) throw new ApiError(400, 37002, "Unknown modifier " + str(mp, "modifier"));
            JsonObject mprice = null;
            if (mod.has("prices")) for (JsonElement e : mod.getAsJsonArray("prices")) if (str(e.getAsJsonObject(), "_id").equals(str(mp, "modifier_price"))) mprice = e.getAsJsonObject();
            double mUnit = mprice != null ? num(mprice, "value", 0) : num(mod, "price_per_unit", 0);
            double mCal = mprice != null ? num(mprice, "calories", num(mod, "calories", 0)) : num(mod, "calories", 0);
            int mq = (int) num(mp, "quantity", 1);
            JsonObject m = new JsonObject();
            m.addProperty("_id", newId("mod"));
            m.add("modifier", mod.get("_id"));
            m.add("modifier_name", mod.get("name"));
            m.add("modifier_group", group.get("_id"));
            m.add("modifier_group_name", group.get("name"));
            if (mprice != null) m.add("modifier_price", mprice.get("_id"));
            m.addProperty("modifier_price_value", mUnit);
            m.addProperty("quantity", mq);
            m.addProperty("notes", str(mp, "notes") == null ? "" : str(mp, "notes"));
            m.addProperty("unit_price", mUnit);
            m.addProperty("total_price", round(mUnit * mq));
            m.addProperty("unit_calories", mCal);
            m.addProperty("total_calories", mCal * mq);
            mods.add(m);
            unit += mUnit * mq;
            unitCal += mCal * mq;
        }
        l.add("modifiers", mods);
        l.addProperty("unit_price", round(unit));
        l.addProperty("total_price", round(unit * quantity));
        l.addProperty("unit_calories", unitCal);
        l.addProperty("total_calories", unitCal * quantity);
        return l;
    }

    List<JsonObject> lines(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : order.getAsJsonArray("items")) out.add(orderItems.get(id.getAsString()));
        return out;
    }

    double paid(JsonObject order) {
        double paid = 0;
        for (JsonElement id : order.getAsJsonArray("payments")) { JsonObject p = payments.get(id.getAsString()); if ("success".equals(str(p, "status"))) paid += num(p, "amount", 0); }
        return paid;
    }

    void recalc(JsonObject order) {
        order.add("totals", totals(lines(order), num(order, "tips", 0), paid(order)));
        order.addProperty("updated_at", now());
    }

    JsonObject order(String id) {
        JsonObject o = id == null ? null : orders.get(id);
        if (o == null || o.get("is_deleted").getAsBoolean()) throw new ApiError(404, 37100, "No order with id " + id);
        return o;
    }

    JsonObject openOrder(String id) {
        JsonObject o = order(id);
        if (!o.get("is_open").getAsBoolean() || o.get("is_cancelled").getAsBoolean()) throw new ApiError(400, 37101, "The order " + id + " is closed");
        return o;
    }

    /** A new open order from CreateOrderPayload, Order2 or PaymentOrder. */
    synchronized JsonObject createOrder(JsonObject body) {
        String id = newId("ord"), ts = now();
        if (str(body, "table") != null && find("tables", str(body, "table")) == null) throw new ApiError(400, 37001, "No table with id " + str(body, "table"));
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("shop", shopId());
        o.addProperty("currency", str(shop.getAsJsonObject("currency"), "code"));
        for (String k : List.of("source", "type", "table", "name", "notes", "requested_payment_method", "employee", "guest_count"))
            if (body.has(k) && !body.get(k).isJsonNull()) o.add(k, body.get(k));
        setIfAbsent(o, "source", "tablet");
        setIfAbsent(o, "type", "dinein");
        setIfAbsent(o, "guest_count", 1);
        dailyId++;
        o.addProperty("daily_id", dailyId);
        o.addProperty("readable_id", 1000 + dailyId);
        o.addProperty("display_id", dailyId);
        o.addProperty("status", 0);
        o.addProperty("is_open", true);
        o.addProperty("is_deleted", false);
        o.addProperty("is_cancelled", false);
        o.addProperty("tips", num(body, "tips", 0));
        o.addProperty("created_at", ts);
        o.addProperty("__v", 0);
        o.add("items", new JsonArray());
        o.add("payments", new JsonArray());
        List<JsonObject> ls = new ArrayList<>();
        if (body.has("items")) for (JsonElement e : body.getAsJsonArray("items")) ls.add(line(e.getAsJsonObject(), id));
        for (JsonObject l : ls) { orderItems.put(str(l, "_id"), l); o.getAsJsonArray("items").add(str(l, "_id")); }
        recalc(o);
        orders.put(id, o);
        return o;
    }

    /** Appends lines to an open order (AddItemPayload {order, shop, notes?, items}). */
    synchronized JsonObject addItems(JsonObject body) {
        JsonObject o = openOrder(str(body, "order"));
        List<JsonObject> ls = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("items")) ls.add(line(e.getAsJsonObject(), str(o, "_id")));
        for (JsonObject l : ls) { orderItems.put(str(l, "_id"), l); o.getAsJsonArray("items").add(str(l, "_id")); }
        if (str(body, "notes") != null && !str(body, "notes").isEmpty()) o.addProperty("notes", str(body, "notes"));
        recalc(o);
        return o;
    }

    /** A quote: the totals of a new order or of an order with more lines, nothing stored. */
    synchronized JsonObject calculate(JsonObject body) {
        List<JsonObject> ls = new ArrayList<>();
        double tips = num(body, "tips", 0), paid = 0;
        if (str(body, "order") != null) { JsonObject o = order(str(body, "order")); ls.addAll(lines(o)); tips += num(o, "tips", 0); paid = paid(o); }
        if (body.has("items")) for (JsonElement e : body.getAsJsonArray("items")) ls.add(line(e.getAsJsonObject(), null));
        JsonObject out = new JsonObject();
        out.add("percentages", percentages());
        out.add("totals", totals(ls, tips, paid));
        return out;
    }

    synchronized JsonObject update(JsonObject body) {
        JsonObject o = order(str(body, "_id") != null ? str(body, "_id") : str(body, "id"));
        if (str(body, "table") != null && find("tables", str(body, "table")) == null) throw new ApiError(400, 37001, "No table with id " + str(body, "table"));
        for (String k : List.of("employee", "table", "guest_count", "requested_payment_method", "name", "notes"))
            if (body.has(k)) o.add(k, body.get(k));
        recalc(o);
        return o;
    }

    JsonObject orderItem(String id) {
        JsonObject l = id == null ? null : orderItems.get(id);
        if (l == null || l.get("is_deleted").getAsBoolean()) throw new ApiError(404, 37200, "No order item with id " + id);
        return l;
    }

    synchronized JsonObject itemUpdate(JsonObject body) {
        JsonObject l = orderItem(str(body, "order_item")), o = openOrder(str(l, "order"));
        int q = (int) num(body, "quantity", num(l, "quantity", 1));
        if (q < 1) return itemDelete(body);
        l.addProperty("quantity", q);
        l.addProperty("total_price", round(num(l, "unit_price", 0) * q));
        l.addProperty("total_calories", num(l, "unit_calories", 0) * q);
        l.addProperty("updated_at", now());
        recalc(o);
        return l;
    }

    synchronized JsonObject itemDelete(JsonObject body) {
        JsonObject l = orderItem(str(body, "order_item")), o = openOrder(str(l, "order"));
        l.addProperty("is_deleted", true);
        l.addProperty("updated_at", now());
        o.getAsJsonArray("items").remove(l.get("_id"));
        recalc(o);
        return l;
    }

    synchronized JsonObject setStatus(JsonObject body) {
        JsonObject o = order(str(body, "order"));
        int status = (int) num(body, "status", -1);
        if (status < 0 || status > 3) throw new ApiError(400, 37005, "The status must be 0 to 3");
        o.addProperty("status", status);
        o.addProperty("updated_at", now());
        return o;
    }

    synchronized JsonObject cancel(JsonObject body) {
        JsonObject o = openOrder(str(body, "order"));
        o.addProperty("is_cancelled", true);
        o.addProperty("is_open", false);
        for (String k : List.of("cancellation_note", "cancelled_by")) if (body.has(k)) o.add(k, body.get(k));
        o.addProperty("updated_at", now());
        return o;
    }

    /** Orders newest first, as stored (Order2: table, employee, items and payments as ids). */
    synchronized JsonObject listOrders(JsonObject filter, int offset, int limit) {
        List<JsonObject> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        JsonObject f = filter == null ? new JsonObject() : filter;
        return page(all.stream().filter(o -> matches(o, f)).map(o -> view(o, Set.of())).collect(Collectors.toList()), offset, limit);
    }

    synchronized JsonArray listByTables() {
        JsonArray out = new JsonArray();
        for (JsonObject t : collections.get("tables")) {
            JsonObject row = t.deepCopy();
            JsonArray os = new JsonArray();
            for (JsonObject o : orders.values())
                if (str(t, "_id").equals(str(o, "table")) && o.get("is_open").getAsBoolean() && !o.get("is_cancelled").getAsBoolean() && !o.get("is_deleted").getAsBoolean())
                    os.add(view(o, Set.of()));
            row.add("orders", os);
            out.add(row);
        }
        return out;
    }

    /** A copy of the order with the named references (items, payments, table, employee) populated. */
    synchronized JsonObject view(JsonObject o, Set<String> populate) {
        JsonObject v = o.deepCopy();
        v.remove("tips");
        if (populate.contains("items")) { JsonArray a = new JsonArray(); for (JsonObject l : lines(o)) a.add(l); v.add("items", a); }
        if (populate.contains("payments")) { JsonArray a = new JsonArray(); for (JsonElement id : o.getAsJsonArray("payments")) a.add(payments.get(id.getAsString())); v.add("payments", a); }
        if (populate.contains("table") && str(o, "table") != null) v.add("table", find("tables", str(o, "table")));
        if (populate.contains("employee") && str(o, "employee") != null) v.add("employee", find("employees", str(o, "employee")));
        return v;
    }

    synchronized JsonObject checkout(JsonObject form) {
        JsonObject o = openOrder(str(form, "order"));
        if (form.has("requested_payment_method")) o.add("requested_payment_method", form.get("requested_payment_method"));
        o.addProperty("checkout_requested_at", now());
        o.addProperty("updated_at", now());
        return o;
    }

    // ---- payments ----

    /** A pending payment of an order; completed later by complete(). */
    synchronized JsonObject payment(JsonObject order, double amount, String method, String currency) {
        JsonObject p = new JsonObject();
        String id = newId("pay");
        p.addProperty("_id", id);
        p.add("order", order.get("_id"));
        p.addProperty("shop", shopId());
        p.addProperty("amount", round(amount));
        p.addProperty("method", method);
        p.addProperty("currency", currency != null ? currency : str(order, "currency"));
        p.addProperty("status", "pending");
        p.addProperty("socket", "payment-" + id);
        p.addProperty("created_at", now());
        payments.put(id, p);
        return p;
    }

    /** A payment request: {order:{new order}} creates the order first, {order:{_id}, amount, tips} pays part of an existing one. */
    synchronized JsonObject paymentRequest(String method, JsonObject body) {
        JsonObject ref = body.has("order") && body.get("order").isJsonObject() ? body.getAsJsonObject("order") : new JsonObject();
        JsonObject o;
        double amount, tips = 0;
        if (ref.has("items")) {
            o = createOrder(ref);
            amount = num(o.getAsJsonObject("totals"), "due", 0);
        } else {
            o = openOrder(str(ref, "_id") != null ? str(ref, "_id") : str(ref, "id"));
            tips = num(body, "tips", 0);
            amount = (body.has("amount") && !body.get("amount").isJsonNull() ? num(body, "amount", 0) : num(o.getAsJsonObject("totals"), "due", 0)) + tips;
        }
        if (amount <= 0) throw new ApiError(400, 37202, "Nothing to pay");
        o.addProperty("requested_payment_method", method);
        JsonObject p = payment(o, amount, method, null);
        // the tip goes on the order only when this payment succeeds (complete)
        if (tips > 0) p.addProperty("tips", round(tips));
        return p;
    }

    /** Settles a pending payment; a fully paid order closes. Returns the payment, or null if none is pending under that socket. */
    synchronized JsonObject complete(String socket, boolean success) {
        JsonObject p = payments.values().stream().filter(x -> socket.equals(str(x, "socket")) && "pending".equals(str(x, "status"))).findFirst().orElse(null);
        if (p == null) return null;
        p.addProperty("status", success ? "success" : "failure");
        p.addProperty("updated_at", now());
        if (success) {
            JsonObject o = orders.get(str(p, "order"));
            if (p.has("tips")) o.addProperty("tips", num(o, "tips", 0) + num(p, "tips", 0));
            o.getAsJsonArray("payments").add(p.get("_id"));
            recalc(o);
            if (num(o.getAsJsonObject("totals"), "paid", 0) >= num(o.getAsJsonObject("totals"), "total", 0)) o.addProperty("is_open", false);
        }
        return p;
    }

    // ---- feedback and service ----

    synchronized JsonObject feedback(JsonObject body) {
        JsonObject f = body.deepCopy();
        f.addProperty("_id", newId("fbk"));
        f.addProperty("shop", shopId());
        setIfAbsent(f, "createdAt", now());
        feedbacks.add(f);
        return f;
    }

    synchronized JsonObject serviceRequest(String shopId, JsonObject form, JsonObject device) {
        if (!shopId().equals(shopId)) throw new ApiError(404, 1004, "No venue with id " + shopId);
        JsonObject r = form.deepCopy();
        r.addProperty("_id", newId("srv"));
        r.addProperty("shop", shopId);
        r.add("device", device.get("_id"));
        r.addProperty("createdAt", now());
        serviceRequests.add(r);
        return r;
    }
}
