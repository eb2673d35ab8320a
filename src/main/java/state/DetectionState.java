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
        imageData = image;
        info = frameInfo;
        subjects = frameSubjects;
    }

    /** Forgets the stored frame, e.g. when the live view stops. */
    public static synchronized void clear() {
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
