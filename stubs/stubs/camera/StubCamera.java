// Stand-in for the camera device (not rebuilt, only stood in for): a loopback HTTP server answering the camera's "dalvezo" API.
package stubs.camera;

import static stubs.camera.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in camera. Paths are /dalvezo/&lt;version&gt;/&lt;path&gt;; the version segment is not
 * checked (the app sends ver100 or ver102, and a few request classes put other text there), so
 * routing is by the part after it. JSON replies; 503 while busy; 404 JSON for unknown paths.
 */
public final class StubCamera {
    /** Paths other than the settings paths (StubCameraState.settings): version and allowed methods. */
    private static final Map<String, String[]> ROUTES = new LinkedHashMap<>();

    static {
        for (String line : new String[] {
                "ver100 /devicestatus/battery GET", "ver102 /deviceinformation GET", "ver100 /devicestatus/storage GET",
                "ver100 /devicestatus/temperature GET", "ver102 /devicelog GET", "ver100 /shooting/settings GET",
                "ver102 /functions/firmwareupdate/firmwarefileversion GET", "ver102 /functions/resetall POST",
                "ver102 /shooting/liveview/flip GET", "ver102 /shooting/liveview/flipdetail GET",
                "ver100 /shooting/information/recordable GET", "ver102 /functions/automaticshooting/recordable GET",
                "ver102 /event/cameramessage GET", "ver100 /event/polling GET DELETE",
                "ver102 /functions/firmwareupdate/batterycheck GET", "ver102 /functions/firmwarerevision GET",
                "ver102 /functions/resetwirelesssettings POST", "ver102 /contents GET PUT DELETE",
                "ver102 /contents/selection/shoot GET", "ver102 /contents/selection/faceid GET",
                "ver102 /contents/selection/favorite GET", "ver102 /contents/selection/recommended GET",
                "ver102 /contents/selection/still GET", "ver102 /contents/selection/movie GET",
                "ver102 /functions/faceinformation GET PUT DELETE", "ver102 /functions/faceimage GET",
                "ver102 /functions/faceimageid GET", "ver102 /functions/faceidmerge POST", "ver102 /eventprocedure POST",
                "ver102 /shooting/control/shutterbutton/manual POST", "ver102 /shooting/control/zoom POST",
                "ver100 /functions/cardformat POST", "ver100 /functions/wificonnection POST",
                "ver102 /functions/firmwareupdate POST", "ver102 /functions/firmwareupdate/firmwaredata POST",
                "ver102 /functions/infrastructure/resetsettings POST"}) {
            String[] p = line.split(" ", 3);
            ROUTES.put(p[1], new String[] {p[0], p[2]});
        }
    }

    private record Reply(int status, String type, byte[] body) {}

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private final StubCameraState state = new StubCameraState();
    private int port;
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean busy, dropConnections;

    /**
     * @param port   loopback port to bind; 0 picks a free one (see {@link #port()})
     * @param images image files (JPEG/PNG) or folders of them; each file becomes a content and a live-view frame
     */
    public StubCamera(int port, List<File> images) {
        this.port = port;
        for (File f : images) {
            File[] files = f.isDirectory() ? f.listFiles((d, n) -> n.toLowerCase().matches(".*\\.(jpe?g|png)")) : new File[] {f};
            if (files == null) continue;
            Arrays.sort(files);
            for (File file : files) state.addContent(file);
        }
        state.clearChanges();
    }

    public StubCamera(int port, File... images) {
        this(port, Arrays.asList(images));
    }

    /** Starts listening on 127.0.0.1. After a stop(), start() binds the same port again. */
    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-camera");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Stops the server and drops every open connection. */
    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The bound port (the chosen one when constructed with 0). */
    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The camera's state, for tests to inspect or change (contents, faces, settings, messages). */
    public StubCameraState state() {
        return state;
    }

    /** While busy, every request is answered 503 with a JSON error body. */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** While set, every request's connection is closed without any reply. */
    public void setDropConnections(boolean drop) {
        this.dropConnections = drop;
    }

    public String addContent(File file) {
        return state.addContent(file);
    }

