// Stand-in for the camera device (not rebuilt, only stood in for): the in-memory state of the stub camera.
package stubs.camera;

import static stubs.camera.Json.obj;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Settings, device data, contents, faces and the change set reported by event polling. Every
 * public method is synchronized on this object; the server also holds this lock while it answers.
 */
public final class StubCameraState {
    /** Content urls are this prefix plus the content id, e.g. /dalvezo/ver102/contents/sd/100/a.jpg. */
    public static final String CONTENTS_URL = "/dalvezo/ver102/contents/";
    public static final String FIRMWARE_VERSION = "1.4.2";

    /**
     * A settings path. GET answers {@link #value}. With an ability (value-settings) the shape is
     * {"value":..,"ability":..} and a PUT {"value":..} must name an allowed value; without one, a
     * write (PUT or POST) merges the keys the object already has (camerawork, range, datetime, ...).
     */
    static final class Setting {
        final String version, path, pollKey, methods;
        final Object ability;
        final Map<String, Object> initial;
        Map<String, Object> value;

        Setting(String version, String path, String pollKey, String methods, Object ability, Map<String, Object> initial) {
            this.version = version; this.path = path; this.pollKey = pollKey; this.methods = methods; this.ability = ability;
            this.initial = initial;
            this.value = copyMap(initial);
        }
    }

    /** One photo or movie on the stand-in card. */
    public static final class Content {
        public final String id;
        public final boolean movie;
        public final long modified;
        public String shoot;
        public boolean protect, recommended;
        public final Set<String> faceIds = new LinkedHashSet<>();
        final byte[] data, thumb;
        final String mime;
        final int width, height;

        Content(String id, byte[] data, byte[] thumb, boolean movie, String shoot, long modified) {
            this.id = id; this.data = data; this.thumb = thumb; this.movie = movie; this.shoot = shoot; this.modified = modified;
            int[] size = imageSize(thumb);
            this.width = size[0]; this.height = size[1];
            this.mime = movie ? "video/mp4" : mimeOf(data);
        }

        public String url() {
            return CONTENTS_URL + id;
        }
    }

    /** A registered person. */
    public static final class Face {
        public final String faceid;
        public String name, protect = "enable", birthday, priority = "disable";
        public final int imageId;
        byte[] image;

        Face(String faceid, String name, int imageId, byte[] image) {
            this.faceid = faceid; this.name = name; this.imageId = imageId; this.image = image;
        }

        Map<String, Object> toMap() {
            return obj("faceid", faceid, "name", name, "protect", protect, "birthday", birthday, "priority", priority);
        }
    }

    final Map<String, Setting> settings = new LinkedHashMap<>();
    final Map<String, Content> contents = new LinkedHashMap<>();
    final Map<String, Face> faces = new LinkedHashMap<>();
    final List<byte[]> frames = new ArrayList<>();
    final Map<String, Object> device = obj("productname", app.settings.PrefsHolder.LocaleRegion.WW.displayName, "usbproductid", "12345",
            "firmwareversion", FIRMWARE_VERSION, "manufacturer", "Stand-in", "guid", "00000000-0000-0000-0000-000000000001",
            "serialnumber", "STUB000001", "macaddress", "02:00:00:00:00:01");
    final Map<String, Object> battery = obj("name", "battery", "kind", "internal", "level", "full", "quality", "good");
    String temperature = "normal";
    boolean recording;
    boolean cardFull;
    int zoom, frameIndex, counter = 1, nextImageId = 1;

    // change set reported by the next GET polling
    final Map<String, Object> changed = new LinkedHashMap<>();
    final Set<String> added = new LinkedHashSet<>(), deleted = new LinkedHashSet<>(), updated = new LinkedHashSet<>();
    boolean facesChanged;
    final List<Object> newMessages = new ArrayList<>(), allMessages = new ArrayList<>();

