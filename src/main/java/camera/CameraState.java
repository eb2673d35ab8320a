/*
 * Holds only static fields, so every caller sees the same values. Each field starts as null,
 * false, 0 or an empty list. Settings mostly come as a current value plus one or more lists of
 * allowed values, and those lists are distinct objects, so filling one leaves the others as they
 * were. The only behaviour is getAudioMode, which derives a sound code from two settings, and
 * reset, which puts every field back to its starting value except lastPhotoSingleState. The nested
 * classes are immutable holders for replies with several parts.
 */
package camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What the app knows about the connected camera: device information, settings and their allowed
 * values, content counts and the firmware update progress. The camera tasks and the event polling
 * write these fields from the camera's replies and the screens read them. The fields are static,
 * so they are reached both as CameraState.x and through INSTANCE.
 */
public final class CameraState {

    /**
     * The constructor is private, so this is the only instance; its methods read and write static
     * fields, so it makes no difference which reference they are called through.
     */
    public static final CameraState INSTANCE = new CameraState();
    /**
     * Static initializers run in declaration order, so this holds the same object as INSTANCE
     * rather than null.
     */
    public static final CameraState instance = INSTANCE;

    // Device and connection

    /** Placeholder the application stores when its process starts. */
    public static String value;
    /**
     * The identity fields stay null until a camera task stores them and go back to null on reset.
     */
    public static String serialNumber;
    public static String macAddress;
    public static String nickname;
    /** "shooting" or "transfer". */
    public static String cameraMode;
    /** Status string of the device status request. */
    public static String cameraStatus;
    public static String firmwareRevision;
    /**
     * Device type worked out from the model and firmware version and checked after connecting: 1
     * unknown, 2 supported, 3 not connected, 4 the camera needs a newer app.
     */
    public static int state;
    /** True while the camera is reached through a home router rather than its own access point. */
    public static boolean isInfracamera;
    /** SSID of the camera's own access point. */
    public static String ssid;
    /** The camera's Wi-Fi setting, as read with GET_WIFI_INFO. */
    public static InitiatorInfo initiatorInfo;
    /** Home-router (infrastructure) settings of the camera. */
    public static NetworkSettings infrastructureSettings;
    /** API paths the camera reports. */
    public static List<ApiEntry> apiEntries = new ArrayList<>();
    /**
     * The battery fields are strings; a reader that needs a number has to parse batteryLevel
     * itself and handle null.
     */
    public static String batteryName;
    public static String batteryKind;
    public static String batteryLevel;
    public static String batteryQuality;
    /** Temperature status, for example "preshutdown". */
    public static String temperatureStatus;
    /**
     * Starts as an empty list and gets a fresh empty one on reset, so it is null only if a writer
     * stores null.
     */
    public static List<StorageInfo> storageInfoList = new ArrayList<>();
    public static UsageStatistics usageStatistics;

    // Camera functions

    public static String language;
    /**
     * languages and languageOptions are separate lists, so a writer that fills one leaves the
     * other as it was; a screen must read the list its writer fills.
     */
    public static List<String> languages = new ArrayList<>();
    public static List<String> languageOptions = new ArrayList<>();
    /**
     * beepValue feeds getAudioMode together with autoShutterSound; there only the exact text
     * "enable" counts as on.
     */
    public static String beepValue;
    public static List<String> beepValues = new ArrayList<>();
    /**
     * getAudioMode compares this with "disable" exactly; any other text, null included, counts as
     * not disabled.
     */
    public static String autoShutterSound;
    public static List<String> autoShutterSoundValues = new ArrayList<>();
    public static List<String> shutterSoundOptions = new ArrayList<>();
    /**
     * hotWordList and hotwordOptions differ only in spelling and case, but they are separate
     * lists.
     */
    public static String hotWord;
    public static List<String> hotWordList = new ArrayList<>();
    public static List<String> hotwordOptions = new ArrayList<>();
    public static String autoImageDeletion;
    public static List<String> autoImageDeletionValues = new ArrayList<>();
    public static List<String> autoImageDeletionOptions = new ArrayList<>();
    /** Function of the camera's wireless communication button, for example "shutter_rec". */
    public static String customButton;
    /**
     * The allowed values for customButton; empty until a writer fills it.
     */
    public static List<String> customButtonList = new ArrayList<>();
    public static String gpsStatus;

