// A small stand-in for the app's backend, which can't be had here. It answers the app's
// form POSTs on http://127.0.0.1:18480 from what it is sent and the files in its data folder.
// It sells nothing: devices get a 7-day trial, and only a test's own setPlan call sets a paid plan.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubBackend {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18480;
    public static final int TRIAL_DAYS = 7;
    private static final String JSON = "application/json; charset=utf-8";

    private final Path dataDir;
    private final Clock clock;

    // deviceId -> device_type ("" when it never sent one)
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    private final Map<String, Instant> firstSeen = new ConcurrentHashMap<>();
    // lowest trial days left ever answered per device, so nothing can give days back
    private final Map<String, Integer> trialLeft = new ConcurrentHashMap<>();
    private final Map<String, String> plans = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> sessionActions = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private HttpServer server;
    private ExecutorService executor;

    public StubBackend(Path dataDir, Clock clock) {
        this.dataDir = dataDir;
        this.clock = clock;
    }

    public StubBackend() {
        this(Path.of("stubs", "backend", "data"), Clock.systemUTC());
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        HttpServer s = HttpServer.create();
        s.bind(new InetSocketAddress(HOST, PORT), 0);
        executor = Executors.newCachedThreadPool();
        s.setExecutor(executor);
        s.createContext("/", this::handle);
        s.start();
        server = s;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Test-only: gives a device a paid plan ("basico" or "premium"). There is no HTTP way to do this. */
    public void setPlan(String deviceId, String plan) {
        if (!"basico".equals(plan) && !"premium".equals(plan)) {
            throw new IllegalArgumentException("plan must be basico or premium: " + plan);
        }
        plans.put(deviceId, plan);
    }

    /** deviceId -> device_type ("" if none was sent), for every device registered so far. */
    public Map<String, String> registrations() {
        return Collections.unmodifiableMap(registrations);
    }

    /** Form maps sent to /api/reportar.php, in order. */
    public List<Map<String, String>> reports() {
        return Collections.unmodifiableList(reports);
    }

    /** Form maps sent to /api/canal_session.php, in order. */
    public List<Map<String, String>> sessionActions() {
        return Collections.unmodifiableList(sessionActions);
    }

    /** Paths of all requests taken, in order. */
    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    private record Reply(int code, String type, byte[] body) {
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        StringBuilder line = new StringBuilder(path);
        Reply reply;
        try {
            reply = route(ex.getRequestMethod(), path, ex, line);
        } catch (Exception e) {
            line.append(" -> 500 ").append(e);
            reply = error(500, String.valueOf(e));
        }
        // Logged before the answer goes out, so a caller that got its answer also sees the log.
        synchronized (requests) {
            requests.add(path);
            System.out.println("[backend] " + line);
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        }
    }

    private Reply route(String method, String path, HttpExchange ex, StringBuilder line) throws IOException {
        boolean post = "POST".equals(method);
        Map<String, String> form = post ? parseForm(ex) : Map.of();
        String id = form.getOrDefault("device_id", "");
        String type = form.getOrDefault("device_type", "");
        switch (path) {
            case "/api/registrar_titular.php":
            case "/api/registrar.php": {
                if (!post || id.isEmpty()) {
                    return refuse(post, line);
                }
                boolean isNew = register(id, type);
                JsonObject o = ok();
                o.addProperty("nuevo", isNew);
                line.append(" device_id=").append(id).append(" device_type=").append(type)
                        .append(" -> ").append(isNew ? "new" : "known");
                return json(200, o);
            }
            case "/api/estado_dispositivo.php": {
                if (!post || id.isEmpty()) {
                    return refuse(post, line);
                }
                JsonObject o = status(id);
                line.append(" device_id=").append(id).append(" -> ").append(o.get("plan").getAsString())
                        .append(" ").append(o.get("dias_restantes").getAsInt());
                return json(200, o);
            }
            case "/api/canales.php": {
                if (!post) {
                    return refuse(post, line);
                }
                byte[] body = Files.readAllBytes(dataDir.resolve("channels.json"));
                int count = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray().size();
                line.append(" device_id=").append(id).append(" device_type=").append(type)
                        .append(" -> ").append(count).append(" channels");
                return new Reply(200, JSON, body);
            }
            case "/api/reportar.php": {
                if (!post) {
                    return refuse(post, line);
                }
                reports.add(Collections.unmodifiableMap(form));
                line.append(" id=").append(form.getOrDefault("id", "")).append(" nombre=")
                        .append(form.getOrDefault("nombre", "")).append(" device_id=").append(id);
                return json(200, ok());
            }
            case "/api/canal_session.php": {
                if (!post) {
                    return refuse(post, line);
                }
                sessionActions.add(Collections.unmodifiableMap(form));
                line.append(" ").append(form.getOrDefault("accion", "")).append(" canal_id=")
                        .append(form.getOrDefault("canal_id", "")).append(" device_id=").append(id);
                return json(200, ok());
            }
            case "/api/version.php": {
                if (!"GET".equals(method)) {
                    line.append(" -> 405");
                    return error(405, "method not allowed");
                }
                JsonObject s = settings();
                JsonObject o = new JsonObject();
                o.addProperty("version", s.get("version").getAsString());
                o.addProperty("mensaje", s.get("mensaje_version").getAsString());
                line.append(" -> ").append(o.get("version").getAsString());
                return json(200, o);
            }
            default: {
                String name = path.startsWith("/logos/") ? path.substring("/logos/".length()) : "";
                boolean safe = !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
                Path file = dataDir.resolve("logos").resolve(safe ? name : "-");
                if ("GET".equals(method) && safe && Files.isRegularFile(file)) {
                    line.append(" -> 200");
                    return new Reply(200, "image/png", Files.readAllBytes(file));
                }
                line.append(" -> 404");
                return error(404, "not found");
            }
        }
    }

    /** Registers a device if it is new (its trial starts now); returns true if it was new. */
    private boolean register(String deviceId, String deviceType) {
        boolean isNew = firstSeen.putIfAbsent(deviceId, clock.instant()) == null;
        registrations.merge(deviceId, deviceType, (old, now) -> now.isEmpty() ? old : now);
        return isNew;
    }

    private JsonObject status(String deviceId) throws IOException {
        register(deviceId, "");
        JsonObject s = settings();
        JsonObject o = new JsonObject();
        String plan = plans.get(deviceId);
        if (plan != null) {
            o.addProperty("plan", plan);
            o.addProperty("dias_restantes", s.has("dias_pagados") ? s.get("dias_pagados").getAsInt() : 30);
            o.addProperty("puede_ver_todo", plan.equals("premium"));
            o.addProperty("mostrar_recordatorio", false);
            o.addProperty("mensaje", "");
        } else {
            long used = Duration.between(firstSeen.get(deviceId), clock.instant()).toDays();
            int computed = (int) Math.max(0, Math.min(TRIAL_DAYS, TRIAL_DAYS - Math.max(0, used)));
            int left = trialLeft.merge(deviceId, computed, Math::min);
            if (left > 0) {
                o.addProperty("plan", "trial");
                o.addProperty("dias_restantes", left);
                o.addProperty("puede_ver_todo", true);
                o.addProperty("mostrar_recordatorio", false);
                o.addProperty("mensaje", s.get("mensaje_prueba").getAsString().replace("{dias}", String.valueOf(left)));
            } else {
                o.addProperty("plan", "expired");
                o.addProperty("dias_restantes", 0);
                o.addProperty("puede_ver_todo", false);
                o.addProperty("mostrar_recordatorio", true);
                o.addProperty("mensaje", s.get("mensaje_recordatorio").getAsString());
            }
        }
        o.addProperty("contacto_pago", s.get("contacto_pago").getAsString());
        o.addProperty("precio", s.get("precio").getAsString());
        return o;
    }

    private JsonObject settings() throws IOException {
        String text = Files.readString(dataDir.resolve("settings.json"), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static Reply refuse(boolean post, StringBuilder line) {
        if (!post) {
            line.append(" -> 405");
            return error(405, "method not allowed");
        }
        line.append(" -> 400");
        return error(400, "device_id required");
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return o;
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", false);
        o.addProperty("error", message);
        return json(code, o);
    }

    private static Reply json(int code, JsonElement json) {
        return new Reply(code, JSON, json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