    public StubCameraState() {
        List<String> onOff = List.of("enable", "disable");
        value("ver100", "/shooting/settings/stillimageaspectratio", "stillimageaspectratio", "4:3", List.of("4:3", "16:9"));
        value("ver100", "/shooting/settings/exposure", "exposure", "+0.0", List.of("-2.0", "-1_2/3", "-1_1/3", "-1.0",
                "-0_2/3", "-0_1/3", "+0.0", "+0_1/3", "+0_2/3", "+1.0", "+1_1/3", "+1_2/3", "+2.0"));
        value("ver100", "/shooting/settings/moviequality", "moviequality", "fhd_2997_ipb_standard", List.of("fhd_5994_ipb_standard",
                "fhd_2997_ipb_standard", "fhd_2997_ipb_light", "fhd_2398_ipb_standard", "fhd_2398_ipb_light"));
        value("ver102", "/shooting/settings/shootingmode", "shootingmode", "normal", List.of("normal", "indoor"));
        String auto = "/functions/automaticshooting/";
        value("ver102", auto + "mode", "autoshooting_mode", "normal", List.of("normal", "indoor"));
        value("ver102", auto + "tracking", "autoshooting_tracking", "normal", List.of("normal", "moving_subject"));
        value("ver102", auto + "subject", "autoshooting_subject", "everyone", List.of("everyone", "registered_person"));
        value("ver102", auto + "stillpercentage", "autoshooting_stillpercentage", "50", obj("min", 0, "max", 100, "step", 25));
        value("ver102", auto + "frequency", "autoshooting_frequency", "middle", List.of("high", "middle", "low", "off"));
        value("ver102", auto + "zoom", "autoshooting_zoom", "opticalanddigital", List.of("off", "optical", "opticalanddigital"));
        value("ver102", auto + "shuttersound", "shuttersound", "enable", onOff);
        value("ver102", "/functions/hotword", "hotword", "enable", onOff);
        value("ver100", "/functions/beep", "beep", "enable", onOff);
        value("ver102", "/functions/autoimagedeletion", "autoimagedeletion", "disable", onOff);
        value("ver102", "/functions/language", "language", "english", List.of("english", "english_eu", "german", "german_eu",
                "spanish", "spanish_eu", "french", "french_eu", "italian", "italian_eu", "russian_eu", "japanese", "korean", "chinese"));
        value("ver102", "/customfunctions/customizebuttons/wirelesscommunicationbutton", "wirelesscommunicationbutton",
                "communication_none", List.of("communication_none", "shutter_rec"));

        Map<String, Object> angle = obj("min", -170000, "max", 170000, "step", 1);
        Map<String, Object> tiltAngle = obj("min", -90000, "max", 90000, "step", 1);
        Map<String, Object> speed = obj("min", 0, "max", 60000, "step", 1);
        define("ver102", "/shooting/control/camerawork", "camerawork", "GET POST DELETE", obj(
                "pan", obj("value", obj("angle", 0, "speed", 0), "ability", obj("angle", angle, "speed", speed)),
                "tilt", obj("value", obj("angle", 0, "speed", 0), "ability", obj("angle", tiltAngle, "speed", speed))));
        define("ver102", auto + "range", "autoshooting_range", "GET PUT", obj(
                "pan", obj("value", obj("lower", -170000, "upper", 170000), "ability", obj("lower", angle, "upper", angle)),
                "tilt", obj("value", obj("lower", -90000, "upper", 90000), "ability", obj("lower", tiltAngle, "upper", tiltAngle))));
        define("ver102", auto + "pause", "autoshooting_pause", "GET POST", obj("shooting", "off", "tracking", "off"));
        define("ver100", "/shooting/control/recbutton", "recbutton", "GET POST", obj("action", "stop"));
        define("ver100", "/functions/datetime", "datetime", "GET PUT", obj("datetime", rfc1123(System.currentTimeMillis()), "dst", false));
        define("ver100", "/functions/registeredname/nickname", "nickname", "GET PUT DELETE", obj("nickname", "PICK"));
        define("ver102", "/functions/wifisetting", "wifisetting", "GET PUT",
                obj("uuid", "", "ssid", "STUB-CAMERA", "channel", "6", "password", "stubpass"));
        define("ver102", "/functions/infrastructure/settings", "infrastructure", "GET PUT",
                obj("ssid", "", "password", null, "userid", "", "userpassword", null));
        define("ver102", "/functions/cameramode", "cameramode", "GET POST", obj("mode", "shooting"));
        define("ver102", "/functions/firmwareupdate/state", "firmwareupdate_state", "GET PUT", obj("state", "idle"));
        define("ver102", "/functions/gpsviamobile", null, "POST", obj("gpsstatus", false));
        define("ver102", "/shooting/liveview", null, "POST", obj("liveviewsize", "medium"));
        define("ver102", "/shooting/liveview/touchposition", null, "PUT DELETE", obj("positionx", null, "positiony", null));
    }