    // Shooting settings

    public static String stillImageAspectRatio;
    /**
     * Three lists for one setting, each a separate object; reset replaces all three.
     */
    public static List<String> stillImageAspectRatioList = new ArrayList<>();
    public static List<String> aspectRatioValues = new ArrayList<>();
    public static List<String> stillImageAspectRatioOptions = new ArrayList<>();
    /**
     * exposure and its three lists follow the same pattern as the aspect ratio fields.
     */
    public static String exposure;
    public static List<String> exposureList = new ArrayList<>();
    public static List<String> exposureValues = new ArrayList<>();
    public static List<String> exposureOptions = new ArrayList<>();
    /**
     * Again three separate lists beside the current value.
     */
    public static String movieQuality;
    public static List<String> movieQualities = new ArrayList<>();
    public static List<String> movieQualityValues = new ArrayList<>();
    public static List<String> movieQualityOptions = new ArrayList<>();
    public static String shootingMode;
    public static List<String> shootingModeOptions = new ArrayList<>();
    /** Last action of the record button, "start" or "stop". */
    public static String shootRecAction;
    /** Shots that still fit on the card. */
    public static String recordableShots;
    /** Movie time left on the card. */
    public static String remainingTime;

    // Automatic shooting

    public static String automaticShootingMode;
    /**
     * Each automatic shooting setting pairs a current value with one list of allowed values.
     */
    public static List<String> automaticShootingModeList = new ArrayList<>();
    /** Who is shot automatically, for example "registered_person" or "everyone". */
    public static String automaticShootingSubject;
    public static List<String> automaticShootingSubjectList = new ArrayList<>();
    public static String automaticShootingTracking;
    public static List<String> automaticShootingTrackingList = new ArrayList<>();
    /** Pause state of automatic shooting and of tracking, "on" or "off". */
    public static String autoShooting;
    public static String autoTracking;
    public static String autoFrequency;
    public static List<String> autoFrequencyValues = new ArrayList<>();
    /**
     * An Integer so that an unknown value stays null; unboxing it while null throws a
     * NullPointerException.
     */
    public static Integer stillPercentage;
    public static String autoZoom;
    public static List<String> autoZoomOptions = new ArrayList<>();
    public static ValueRange autoShootPanRange;
    public static ValueRange autoShootTiltRange;
    /**
     * Null until stored; each holds four separate bounds, one pair for each end of the range.
     */
    public static AbilityRange panAbilityRange;
    public static AbilityRange tiltAbilityRange;

    // Camera work (pan and tilt)

    /** Angle limits of the pan and tilt movement. */
    public static ExposureRange panRange;
    /**
     * The pan and tilt limits share the ExposureRange type, with min and max as the bounds.
     */
    public static ExposureRange tiltRange;
    /**
     * The current pan and tilt values; null until read, and either part inside may be null as
     * well.
     */
    public static CameraWorkValue panValue;
    public static CameraWorkValue tiltValue;

    // Contents and faces

    public static Integer allPhotoCount;
    /**
     * The counts are Integer and null until read, so 0 means the camera reported none while null
     * means not known yet; unboxing a null count throws.
     */
    public static Integer myPhotoCount;
    public static Integer favoriteCount;
    public static Integer recommendedCount;
    public static Integer movieCount;
    /** Faces registered on the camera; null until the list has been read. */
    public static List<FaceInfo> faceInfos;

    // Firmware update (nordatra)

    public static byte[] firmwareData;
    /**
     * The elements are of unknown type, so readers must cast each one.
     */
    public static Collection<?> nordatraFiles;
    /** Update state, for example "idle", "preparation", "ready", "loading" or "updating". */
    public static String nordatraState;
    /** Battery check result, "ok" when the update may start. */
    public static String nordatraResult;
    /** Error message the camera sent with a failed firmware request. */
    public static String nordatraMessage;
    /** Version of the firmware file the camera holds. */
    public static String nordatraFileVersion;
    /** Cleared when the home-router settings are reset. */
    public static Object pendingState;

    /** Whether the photo-single screen last asked for automatic shooting to run. */
    public static boolean lastPhotoSingleState;

