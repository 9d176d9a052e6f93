package com.solrorix.poultryfarmcollection.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of the company's web service, working for tests and local runs (the real one cannot
 * be had). Plain JDK HTTP server on 127.0.0.1 only, seeded from the class-path resource
 * /seed.json (stubs/server/seed.json); its state lives in memory, one fresh copy per instance.
 * <p>
 * POST /login (form: username, password, app_version) and POST /synchronize (form: user_id,
 * max_date, bills, bill_items, bill_last_date, device_model, app_version; bills and bill_items
 * are JSON arrays as text). The HTTP status is 200 for every answered call; the outcome is the
 * JSON body {"status": ..., "statusMessage": ..., "data": ...}: 200 done, 401 wrong login,
 * 402 user unknown, 410 app version too old, 400 bad request.
 * Dates are "yyyy-MM-dd HH:mm:ss", as the app stores them.
 */
public class ReplacementServer {

    public static final int DEFAULT_PORT = 8765;

    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private volatile String minAppVersion;
    private final String supervisorPassword;
    private final String appAdminPassword;
    private final String appSuperAdminPassword;
    private final String removeJaliPassword;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> farmers = new ArrayList<>();
    private final List<JsonObject> supervisors = new ArrayList<>();
    private final List<JsonObject> traders = new ArrayList<>();
    /** bills by bill id */
    private final Map<String, JsonObject> bills = new LinkedHashMap<>();
    /** bill items by bill id and sl no */
    private final Map<String, JsonObject> billItems = new LinkedHashMap<>();

    private HttpServer httpServer;
    private ExecutorService executor;

    /**
     * Loads the seed from the class-path resource /seed.json.
     */
    public ReplacementServer() {
        JsonObject seed;
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }

        minAppVersion = seed.get("minAppVersion").getAsString();
        supervisorPassword = seed.get("supervisorPassword").getAsString();
        appAdminPassword = seed.get("appAdminPassword").getAsString();
        appSuperAdminPassword = seed.get("appSuperAdminPassword").getAsString();
        removeJaliPassword = seed.get("removeJaliPassword").getAsString();
        addAll(users, seed.getAsJsonArray("users"));
        addAll(farmers, seed.getAsJsonArray("farmers"));
        addAll(supervisors, seed.getAsJsonArray("supervisors"));
        addAll(traders, seed.getAsJsonArray("traders"));
        if (seed.has("bills")) {
            for (JsonElement element : seed.getAsJsonArray("bills")) {
                JsonObject bill = element.getAsJsonObject();
                bills.put(bill.get("billId").getAsString(), bill);
            }
        }
        if (seed.has("billItems")) {
            for (JsonElement element : seed.getAsJsonArray("billItems")) {
                JsonObject item = element.getAsJsonObject();
                billItems.put(itemKey(item.get("billId").getAsString(), item.get("slNo").getAsInt()), item);
            }
        }
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
        }
    }

    /**
     * Listens on 127.0.0.1:port until stop().
     */
    public synchronized void start(int port) throws IOException {
        if (httpServer != null) {
            throw new IllegalStateException("already started");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/login", exchange -> handle(exchange, "/login"));
        server.createContext("/synchronize", exchange -> handle(exchange, "/synchronize"));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        httpServer = server;
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Raises (or lowers) the lowest app version served, as the company does to make older apps
     * update.
     */
    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer();
        server.start(DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Replacement web service listening on http://127.0.0.1:" + DEFAULT_PORT + "/");
    }

    private void handle(HttpExchange exchange, String path) throws IOException {
        try {
            if (!path.equals(exchange.getRequestURI().getPath())) {
                sendHttp(exchange, 404, "Not found");
                return;
            }
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                sendHttp(exchange, 405, "Method not allowed");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            JsonObject answer = "/login".equals(path) ? login(form) : synchronize(form);
            sendJson(exchange, answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendHttp(exchange, 500, "Server error: " + e);
        } finally {
            exchange.close();
        }
    }

    /**
     * Version, then user name and password. 200 gives the user (id as text) with maxBillId, the
     * highest n among the bill ids "<userCode>_<n>" held for that user.
     */
    synchronized JsonObject login(Map<String, String> form) {
        if (isVersionTooOld(form.get("app_version"))) {
            return status(410, "A newer version of the app is required. Please update.");
        }
        String username = form.get("username");
        String password = form.get("password");
        JsonObject user = null;
        for (JsonObject candidate : users) {
            if (candidate.get("username").getAsString().equals(username)) {
                user = candidate;
                break;
            }
        }
        if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
            return status(401, "Invalid username or password");
        }

        int userId = user.get("id").getAsInt();
        int maxBillId = 0;
        for (JsonObject bill : bills.values()) {
            if (intOf(bill, "userId") != userId) {
                continue;
            }
            String billId = bill.get("billId").getAsString();
            try {
                maxBillId = Math.max(maxBillId, Integer.parseInt(billId.substring(billId.lastIndexOf('_') + 1)));
            } catch (NumberFormatException e) {
                // not numbered "<userCode>_<n>": does not count
            }
        }

        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(userId));
        data.addProperty("userCode", user.get("userCode").getAsString());
        data.addProperty("maxBillId", maxBillId);
        data.addProperty("username", user.get("username").getAsString());
        data.addProperty("firstName", user.get("firstName").getAsString());
        data.addProperty("lastName", user.get("lastName").getAsString());
        data.addProperty("phone", user.get("phone").getAsString());
        data.addProperty("email", user.get("email").getAsString());

        JsonObject answer = status(200, "Login successful");
        answer.add("data", data);
        return answer;
    }

    /**
     * Version, then user. Stores the uploaded bills (by bill id) and items (by bill id and sl no)
     * as synchronised rows of this user and answers their keys; returns farmers, supervisors and
     * traders updated after max_date (all when it is empty), this user's bills and items updated
     * after bill_last_date (all when it is empty), and the four passwords.
     */
    synchronized JsonObject synchronize(Map<String, String> form) {
        if (isVersionTooOld(form.get("app_version"))) {
            return status(410, "A newer version of the app is required. Please update.");
        }
        JsonObject user = null;
        try {
            int id = Integer.parseInt(valueOf(form, "user_id").trim());
            for (JsonObject candidate : users) {
                if (candidate.get("id").getAsInt() == id) {
                    user = candidate;
                    break;
                }
            }
        } catch (NumberFormatException e) {
            // no user
        }
        if (user == null) {
            return status(402, "User not found");
        }
        int userId = user.get("id").getAsInt();

        // check the whole request before storing anything
        LocalDateTime maxDate;
        LocalDateTime billLastDate;
        JsonArray uploadedBills;
        JsonArray uploadedItems;
        try {
            maxDate = parseRequestDate(valueOf(form, "max_date"));
            billLastDate = parseRequestDate(valueOf(form, "bill_last_date"));
            uploadedBills = parseArray(valueOf(form, "bills"));
            uploadedItems = parseArray(valueOf(form, "bill_items"));
            for (JsonElement element : uploadedBills) {
                requireText(element.getAsJsonObject(), "billId");
            }
            for (JsonElement element : uploadedItems) {
                requireText(element.getAsJsonObject(), "billId");
                element.getAsJsonObject().get("slNo").getAsInt();
            }
        } catch (RuntimeException e) {
            return status(400, "Bad request: " + e.getMessage());
        }

        JsonArray insertedBills = new JsonArray();
        for (JsonElement element : uploadedBills) {
            JsonObject bill = element.getAsJsonObject().deepCopy();
            bill.remove("billItems");
            bill.remove("id");
            bill.addProperty("userId", userId);
            bill.addProperty("isSynchronized", 1);
            String billId = bill.get("billId").getAsString();
            bills.put(billId, bill);
            insertedBills.add(billId);
        }

        JsonArray insertedBillItems = new JsonArray();
        for (JsonElement element : uploadedItems) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.remove("id");
            item.addProperty("userId", userId);
            item.addProperty("isSynchronized", 1);
            String billId = item.get("billId").getAsString();
            int slNo = item.get("slNo").getAsInt();
            billItems.put(itemKey(billId, slNo), item);

            JsonObject key = new JsonObject();
            key.addProperty("billId", billId);
            key.addProperty("slNo", slNo);
            insertedBillItems.add(key);
        }

        JsonObject data = new JsonObject();
        data.add("farmers", updatedAfter(farmers, maxDate, null));
        data.add("supervisors", updatedAfter(supervisors, maxDate, null));
        data.add("traders", updatedAfter(traders, maxDate, null));
        data.add("bills", updatedAfter(bills.values(), billLastDate, userId));
        data.add("billItems", updatedAfter(billItems.values(), billLastDate, userId));
        data.add("insertedBills", insertedBills);
        data.add("insertedBillItems", insertedBillItems);
        data.addProperty("supervisorPassword", supervisorPassword);
        data.addProperty("appAdminPassword", appAdminPassword);
        data.addProperty("appSuperAdminPassword", appSuperAdminPassword);
        data.addProperty("removeJaliPassword", removeJaliPassword);

        JsonObject answer = status(200, "Data synchronized successfully");
        answer.add("data", data);
        return answer;
    }

    /**
     * Rows whose "updated" is after the given date (every row when it is null), only those of
     * userId when that is given. A row whose date cannot be read is sent.
     */
    private static JsonArray updatedAfter(Iterable<JsonObject> rows, LocalDateTime after, Integer userId) {
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            if (userId != null && intOf(row, "userId") != userId) {
                continue;
            }
            if (after != null) {
                LocalDateTime updated = null;
                if (row.has("updated") && !row.get("updated").isJsonNull()) {
                    updated = parseDate(row.get("updated").getAsString());
                }
                if (updated != null && !updated.isAfter(after)) {
                    continue;
                }
            }
            result.add(row.deepCopy());
        }
        return result;
    }

    /**
     * Empty means "no date" (null); anything else must be an app date.
     */
    private static LocalDateTime parseRequestDate(String text) {
        if (text.trim().isEmpty()) {
            return null;
        }
        LocalDateTime date = parseDate(text);
        if (date == null) {
            throw new IllegalArgumentException("unreadable date '" + text + "'");
        }
        return date;
    }

    private static LocalDateTime parseDate(String text) {
        String trimmed = text.trim();
        try {
            return LocalDateTime.parse(trimmed, DATE_TIME_FORMAT);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(trimmed, DATE_FORMAT).atStartOfDay();
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    private static JsonArray parseArray(String text) {
        if (text.trim().isEmpty()) {
            return new JsonArray();
        }
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonArray()) {
            throw new IllegalArgumentException("not a JSON array: " + text);
        }
        return element.getAsJsonArray();
    }

    private static void requireText(JsonObject row, String key) {
        if (!row.has(key) || row.get(key).isJsonNull() || row.get(key).getAsString().isEmpty()) {
            throw new IllegalArgumentException("a row has no " + key);
        }
    }

    private static int intOf(JsonObject row, String key) {
        try {
            return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String itemKey(String billId, int slNo) {
        return billId + "\u0000" + slNo;
    }

    private static String valueOf(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    /**
     * True when the version is missing or lower than minAppVersion, compared number by number
     * ("1.1.10" is above "1.1.9").
     */
    private boolean isVersionTooOld(String version) {
        if (version == null || version.trim().isEmpty()) {
            return true;
        }
        String[] given = version.trim().split("\\.");
        String[] lowest = minAppVersion.split("\\.");
        try {
            for (int i = 0; i < Math.max(given.length, lowest.length); i++) {
                int a = i < given.length ? Integer.parseInt(given[i]) : 0;
                int b = i < lowest.length ? Integer.parseInt(lowest[i]) : 0;
                if (a != b) {
                    return a < b;
                }
            }
        } catch (NumberFormatException e) {
            return true;
        }
        return false;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("statusMessage", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendHttp(HttpExchange exchange, int code, String message) throws IOException {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