    private void value(String version, String path, String pollKey, String initial, Object ability) {
        settings.put(path, new Setting(version, path, pollKey, "GET PUT", ability, obj("value", initial, "ability", ability)));
    }

    private void define(String version, String path, String pollKey, String methods, Map<String, Object> initial) {
        settings.put(path, new Setting(version, path, pollKey, methods, null, initial));
    }

    /** Puts every setting but the clock back to its initial value (resetall); contents and faces stay. */
    public synchronized void resetSettings() {
        for (Setting s : settings.values()) if (!s.path.equals("/functions/datetime")) reset(s.path);
    }

    /** Puts one setting back to its initial value; reported by polling only if that changes it. */
    synchronized void reset(String path) {
        Setting s = settings.get(path);
        if (s.value.equals(s.initial)) return;
        s.value = copyMap(s.initial);
        settingChanged(s);
    }

    synchronized void settingChanged(Setting s) {
        if (s.pollKey != null) changed.put(s.pollKey, copyMap(s.value));
    }

    /** The action of the last wificonnection request ("disconnect" ...), or null. */
    public volatile String lastWifiConnectionAction;

    /** Sets one key of a settings path's reply object, as a change made on the camera itself would. */
    public synchronized void putSetting(String path, String key, Object value) {
        Setting s = settings.get(path);
        s.value.put(key, value);
        settingChanged(s);
    }

    /** Current reply object of a settings path such as "/shooting/settings/exposure" (a copy), or null. */
    public synchronized Map<String, Object> setting(String path) {
        Setting s = settings.get(path);
        return s == null ? null : copyMap(s.value);
    }

    // ---- contents ----

    /** Adds one image file as a content "sd/100/<name>" shot automatically; returns its id. */
    public synchronized String addContent(File file) {
        return addContent(file, "auto");
    }

    /** Adds one image file as a content with the given shoot kind (e.g. "manual", "auto"); returns its id. */
    public synchronized String addContent(File file, String shoot) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (frames.isEmpty() || !containsFrame(bytes)) frames.add(bytes);
            return addContent(uniqueId(file.getName()), bytes, bytes, false, shoot, file.lastModified());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private boolean containsFrame(byte[] bytes) {
        for (byte[] f : frames) if (Arrays.equals(f, bytes)) return true;
        return false;
    }

    synchronized String addContent(String id, byte[] data, byte[] thumb, boolean movie, String shoot, long modified) {
        contents.put(id, new Content(id, data, thumb, movie, shoot, modified));
        contentsChanged(added, id);
        return id;
    }

    /** Removes a content; returns false when there is no such id. */
    public synchronized boolean removeContent(String id) {
        if (contents.remove(id) == null) return false;
        added.remove(CONTENTS_URL + id);
        contentsChanged(deleted, id);
        return true;
    }

    /** Marks a content recommended or not (reported as updated). */
    public synchronized void setRecommended(String id, boolean recommended) {
        Content c = require(id);
        c.recommended = recommended;
        contentsChanged(updated, id);
    }

    /** Sets a content's favourite (protect) flag; reported as updated. */
    public synchronized void setProtect(String id, boolean protect) {
        require(id).protect = protect;
        contentsChanged(updated, id);
    }