    private CameraState() {
    }

    /**
     * Sound mode from the beep and shutter sound settings: 1 "on" (both enabled), 2 "mute" (beep
     * only), 3 "off" (both disabled).
     */
    public final int getAudioMode() {
        // Only the shutter setting decides whether the result is 1: anything but "disable", null
        // included, gives 1 whatever beepValue is. Example: shutter "disable" with beep "enable"
        // gives 2; shutter "disable" with beep null gives 3; shutter "enable" with beep "disable"
        // gives 1.
        if ("disable".equals(autoShutterSound)) {
            return "enable".equals(beepValue) ? 2 : 3;
        }
        return 1;
    }

    /**
     * Gives the same result as getAudioMode, under another name.
     */
    public final int getSound() {
        return getAudioMode();
    }

    /** Forgets everything learned from the camera, for example after its settings were reset. */
    public final void reset() {
        // Each assignment matches the field's initializer or Java default, so after reset the
        // state is as at class load. The one exception is lastPhotoSingleState, which is not
        // touched and keeps its value.
        value = null;
        serialNumber = null;
        macAddress = null;
        nickname = null;
        cameraMode = null;
        cameraStatus = null;
        firmwareRevision = null;
        // 0 is none of the device types 1 to 4, just as before the first check.
        state = 0;
        isInfracamera = false;
        ssid = null;
        initiatorInfo = null;
        infrastructureSettings = null;
        // New lists rather than clear(): code still holding an old list keeps its contents, and
        // nothing done to it reaches the new one.
        apiEntries = new ArrayList<>();
        batteryName = null;
        batteryKind = null;
        batteryLevel = null;
        batteryQuality = null;
        temperatureStatus = null;
        storageInfoList = new ArrayList<>();
        usageStatistics = null;
        language = null;
        languages = new ArrayList<>();
        languageOptions = new ArrayList<>();
        beepValue = null;
        beepValues = new ArrayList<>();
        autoShutterSound = null;
        autoShutterSoundValues = new ArrayList<>();
        shutterSoundOptions = new ArrayList<>();
        hotWord = null;
        hotWordList = new ArrayList<>();
        hotwordOptions = new ArrayList<>();
        autoImageDeletion = null;
        autoImageDeletionValues = new ArrayList<>();
        autoImageDeletionOptions = new ArrayList<>();
        customButton = null;
        customButtonList = new ArrayList<>();
        gpsStatus = null;
        stillImageAspectRatio = null;
        stillImageAspectRatioList = new ArrayList<>();
        aspectRatioValues = new ArrayList<>();
        stillImageAspectRatioOptions = new ArrayList<>();
        exposure = null;
        exposureList = new ArrayList<>();
        exposureValues = new ArrayList<>();
        exposureOptions = new ArrayList<>();
        movieQuality = null;
        movieQualities = new ArrayList<>();
        movieQualityValues = new ArrayList<>();
        movieQualityOptions = new ArrayList<>();
        shootingMode = null;
        shootingModeOptions = new ArrayList<>();
        shootRecAction = null;
        recordableShots = null;
        remainingTime = null;
        automaticShootingMode = null;
        automaticShootingModeList = new ArrayList<>();
        automaticShootingSubject = null;
        automaticShootingSubjectList = new ArrayList<>();
        automaticShootingTracking = null;
        automaticShootingTrackingList = new ArrayList<>();
        autoShooting = null;
        autoTracking = null;
        autoFrequency = null;
        autoFrequencyValues = new ArrayList<>();
        stillPercentage = null;
        autoZoom = null;
        autoZoomOptions = new ArrayList<>();
        autoShootPanRange = null;
        autoShootTiltRange = null;
        panAbilityRange = null;
        tiltAbilityRange = null;
        panRange = null;
        tiltRange = null;
        panValue = null;
        tiltValue = null;
        allPhotoCount = null;
        myPhotoCount = null;
        favoriteCount = null;
        recommendedCount = null;
        movieCount = null;
        // Back to null rather than an empty list, so a face list that was never read stays
        // distinct from a camera with no faces.
        faceInfos = null;
        // Drops the reference to the firmware bytes so the array can be collected.
        firmwareData = null;
        nordatraFiles = null;
        nordatraState = null;
        nordatraResult = null;
        nordatraMessage = null;
        nordatraFileVersion = null;
        pendingState = null;
    }