    public void queueCameraMessage(Object... fields) {
        state.queueCameraMessage(fields);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (dropConnections) return; // closing without a reply drops the connection
            byte[] raw = ex.getRequestBody().readAllBytes();
            Reply reply;
            if (busy) {
                reply = error(503, "busy");
            } else {
                try {
                    synchronized (state) {
                        reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), raw);
                    }
                } catch (BadRequest e) {
                    reply = error(400, e.getMessage());
                } catch (RuntimeException e) {
                    reply = error(500, String.valueOf(e));
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(Object o) {
        return json(200, o);
    }

    private static Reply error(int status, String message) {
        return json(status, obj("message", message));
    }

    private static Reply bytes(String type, byte[] b) {
        return new Reply(200, type, b);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new LinkedHashMap<>();
        try {
            Object o = Json.parse(text);
            if (o instanceof Map) return (Map<String, Object>) o;
        } catch (IllegalArgumentException e) {
            throw new BadRequest(e.getMessage());
        }
        throw new BadRequest("body is not a JSON object");
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) throw new BadRequest("missing " + key);
        return String.valueOf(v);
    }

    private static int intParam(Map<String, String> q, String key, int dflt) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key)) : dflt;
        } catch (NumberFormatException e) {
            throw new BadRequest("bad " + key);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, byte[] raw) {
        if (path.equals("/dalvezo") || path.equals("/dalvezo/")) return method.equals("GET") ? ok(apiList()) : error(405, "method");
        if (!path.startsWith("/dalvezo/") || path.indexOf('/', 9) < 0) return error(404, "no such path " + path);
        String rest = path.substring(path.indexOf('/', 9));
        while (rest.length() > 1 && rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);

        if (rest.startsWith("/functions/firmwareupdate/")) {
            Reply firmware = firmwareUpdate(method, rest, raw);
            if (firmware != null) return firmware;
        }
        StubCameraState.Setting setting = state.settings.get(rest);
        if (setting != null) return setting(method, setting, raw);
        if (rest.startsWith("/contents/selection/")) {
            if (!method.equals("GET")) return error(405, "method");
            return selection(rest.substring("/contents/selection/".length()), q);
        }
        if (rest.startsWith("/contents/")) return content(method, rest.substring("/contents/".length()), q, raw);
        String[] route = ROUTES.get(rest);
        if (route == null) return error(404, "no such path " + path);
        if (!Arrays.asList(route[1].split(" ")).contains(method)) return error(405, "method " + method + " not allowed");
        boolean writes = method.equals("PUT") || method.equals("POST");
        Map<String, Object> b = writes && !rest.startsWith("/functions/firmwareupdate") ? body(raw) : new LinkedHashMap<>();

        switch (rest) {
            case "/devicestatus/battery": return ok(state.battery);
            case "/deviceinformation": return ok(state.device);
            case "/devicestatus/storage": return ok(state.storage());
            case "/devicestatus/temperature": return ok(obj("status", state.temperature));
            case "/devicelog": return ok(deviceLog());
            case "/shooting/settings": return ok(shootingSettings());
            case "/functions/firmwareupdate/firmwarefileversion": return ok(obj("version", StubCameraState.FIRMWARE_VERSION));
            case "/functions/firmwareupdate/batterycheck": return ok(obj("result", "ok"));
            case "/functions/firmwarerevision": return ok(obj("firmwarerevision", StubCameraState.FIRMWARE_VERSION, "message", ""));
            case "/functions/firmwareupdate": return json(202, obj());
            case "/functions/firmwareupdate/firmwaredata": return ok(obj());
            case "/shooting/information/recordable": return ok(state.recordable());
            case "/functions/automaticshooting/recordable": return ok(obj("remainingtime", 7200));
            case "/event/cameramessage": return ok(obj("cameramessage", state.allMessages.isEmpty() ? List.of() : List.of(state.allMessages)));
            case "/event/polling":
                if (method.equals("DELETE")) {
                    state.clearChanges();
                    return ok(obj());
                }
                return ok(state.takeChanges());
            case "/functions/resetall":
                state.resetSettings();
                return ok(obj());
            case "/functions/resetwirelesssettings":
                state.reset("/functions/wifisetting");
                state.reset("/functions/infrastructure/settings");
                return json(202, obj());
            case "/functions/infrastructure/resetsettings":
                state.reset("/functions/infrastructure/settings");
                return ok(obj());
            case "/shooting/liveview/flip": {
                byte[] frame = state.nextFrame();
                return frame == null ? error(503, "no live view image") : bytes(StubCameraState.mimeOf(frame), frame);
            }
            case "/shooting/liveview/flipdetail": {
                byte[] detail = state.nextFrameDetail();
                return detail == null ? error(503, "no live view image") : bytes("application/octet-stream", detail);
            }
            case "/functions/faceinformation": return faces(method, q, b);
            case "/functions/faceimageid": {
                StubCameraState.Face f = state.faces.get(q.get("faceid"));
                return f == null ? error(404, "no such face") : ok(obj("faceimageid", List.of(f.imageId)));
            }
            case "/functions/faceimage": {
                int id = intParam(q, "faceimageid", -1);
                for (StubCameraState.Face f : state.faces.values()) {
                    if (f.imageId == id) return bytes(StubCameraState.mimeOf(f.image), f.image);
                }
                return error(404, "no such face image");
            }
            case "/functions/faceidmerge": {
                Object ids = b.get("faceid");
                if (!(ids instanceof List) || ((List<?>) ids).size() != 2) throw new BadRequest("faceid must list two ids");
                List<?> l = (List<?>) ids;
                return state.mergeFaces(String.valueOf(l.get(0)), String.valueOf(l.get(1))) ? ok(obj()) : error(400, "cannot merge");
            }
            case "/eventprocedure":
                str(b, "command");
                return json(202, obj());
            case "/shooting/control/shutterbutton/manual":
                if (str(b, "action").equals("full_press") && state.shoot() == null) return error(503, "no image to shoot");
                return ok(obj());
            case "/shooting/control/zoom": {
                String action = str(b, "action");
                int step = Map.of("zoom_in", 10, "zoom_out", -10, "high_speed_zoom_in", 25, "high_speed_zoom_out", -25, "stop", 0)
                        .getOrDefault(action, Integer.MIN_VALUE);
                if (step == Integer.MIN_VALUE) throw new BadRequest("bad zoom action " + action);
                state.zoom = Math.max(0, Math.min(100, state.zoom + step));
                return json(202, obj());
            }
            case "/functions/cardformat":
                str(b, "name");
                state.format();
                state.changed.put("cardformat", obj("name", b.get("name")));
                return ok(obj());
            case "/functions/wificonnection":
                state.lastWifiConnectionAction = (String) b.get("action");
                str(b, "action");
                return json(202, obj());
            default: return error(404, "no such path " + path);
        }
    }

    private byte[] firmwareData;
    private int preparationPolls;
    private final List<String> firmwareStates = new ArrayList<>();

    /** The firmware data the app sent (null before any). */
    public byte[] firmwareData() {
        synchronized (state) {
            return firmwareData;
        }
    }

    /** The update states the app moved the camera to, and those it reached by itself, in order. */
    public List<String> firmwareStates() {
        synchronized (state) {
            return new ArrayList<>(firmwareStates);
        }
    }

    /**
     * The firmware update: the data is sent first (503 "Firmware data not found" when empty); PUT state
     * "preparation" needs the data and turns to "ready" at the second GET after it; "updating" is only
     * taken from "ready" and answered 202 (the camera writes the firmware and leaves the network);
     * "loading" (a firmware file the camera holds) is answered 202 likewise. Null: the plain setting
     * handling applies.
     */
    private Reply firmwareUpdate(String method, String rest, byte[] raw) {
        StubCameraState.Setting s = state.settings.get("/functions/firmwareupdate/state");
        String current = String.valueOf(s.value.get("state"));
        if (rest.equals("/functions/firmwareupdate/firmwaredata") && method.equals("POST")) {
            if (raw.length == 0) return error(503, "Firmware data not found");
            firmwareData = raw;
            return ok(obj());
        }
        if (!rest.equals("/functions/firmwareupdate/state")) return null;
        if (method.equals("GET")) {
            if (current.equals("preparation") && ++preparationPolls >= 2) {
                s.value.put("state", "ready");
                firmwareStates.add("ready");
            }
            return null;
        }
        if (!method.equals("PUT")) return null;
        String next = str(body(raw), "state");
        switch (next) {
            case "preparation":
                if (firmwareData == null) return error(503, "Firmware data not found");
                preparationPolls = 0;
                break;
            case "updating":
                if (!current.equals("ready")) return error(400, "not ready");
                break;
            case "loading":
                break;
            default:
                return null;
        }
        s.value.put("state", next);
        firmwareStates.add(next);
        return next.equals("preparation") ? ok(obj("state", next)) : json(202, obj());
    }

    private Reply setting(String method, StubCameraState.Setting r, byte[] raw) {
        if (!Arrays.asList(r.methods.split(" ")).contains(method)) return error(405, "method " + method + " not allowed");
        if (method.equals("GET")) return ok(r.value);
        if (method.equals("DELETE")) {
            if (r.path.endsWith("/camerawork")) { // stop moving: keep the angles, zero the speeds
                for (String axis : List.of("pan", "tilt")) valueOf(r.value, axis).put("speed", 0);
                state.settingChanged(r);
            } else {
                state.reset(r.path);
            }
            return ok(obj());
        }
        Map<String, Object> b = body(raw);
        if (r.ability != null) {
            r.value.put("value", allowedValue(r.ability, str(b, "value")));
        } else {
            if (r.path.endsWith("/recbutton")) {
                String action = str(b, "action");
                if (!action.equals("start") && !action.equals("stop")) throw new BadRequest("bad rec action " + action);
                if (action.equals("stop") && state.recording) state.addMovie();
                state.recording = action.equals("start");
            }
            if (!merge(r.value, b)) throw new BadRequest("no known key in body");
        }
        state.settingChanged(r);
        return ok(r.value);
    }

    /** The value if the ability (a list, or {min,max,step}) allows it; numbers come back as decimal text. */
    private static String allowedValue(Object ability, String v) {
        if (ability instanceof List) {
            if (!((List<?>) ability).contains(v)) throw new BadRequest("value not in ability: " + v);
            return v;
        }
        Map<?, ?> a = (Map<?, ?>) ability;
        try {
            int n = (int) Double.parseDouble(v);
            if (n < (Integer) a.get("min") || n > (Integer) a.get("max")) throw new BadRequest("value out of range: " + v);
            return String.valueOf(n);
        } catch (NumberFormatException e) {
            throw new BadRequest("value is not a number: " + v);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> valueOf(Map<String, Object> m, String axis) {
        return (Map<String, Object>) ((Map<String, Object>) m.get(axis)).get("value");
    }

    /** Copies body keys the target already has into it, recursing into objects; null numbers keep the old value. */
    @SuppressWarnings("unchecked")
    private static boolean merge(Map<String, Object> target, Map<String, Object> src) {
        boolean any = false;
        for (Map.Entry<String, Object> e : src.entrySet()) {
            if (!target.containsKey(e.getKey())) continue;
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                any |= merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else if (!(old instanceof Number && e.getValue() == null)) {
                target.put(e.getKey(), e.getValue());
                any = true;
            }
        }
        return any;
    }

    private Reply selection(String list, Map<String, String> q) {
        List<StubCameraState.Content> all = state.select(list, q);
        if (all == null) return error(404, "no such list " + list);
        String kind = q.get("kind");
        if ("number".equals(kind)) return ok(obj("contentsnumber", all.size()));
        if (kind != null && !kind.equals("listdetail")) throw new BadRequest("bad kind " + kind);
        int index = intParam(q, "index", 1), number = intParam(q, "number", 100);
        if (index < 1 || number < 1) throw new BadRequest("bad index/number");
        List<Object> items = new ArrayList<>();
        for (int i = index - 1; i < all.size() && i < index - 1 + number; i++) {
            StubCameraState.Content c = all.get(i);
            items.add(kind == null ? c.url() : state.listItem(c));
        }
        return ok(obj("url", items));
    }

    private Reply content(String method, String id, Map<String, String> q, byte[] raw) {
        StubCameraState.Content c = state.contents.get(id);
        if (c == null) return error(404, "no such content " + id);
        switch (method) {
            case "GET": {
                String kind = q.getOrDefault("kind", "main");
                switch (kind) {
                    case "main": return bytes(c.mime, c.data);
                    case "thumbnail":
                    case "display": return bytes(StubCameraState.mimeOf(c.thumb), c.thumb);
                    case "info": return ok(state.info(c));
                    default: throw new BadRequest("bad kind " + kind);
                }
            }
            case "PUT": {
                Map<String, Object> b = body(raw);
                if (!"protect".equals(b.get("action"))) throw new BadRequest("action must be protect");
                String v = str(b, "value");
                if (!List.of("enable", "disable", "on", "off").contains(v)) throw new BadRequest("bad protect value " + v);
                state.setProtect(id, v.equals("enable") || v.equals("on"));
                return ok(obj());
            }
            case "DELETE":
                state.removeContent(id);
                return ok(obj());
            default: return error(405, "method " + method + " not allowed");
        }
    }

    @SuppressWarnings("unchecked")
    private Reply faces(String method, Map<String, String> q, Map<String, Object> b) {
        switch (method) {
            case "GET": return ok(obj("faceinformation", state.faceList()));
            case "DELETE": {
                String id = q.get("faceid");
                if (id == null) throw new BadRequest("missing faceid");
                if (state.faces.remove(id) == null) return error(404, "no such face " + id);
                for (StubCameraState.Content c : state.contents.values()) c.faceIds.remove(id);
                state.facesChanged = true;
                return ok(obj());
            }
            default: { // PUT {"faceinformation":[{faceid,name,protect,birthday,priority}]}
                Object list = b.get("faceinformation");
                if (!(list instanceof List)) throw new BadRequest("missing faceinformation");
                for (Object o : (List<Object>) list) {
                    if (!(o instanceof Map)) throw new BadRequest("bad face entry");
                    Map<String, Object> m = (Map<String, Object>) o;
                    String id = str(m, "faceid");
                    StubCameraState.Face f = state.faces.get(id);
                    if (f == null) f = state.addFace(id, null);
                    if (m.containsKey("name")) f.name = (String) m.get("name");
                    if (m.containsKey("protect")) f.protect = (String) m.get("protect");
                    if (m.containsKey("birthday")) f.birthday = (String) m.get("birthday");
                    if (m.containsKey("priority")) f.priority = (String) m.get("priority");
                }
                state.facesChanged = true;
                return ok(obj());
            }
        }
    }

    private Map<String, Object> shootingSettings() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (StubCameraState.Setting s : state.settings.values()) {
            if (s.path.startsWith("/shooting/settings/")) m.put(s.path.substring("/shooting/settings/".length()), s.value);
        }
        return m;
    }

    private Map<String, Object> deviceLog() {
        int stills = state.select("still", Map.of()).size(), movies = state.select("movie", Map.of()).size();
        Map<String, Object> counts = obj("still", 0, "movie", 0);
        return obj("shooting_count", obj(
                "settings", obj("brightness_value", obj("under_-1", 0, "-1to1", 0, "1to3", 0, "3to5", 0, "5to8", 0, "over_8", 0),
                        "iso_speed", obj("100to800", 0, "800to2000", 0, "2000to6400", 0, "6400", 0),
                        "focul_length", obj("3.4", 0, "3.563to6.644", 0, "6.644to10.2", 0, "10.2", 0)),
                "shoot", obj("application", obj("still", stills, "movie", movies), "auto", counts, "button", counts, "voice", counts),
                "still", stills, "movie", movies),
                "voice_commands", obj("hello", 0, "snap_a_picture", 0, "record_a_video", 0, "auto_off", 0, "find_others", 0),
                "hardware_information", obj("total_pan_angle", 0, "total_tilt_angle", 0, "total_zoom_count", 0));
    }

    /** GET /dalvezo: {"ver100":[{"url":..,"get":..,"post":..,"put":..,"delete":..}],"ver102":[..]}. */
    private Map<String, Object> apiList() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> e : ROUTES.entrySet()) api(out, e.getValue()[0], e.getKey(), e.getValue()[1]);
        for (StubCameraState.Setting s : state.settings.values()) api(out, s.version, s.path, s.methods);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void api(Map<String, Object> out, String version, String path, String methods) {
        List<String> m = Arrays.asList(methods.split(" "));
        ((List<Object>) out.computeIfAbsent(version, k -> new ArrayList<>())).add(obj("url", "/dalvezo/" + version + path,
                "get", m.contains("GET"), "post", m.contains("POST"), "put", m.contains("PUT"), "delete", m.contains("DELETE")));
    }

    /** Usage: java stubs.camera.StubCamera [port (default 8080)] [image folder or files...] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<File> images = new ArrayList<>();
        for (int i = 1; i < args.length; i++) images.add(new File(args[i]));
        StubCamera camera = new StubCamera(port, images);
        camera.start();
        Runtime.getRuntime().addShutdownHook(new Thread(camera::stop));
        System.out.println("Stand-in camera on " + camera.baseUrl() + " with " + camera.state().contentIds().size()
                + " contents; Ctrl-C to stop.");
        Thread.currentThread().join();
    }
}