    /** Records that a registered face appears in a content (for the faceid selection list). */
    public synchronized void tagFace(String contentId, String faceId) {
        require(contentId).faceIds.add(faceId);
    }

    public synchronized List<String> contentIds() {
        return new ArrayList<>(contents.keySet());
    }

    private Content require(String id) {
        Content c = contents.get(id);
        if (c == null) throw new IllegalArgumentException("no content " + id);
        return c;
    }

    private void contentsChanged(Set<String> kind, String id) {
        kind.add(CONTENTS_URL + id);
        changed.put("storage", storage());
        changed.put("recordable", recordable());
    }

    private String uniqueId(String name) {
        String id = "sd/100/" + name;
        for (int n = 2; contents.containsKey(id); n++) {
            int dot = name.lastIndexOf('.');
            id = "sd/100/" + (dot < 0 ? name + "_" + n : name.substring(0, dot) + "_" + n + name.substring(dot));
        }
        return id;
    }

    /** Shutter: a copy of the first given image becomes a new manual content. Returns its id, or null with no images. */
    synchronized String shoot() {
        if (frames.isEmpty()) return null;
        byte[] img = frames.get(0);
        String ext = mimeOf(img).equals("image/png") ? ".PNG" : ".JPG";
        return addContent(uniqueId(String.format("IMG_%04d%s", counter++, ext)), img, img, false, "manual", System.currentTimeMillis());
    }

    /** Rec stop: a small MP4 (thumbnail = first image) becomes a new manual movie content. */
    synchronized String addMovie() {
        byte[] thumb = frames.isEmpty() ? new byte[0] : frames.get(0);
        return addContent(uniqueId(String.format("MVI_%04d.MP4", counter++)), tinyMp4(), thumb, true, "manual", System.currentTimeMillis());
    }

    /** Card format: every content is deleted. */
    synchronized void format() {
        for (String id : new ArrayList<>(contents.keySet())) removeContent(id);
    }

    /** Contents of a selection list (shoot, faceid, favorite, recommended, still, movie), oldest first; null if unknown. */
    synchronized List<Content> select(String list, Map<String, String> query) {
        List<Content> out = new ArrayList<>();
        for (Content c : contents.values()) {
            boolean in;
            switch (list) {
                case "shoot": in = query.get("shoot") == null || query.get("shoot").equals(c.shoot); break;
                case "faceid": in = query.get("faceid") == null ? !c.faceIds.isEmpty() : c.faceIds.contains(query.get("faceid")); break;
                case "favorite": in = c.protect; break;
                case "recommended": in = c.recommended; break;
                case "still": in = !c.movie; break;
                case "movie": in = c.movie; break;
                default: return null;
            }
            if (in) out.add(c);
        }
        return out;
    }

    /** kind=info reply. Upper-case keys as the notes name them, lower-case ones as PhotoStore.saveImage maps them. */
    Map<String, Object> info(Content c) {
        Map<String, Object> m = obj("IMAGEWIDTH", String.valueOf(c.width), "IMAGEHEIGHT", String.valueOf(c.height),
                "ROLLANGLE", "0", "protect", c.protect ? "enable" : "disable",
                "imagewidth", String.valueOf(c.width), "imageheight", String.valueOf(c.height), "rollangle", "0",
                "filesize", String.valueOf(c.data.length), "lastmodifieddate", rfc1123(c.modified));
        if (c.movie) m.put("playtime", "5");
        return m;
    }

    Map<String, Object> listItem(Content c) {
        return obj("url", c.url(), "localtime", localtime(c.modified), "favorite", c.protect, "recommended", c.recommended);
    }

    Map<String, Object> storage() {
        long max = 32L * 1024 * 1024 * 1024, used = 0;
        for (Content c : contents.values()) used += c.data.length;
        return obj("storagelist", List.of(obj("name", "sd", "url", "/dalvezo/ver100/contents/sd", "accesscapability", "readwrite",
                "maxsize", String.valueOf(max), "spacesize", String.valueOf(max - used), "contentsnumber", String.valueOf(contents.size()))));
    }