    /**
     * The camera's Wi-Fi setting. initiatorUuid and name repeat uuid and ssid under the names some
     * screens use.
     */
    public static final class InitiatorInfo {
        /**
         * initiatorUuid and name are assigned from the same parameters as uuid and ssid and are
         * final, so each pair always holds equal references.
         */
        public final String uuid;
        public final String ssid;
        public final String channel;
        public final String password;
        public final String initiatorUuid;
        public final String name;

        /**
         * The parameters go uuid, ssid, channel, password, all strings, so a swapped pair still
         * compiles; the order must be kept by hand.
         */
        public InitiatorInfo(String uuid, String ssid, String channel, String password) {
            this.uuid = uuid;
            this.ssid = ssid;
            this.channel = channel;
            this.password = password;
            this.initiatorUuid = uuid;
            this.name = ssid;
        }
    }

    /** Home-router settings: SSID, password and the web account's user id. */
    public static final class NetworkSettings {
        /**
         * The values are stored as given, with no checks; any of them may be null.
         */
        public final String ssid;
        public final String password;
        public final String userId;

        /**
         * Three strings in the order ssid, password, userId.
         */
        public NetworkSettings(String ssid, String password, String userId) {
            this.ssid = ssid;
            this.password = password;
            this.userId = userId;
        }
    }

    /** One entry of the camera's API list; path (also url) is the part after the version segment. */
    public static final class ApiEntry {
        /**
         * The four flags record which request methods the entry allows; url is set from path, so
         * the two always match.
         */
        public final String fullPath;
        public final String version;
        public final String path;
        public final String url;
        public final boolean get;
        public final boolean post;
        public final boolean put;
        public final boolean delete;

        /**
         * The last four arguments are adjacent booleans, so a swapped pair still compiles; keep
         * the order get, post, put, delete.
         */
        public ApiEntry(String fullPath, String version, String path, boolean get, boolean post, boolean put,
                boolean delete) {
            this.fullPath = fullPath;
            this.version = version;
            this.path = path;
            this.url = path;
            this.get = get;
            this.post = post;
            this.put = put;
            this.delete = delete;
        }
    }

    /**
     * One storage of the camera; sizes are in bytes, spaceSizeGb (also capacity) is the free space
     * in GiB.
     */
    public static final class StorageInfo {
        /**
         * Every value, sizes included, is a string, so a reader doing arithmetic must parse it
         * first.
         */
        public final String name;
        public final String url;
        public final String accessCapability;
        public final String maxSize;
        public final String spaceSize;
        public final String spaceSizeGb;
        public final String contentsNumber;
        public final String capacity;

        /**
         * spaceSizeGb comes sixth and contentsNumber last; capacity has no argument of its own.
         */
        public StorageInfo(String name, String url, String accessCapability, String maxSize, String spaceSize,
                String spaceSizeGb, String contentsNumber) {
            this.name = name;
            this.url = url;
            this.accessCapability = accessCapability;
            this.maxSize = maxSize;
            this.spaceSize = spaceSize;
            this.spaceSizeGb = spaceSizeGb;
            this.contentsNumber = contentsNumber;
            this.capacity = spaceSizeGb;
        }
    }

    /** Current lower and upper end of an automatic shooting range. */
    public static final class ValueRange {
        /**
         * Stored as given; nothing here ensures lower is at most upper.
         */
        public final int lower;
        public final int upper;

        public ValueRange(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
        }
    }

    /** Allowed values for the lower and the upper end of an automatic shooting range. */
    public static final class AbilityRange {
        public final int lowerMin;
        public final int lowerMax;
        public final int upperMin;
        public final int upperMax;

        /**
         * The arguments go lowerMin, lowerMax, upperMin, upperMax, all ints, so a swap compiles
         * unnoticed.
         */
        public AbilityRange(int lowerMin, int lowerMax, int upperMin, int upperMax) {
            this.lowerMin = lowerMin;
            this.lowerMax = lowerMax;
            this.upperMin = upperMin;
            this.upperMax = upperMax;
        }
    }

