/*
 * Keeps the latest detection live-view frame in static fields shared between the reader thread and
 * the drawing loop. It also parses camera detail bodies that join a JSON header to a JPEG image.
 * update and clear replace the displayed frame's three parts under the class lock. matches fills a
 * separate parsed set and never touches the displayed fields. The fields are volatile, so other
 * threads see each new reference without taking the lock.
 */
package state;

import java.util.ArrayList;

/**
 * Latest frame of the camera's detection live view: the JPEG image, the frame information and the
 * subjects the camera detected in it. The live-view reader stores each frame here and the camera
 * screen's refresh loop draws whatever is stored; a frame is only drawn once all three are set.
 */
public final class DetectionState {

    /** JPEG data of the latest live-view image, or null before the first frame. */
    public static volatile byte[] imageData;

    /** Information about the latest frame, or null before the first frame. */
    public static volatile DetectionInfo info;

    /** Subjects detected in the latest frame, or null before the first frame. */
    public static volatile ArrayList<DetectionSubject> subjects;

    private DetectionState() {
    }

    /** Stores one frame; the three parts are replaced together. */
    public static synchronized void update(byte[] image, DetectionInfo frameInfo, ArrayList<DetectionSubject> frameSubjects) {
        // Synchronized on the class together with clear and matches, so a clear cannot interleave
        // between these three writes.
        imageData = image;
        info = frameInfo;
        subjects = frameSubjects;
    }

    /** Image of the body last accepted by matches, not yet shown. */
    public static volatile byte[] parsedImage;

    /** Frame information of the body last accepted by matches. */
    public static volatile DetectionInfo parsedInfo;

    /** Subjects of the body last accepted by matches. */
    public static volatile ArrayList<DetectionSubject> parsedSubjects;

    /**
     * Checks a live-view detail body (shooting/liveview/flipdetail) and, when it is a detection
     * frame, keeps its parts in parsedImage, parsedInfo and parsedSubjects. Such a body is the
     * frame's detection detail as a JSON object followed directly by the JPEG image, which starts
     * with the SOI marker FF D8. The JSON carries the frame fields ("type", "width", "height",
     * "sourcewidth", "sourceheight", "opticalzoom", "opticalzoommax", "digitalzoom",
     * "digitalzoommax", "zoommagnification", "panangle", "tiltangle") and a "subject" list whose
     * entries have "type", "x", "y", "width" and "height". A body without the JSON part, without
     * the image or with unreadable JSON does not match and leaves the parsed parts unchanged.
     */
    public static synchronized boolean matches(byte[] body) {
        if (body == null) {
            return false;
        }
        // Stays -1 when no FF D8 pair is found anywhere in the body.
        int imageStart = -1;
        for (int i = 0; i + 1 < body.length; i++) {
            // The & 0xFF turns each signed byte into 0 to 255 before comparing, since a Java byte
            // holding FF reads as -1.
            if ((body[i] & 0xFF) == 0xFF && (body[i + 1] & 0xFF) == 0xD8) {
                imageStart = i;
                break;
            }
        }
        // Index 0 is rejected too, because a body that starts with the marker has no JSON part.
        // Example: 40 JSON bytes followed by FF D8 give imageStart 40 and a detail built from
        // bytes 0 to 39.
        if (imageStart <= 0) {
            return false;
        }
        // Trimmed so that whitespace or a line break around the JSON does not defeat the brace
        // check.
        String detail = new String(body, 0, imageStart, java.nio.charset.StandardCharsets.UTF_8).trim();
        if (!detail.startsWith("{")) {
            return false;
        }
        // Results are built in locals and published only after the whole parse succeeds, so a JSON
        // error part-way through leaves the earlier parsed fields unchanged.
        DetectionInfo frameInfo = new DetectionInfo();
        ArrayList<DetectionSubject> frameSubjects = new ArrayList<>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(detail);
            frameInfo.type = stringOf(json, "type");
            frameInfo.width = intOf(json, "width");
            frameInfo.height = intOf(json, "height");
            frameInfo.sourceWidth = intOf(json, "sourcewidth");
            frameInfo.sourceHeight = intOf(json, "sourceheight");
            frameInfo.opticalZoom = intOf(json, "opticalzoom");
            frameInfo.opticalZoomMax = intOf(json, "opticalzoommax");
            frameInfo.digitalZoom = intOf(json, "digitalzoom");
            frameInfo.digitalZoomMax = intOf(json, "digitalzoommax");
            frameInfo.zoomMagnification = stringOf(json, "zoommagnification");
            frameInfo.panAngle = intOf(json, "panangle");
            frameInfo.tiltAngle = intOf(json, "tiltangle");
            // optJSONArray gives null when "subject" is missing or not an array, which leaves the
            // subject list empty instead of failing the match.
            org.json.JSONArray list = json.optJSONArray("subject");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    // Throws if an entry is not an object, and that rejects the whole body.
                    org.json.JSONObject entry = list.getJSONObject(i);
                    DetectionSubject subject = new DetectionSubject();
                    subject.type = stringOf(entry, "type");
                    subject.x = intOf(entry, "x");
                    subject.y = intOf(entry, "y");
                    subject.width = intOf(entry, "width");
                    subject.height = intOf(entry, "height");
                    frameSubjects.add(subject);
                }
            }
        } catch (org.json.JSONException e) {
            return false;
        }
        // Copies from the marker to the end, so the stored image no longer depends on the caller's
        // buffer.
        parsedImage = java.util.Arrays.copyOfRange(body, imageStart, body.length);
        parsedInfo = frameInfo;
        parsedSubjects = frameSubjects;
        return true;
    }

    private static String stringOf(org.json.JSONObject json, String key) throws org.json.JSONException {
        // A missing key or JSON null gives null; any other value, a number included, is turned
        // into its text.
        return json.isNull(key) ? null : json.get(key).toString();
    }

    private static Integer intOf(org.json.JSONObject json, String key) throws org.json.JSONException {
        // getInt also takes numeric text and truncates fractions (12.7 gives 12); a non-numeric
        // value throws, which fails the match.
        return json.isNull(key) ? null : json.getInt(key);
    }

    /** Forgets the stored frame, e.g. when the live view stops. */
    public static synchronized void clear() {
        // Clears only the displayed frame; the parsed fields kept by matches stay as they are.
        imageData = null;
        info = null;
        subjects = null;
    }

    /**
     * Information about one live-view frame. width and height give the coordinate space of the
     * subject positions; sourceWidth and sourceHeight the size of the image in pixels.
     */
    public static final class DetectionInfo {
        /** Detection kind of the frame, e.g. "object". */
        public String type;
        /**
         * Boxed, so a missing key stays null and can be told apart from 0.
         */
        public Integer width;
        public Integer height;
        public Integer sourceWidth;
        public Integer sourceHeight;
        public Integer opticalZoom;
        public Integer opticalZoomMax;
        public Integer digitalZoom;
        public Integer digitalZoomMax;
        /** Zoom magnification as the camera formats it, e.g. "2.0". */
        public String zoomMagnification;
        public Integer panAngle;
        public Integer tiltAngle;
    }

    /**
     * One detected subject: its state ("detecting", "tracking" or "keeping") and its centre and size
     * in the frame's width/height coordinate space.
     */
    public static final class DetectionSubject {
        public String type;
        public Integer x;
        public Integer y;
        public Integer width;
        public Integer height;
    }
}