    Map<String, Object> recordable() {
        if (cardFull) return obj("recordableshots", 0, "remainingtime", 0);
        return obj("recordableshots", Math.max(0, 9999 - contents.size()), "remainingtime", 7200);
    }

    /** Next live-view frame, cycling through the given images; null with none. */
    synchronized byte[] nextFrame() {
        if (frames.isEmpty()) return null;
        return frames.get(frameIndex++ % frames.size());
    }

    /** Turns the camera to the given pan and tilt angles (thousandths of a degree), as a hand would; reported by polling. */
    @SuppressWarnings("unchecked")
    public synchronized void turnTo(int pan, int tilt) {
        Setting work = settings.get("/shooting/control/camerawork");
        ((Map<String, Object>) ((Map<String, Object>) work.value.get("pan")).get("value")).put("angle", pan);
        ((Map<String, Object>) ((Map<String, Object>) work.value.get("tilt")).get("value")).put("angle", tilt);
        settingChanged(work);
    }

    /**
     * Fills the card (no shots or seconds left) or frees it again; reported by polling. A recording
     * in progress when the card fills stops and is kept as a movie.
     */
    public synchronized void setCardFull(boolean full) {
        cardFull = full;
        if (full && recording) {
            addMovie();
            recording = false;
            Setting rec = settings.get("/shooting/control/recbutton");
            rec.value.put("action", "stop");
            settingChanged(rec);
        }
        changed.put("recordable", recordable());
    }