    /** Smallest and largest angle of a pan or tilt movement, also named lower and upper. */
    public static final class ExposureRange {
        /**
         * lower and upper copy min and max at construction and are final, so the two pairs always
         * agree.
         */
        public final int min;
        public final int max;
        public final int lower;
        public final int upper;

        /**
         * min comes first, then max; nothing here checks that min is at most max.
         */
        public ExposureRange(int min, int max) {
            this.min = min;
            this.max = max;
            this.lower = min;
            this.upper = max;
        }
    }

    /** Current angle and speed of a pan or tilt movement; either may be null. */
    public static final class CameraWorkValue {
        /**
         * Integer rather than int, so a missing angle or speed stays null; unboxing either while
         * null throws.
         */
        public final Integer angle;
        public final Integer speed;

        public CameraWorkValue(Integer angle, Integer speed) {
            this.angle = angle;
            this.speed = speed;
        }
    }

    /** Counters from the camera's device log, sent with the usage report. */
    public static final class UsageStatistics {
        /**
         * The counters are int, except the two pan and tilt totals, which are long.
         */
        public final int brightnessUnderMinus1;
        public final int brightnessMinus1To1;
        public final int brightness1To3;
        public final int brightness3To5;
        public final int brightness5To8;
        public final int brightnessOver8;
        public final int iso100To800;
        public final int iso800To2000;
        public final int iso2000To6400;
        public final int iso6400;
        public final int focalLength3_4;
        public final int focalLength3_563To6_644;
        public final int focalLength6_644To10_2;
        public final int focalLength10_2;
        public final int applicationStill;
        public final int applicationMovie;
        public final int autoStill;
        public final int autoMovie;
        public final int buttonStill;
        public final int buttonMovie;
        public final int voiceStill;
        public final int voiceMovie;
        public final int hello;
        public final int snapAPicture;
        public final int recordAVideo;
        public final int autoOff;
        public final int findOthers;
        public final long totalPanAngle;
        public final long totalTiltAngle;
        public final int totalZoomCount;

        /**
         * Thirty positional arguments, nearly all int: the call must list them in exactly this
         * order, since a misplaced counter still compiles and lands in the wrong field.
         */
        public UsageStatistics(int brightnessUnderMinus1, int brightnessMinus1To1, int brightness1To3,
                int brightness3To5, int brightness5To8, int brightnessOver8, int iso100To800, int iso800To2000,
                int iso2000To6400, int iso6400, int focalLength3_4, int focalLength3_563To6_644,
                int focalLength6_644To10_2, int focalLength10_2, int applicationStill, int applicationMovie,
                int autoStill, int autoMovie, int buttonStill, int buttonMovie, int voiceStill, int voiceMovie,
                int hello, int snapAPicture, int recordAVideo, int autoOff, int findOthers, long totalPanAngle,
                long totalTiltAngle, int totalZoomCount) {
            this.brightnessUnderMinus1 = brightnessUnderMinus1;
            this.brightnessMinus1To1 = brightnessMinus1To1;
            this.brightness1To3 = brightness1To3;
            this.brightness3To5 = brightness3To5;
            this.brightness5To8 = brightness5To8;
            this.brightnessOver8 = brightnessOver8;
            this.iso100To800 = iso100To800;
            this.iso800To2000 = iso800To2000;
            this.iso2000To6400 = iso2000To6400;
            this.iso6400 = iso6400;
            this.focalLength3_4 = focalLength3_4;
            this.focalLength3_563To6_644 = focalLength3_563To6_644;
            this.focalLength6_644To10_2 = focalLength6_644To10_2;
            this.focalLength10_2 = focalLength10_2;
            this.applicationStill = applicationStill;
            this.applicationMovie = applicationMovie;
            this.autoStill = autoStill;
            this.autoMovie = autoMovie;
            this.buttonStill = buttonStill;
            this.buttonMovie = buttonMovie;
            this.voiceStill = voiceStill;
            this.voiceMovie = voiceMovie;
            this.hello = hello;
            this.snapAPicture = snapAPicture;
            this.recordAVideo = recordAVideo;
            this.autoOff = autoOff;
            this.findOthers = findOthers;
            this.totalPanAngle = totalPanAngle;
            this.totalTiltAngle = totalTiltAngle;
            this.totalZoomCount = totalZoomCount;
        }
    }
}