    /**
     * Next live-view detail body (GET shooting/liveview/flipdetail): the frame's detection detail as a
     * JSON object followed directly by the frame as JPEG. The detail gives the image size, the zoom
     * (optical, 0..100 of 100), the pan and tilt angles of camerawork and, while a touch position is
     * set, one "tracking" subject centred on it. Null with no images.
     */
    synchronized byte[] nextFrameDetail() {
        byte[] frame = nextFrame();
        if (frame == null) return null;
        byte[] jpeg = mimeOf(frame).equals("image/jpeg") ? frame : toJpeg(frame);
        int[] size = imageSize(jpeg);
        Map<String, Object> work = settings.get("/shooting/control/camerawork").value;
        Map<String, Object> touch = settings.get("/shooting/liveview/touchposition").value;
        List<Object> subjects = new ArrayList<>();
        if (touch.get("positionx") != null && touch.get("positiony") != null) {
            subjects.add(obj("type", "tracking", "x", touch.get("positionx"), "y", touch.get("positiony"),
                    "width", size[0] / 4, "height", size[1] / 4));
        }
        Map<String, Object> detail = obj("type", "object", "width", size[0], "height", size[1], "sourcewidth", size[0],
                "sourceheight", size[1], "opticalzoom", zoom, "opticalzoommax", 100, "digitalzoom", 0, "digitalzoommax", 0,
                "zoommagnification", String.format(Locale.ROOT, "%.1f", 1 + zoom * 0.03),
                "panangle", angleOf(work, "pan"), "tiltangle", angleOf(work, "tilt"), "subject", subjects);
        byte[] json = Json.write(detail).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] body = Arrays.copyOf(json, json.length + jpeg.length);
        System.arraycopy(jpeg, 0, body, json.length, jpeg.length);
        return body;
    }

    @SuppressWarnings("unchecked")
    private static Object angleOf(Map<String, Object> work, String axis) {
        return ((Map<String, Object>) ((Map<String, Object>) work.get(axis)).get("value")).get("angle");
    }

    private static byte[] toJpeg(byte[] image) {
        try {
            java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
            java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(in.getWidth(), in.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            rgb.getGraphics().drawImage(in, 0, 0, null);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(rgb, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- faces ----

    /** Registers a face whose image is the first given image; returns it. */
    public synchronized Face addFace(String faceId, String name) {
        Face f = new Face(faceId, name, nextImageId++, frames.isEmpty() ? new byte[0] : frames.get(0));
        faces.put(faceId, f);
        facesChanged = true;
        return f;
    }

    synchronized List<Object> faceList() {
        List<Object> l = new ArrayList<>();
        for (Face f : faces.values()) l.add(f.toMap());
        return l;
    }

    /** faceidmerge: the second face's photos go to the first, and the second face is removed. */
    synchronized boolean mergeFaces(String keep, String drop) {
        if (!faces.containsKey(keep) || !faces.containsKey(drop) || keep.equals(drop)) return false;
        faces.remove(drop);
        for (Content c : contents.values()) if (c.faceIds.remove(drop)) c.faceIds.add(keep);
        facesChanged = true;
        return true;
    }

    // ---- events ----

    /** Queues a camera message, e.g. queueCameraMessage(1, "label", "/dalvezo/ver102/contents/sd/100/a.jpg"). */
    public synchronized void queueCameraMessage(Object... fields) {
        List<Object> message = new ArrayList<>(Arrays.asList(fields));
        newMessages.add(message);
        allMessages.add(message);
    }

    /** Sets the battery level ("full", "half", "low", "chargecomp", "chargestop", ...); reported by polling. */
    public synchronized void setBattery(String level) {
        battery.put("level", level);
        changed.put("battery", copyMap(battery));
    }

    /** Sets the temperature status (e.g. "normal", "preshutdown"); reported by polling. */
    public synchronized void setTemperature(String status) {
        temperature = status;
        changed.put("temperature", obj("status", status));
    }

    /** The reply of one GET polling: everything changed since the previous one; clears the change set. */
    public synchronized Map<String, Object> takeChanges() {
        Map<String, Object> out = new LinkedHashMap<>(changed);
        if (!added.isEmpty()) out.put("addedcontents", new ArrayList<>(added));
        if (!deleted.isEmpty()) out.put("deletedcontents", new ArrayList<>(deleted));
        if (!updated.isEmpty()) out.put("updatedcontents", new ArrayList<>(updated));
        if (facesChanged) out.put("faceinformation", faceList());
        if (!newMessages.isEmpty()) out.put("cameramessage", List.of(new ArrayList<>(newMessages)));
        clearChanges();
        return out;
    }

    public synchronized void clearChanges() {
        changed.clear();
        added.clear();
        deleted.clear();
        updated.clear();
        facesChanged = false;
        newMessages.clear();
    }

    // ---- helpers ----

    static String localtime(long millis) {
        return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    static String rfc1123(long millis) {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new Date(millis));
    }

    static String mimeOf(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        return "image/jpeg";
    }

    /** {width, height} from a PNG IHDR or a JPEG SOFn header; {0, 0} when unknown. */
    static int[] imageSize(byte[] b) {
        if (mimeOf(b).equals("image/png") && b.length >= 24) return new int[] {be(b, 16, 4), be(b, 20, 4)};
        int i = 2;
        while (b.length > 1 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && i + 9 < b.length) {
            if ((b[i] & 0xff) != 0xFF) break;
            int marker = b[i + 1] & 0xff;
            if (marker == 0xFF) { i++; continue; }
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                return new int[] {be(b, i + 7, 2), be(b, i + 5, 2)};
            }
            i += 2 + be(b, i + 2, 2);
        }
        return new int[] {0, 0};
    }

    private static int be(byte[] b, int off, int n) {
        return n == 2 ? (b[off] & 0xff) << 8 | (b[off + 1] & 0xff) : be(b, off, 2) << 16 | be(b, off + 2, 2);
    }

    /** An ftyp + moov + mdat box sequence: enough to look like an MP4 to box-walking code. */
    static byte[] tinyMp4() {
        return java.util.HexFormat.of().parseHex("00000014667479706973" + "6f6d00000200" + "69736f6d" + "000000086d6f6f76"
                + "000000106d646174" + "0000000000000000");
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object o) {
        if (o instanceof Map) return copyMap((Map<String, Object>) o);
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) l.add(copy(x));
            return l;
        }
        return o;
    }

    static Map<String, Object> copyMap(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }
}
