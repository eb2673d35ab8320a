/*
 * Wraps the "App_Setting" shared preferences as a string key-value store behind one static holder.
 * Loading the class opens the file, writes first-launch defaults for keys that are still missing,
 * and makes sure an initiator UUID exists. Lists are kept as JSON array strings: putStringList
 * writes them, getStringList reads them back, and saveLaunchTime uses both to record launch days.
 * Each write opens its own editor and calls apply, so later reads see the change at once while the
 * disk write happens in the background.
 */
package app.settings;

import util.Logger;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import jp.co.fenrovex.ic.caca.AIApplication;

import org.json.JSONArray;

import util.CommonUtils;

public final class PrefsHolder {
    /**
     * Opened with mode 0, the private mode; every accessor in the class reads this field rather
     * than prefs.
     */
    public static final SharedPreferences preferences;
    /** The same preferences as {@link #preferences}, under the name most readers use. */
    public static final SharedPreferences prefs;
    public static final PrefsHolder INSTANCE;
    /** The same holder as {@link #INSTANCE}. */
    public static final PrefsHolder instance;

    static {
        // The holder is created before the preferences are opened, but its methods read the static
        // preferences field, so no getString or putString may run until that field is assigned
        // below.
        INSTANCE = new PrefsHolder();
        instance = INSTANCE;

        Context context = AIApplication.contextHolder.getContext();
        SharedPreferences sharedPrefs = context.getSharedPreferences("App_Setting", 0);
        CommonUtils.checkNotNullExpressionValue(sharedPrefs, "AIApplication.applicatio\u2026es(APP_PREF_FILE_NAME, 0)");
        preferences = sharedPrefs;
        prefs = sharedPrefs;
        // Each default is written only when its key is missing, so values saved on earlier
        // launches are kept.
        if (PrefsHolder.INSTANCE.getString("ConnectionMode") == null) {
            PrefsHolder.INSTANCE.putString("ConnectionMode", "BLE");
        }
        // The whole auto-control group is written only when AutoControlSetting is missing; if
        // AutoControlSetting exists but EnableVideo does not, EnableVideo stays missing.
        if (PrefsHolder.INSTANCE.getString("AutoControlSetting") == null) {
            PrefsHolder.INSTANCE.putString("AutoControlSetting", "active");
            PrefsHolder.INSTANCE.putString("EnableVideo", "ON");
            PrefsHolder.INSTANCE.putString("AutoShootFrequency", "many");
            PrefsHolder.INSTANCE.putString("SearchRange", "all");
            PrefsHolder.INSTANCE.putString("ZoomRange", "opticalanddigital");
            PrefsHolder.INSTANCE.putString("AutomaticShooting", "ON");
        }
        if (PrefsHolder.INSTANCE.getString("DisplayMode") == null) {
            PrefsHolder.INSTANCE.putString("DisplayMode", "date");
        }
        if (PrefsHolder.INSTANCE.getString("IsInitializedCommunicationSetting") == null) {
            PrefsHolder.INSTANCE.putString("IsInitializedCommunicationSetting", "false");
        }
        if (PrefsHolder.INSTANCE.getString("EulaVersionName") == null) {
            PrefsHolder.INSTANCE.putString("EulaVersionName", "");
        }
        if (PrefsHolder.INSTANCE.getString("AgreeAnalytics") == null) {
            PrefsHolder.INSTANCE.putString("AgreeAnalytics", "");
        }
        if (PrefsHolder.INSTANCE.getString("AutomaticTracking") == null) {
            PrefsHolder.INSTANCE.putString("AutomaticTracking", "ON");
        }
        if (PrefsHolder.INSTANCE.getString("GpsSend") == null) {
            PrefsHolder.INSTANCE.putString("GpsSend", "OFF");
        }
        if (PrefsHolder.INSTANCE.getString("GpsRemove") == null) {
            PrefsHolder.INSTANCE.putString("GpsRemove", "ON");
        }
        if (PrefsHolder.INSTANCE.getString("IsDisplayedWalkthrough") == null) {
            PrefsHolder.INSTANCE.putString("IsDisplayedWalkthrough", "false");
        }
        if (PrefsHolder.INSTANCE.getString("NormalGreetingMessageTime1") == null) {
            PrefsHolder.INSTANCE.putString("NormalGreetingMessageTime1", "0");
        }
        if (PrefsHolder.INSTANCE.getString("NormalGreetingMessageTime2") == null) {
            PrefsHolder.INSTANCE.putString("NormalGreetingMessageTime2", "0");
        }
        if (PrefsHolder.INSTANCE.getString("NormalGreetingMessageTime3") == null) {
            PrefsHolder.INSTANCE.putString("NormalGreetingMessageTime3", "0");
        }
        if (PrefsHolder.INSTANCE.getString("ShowFrequentMessageTime") == null) {
            PrefsHolder.INSTANCE.putString("ShowFrequentMessageTime", "0");
        }
        if (PrefsHolder.INSTANCE.getString("ShowBirthdayMessageTime") == null) {
            PrefsHolder.INSTANCE.putString("ShowBirthdayMessageTime", "0");
        }
        if (PrefsHolder.INSTANCE.getString("ShowMessageHistoryTime") == null) {
            PrefsHolder.INSTANCE.putString("ShowMessageHistoryTime", "0");
        }
        if (PrefsHolder.INSTANCE.getString("BatteryLevel") == null) {
            PrefsHolder.INSTANCE.putString("BatteryLevel", "chargecomp");
        }
        if (PrefsHolder.INSTANCE.getString("IsSetLanguage") == null) {
            PrefsHolder.INSTANCE.putString("IsSetLanguage", "false");
        }
        if (PrefsHolder.INSTANCE.getString("AutomaticShootingSubject") == null) {
            PrefsHolder.INSTANCE.putString("AutomaticShootingSubject", "registered_person");
        }
        if (PrefsHolder.INSTANCE.getString("FavoriteCount") == null) {
            PrefsHolder.INSTANCE.putString("FavoriteCount", "0");
        }
        if (PrefsHolder.INSTANCE.getString("DownloadCount") == null) {
            PrefsHolder.INSTANCE.putString("DownloadCount", "0");
        }
        // Runs last, so an initiator UUID is stored from the first class load onward.
        PrefsHolder.INSTANCE.getOrCreateInitiatorUuid();
    }

    /**
     * Returns the stored UUID string or generates a random one when none exists; the value is
     * written back on every call, so repeated calls return the same string.
     */
    public final String getOrCreateInitiatorUuid() {
        String uuid = preferences.getString("InitiatorUUID", (String) null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("InitiatorUUID", uuid);
        editor.apply();
        return uuid;
    }

    /**
     * Each constant carries a display name string; getRegion matches the stored productName
     * against the same literals.
     */
    public enum LocaleRegion {
        WW("Canon PowerShot PICK"),
        CEL("Canon PowerShot PX");

        public final String displayName;

        LocaleRegion(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * WW is the fallback: a missing or unknown productName gives WW, and only an exact match of
     * CEL's string gives CEL. A match on WW's string skips the second comparison.
     */
    public final LocaleRegion getRegion() {
        LocaleRegion modelType = LocaleRegion.WW;

        String productName = this.getString("productName");
        if (!CommonUtils.areEqual("Canon PowerShot PICK", productName)) {
            if (CommonUtils.areEqual("Canon PowerShot PX", this.getString("productName"))) {
                modelType = LocaleRegion.CEL;
            }
        }
        return modelType;
    }

    /**
     * UUID.fromString throws IllegalArgumentException if the stored InitiatorUUID is not in UUID
     * form.
     */
    public final UUID getInitiatorUuid() {
        UUID uuid = UUID.fromString(this.getOrCreateInitiatorUuid());
        CommonUtils.checkNotNullExpressionValue(uuid, "fromString(privateInitiatorUUID())");
        return uuid;
    }

    /**
     * Returns null for a missing key, which the static block relies on to detect first launch.
     */
    public final String getString(String key) {
        String value = preferences.getString(key, (String) null);
        return value;
    }

    public final boolean isInfrastructureConnected() {
        String value = this.getString("InfrastructureIsConnected");

        // Only the exact string "true" counts; null or any other text gives false.
        if (CommonUtils.areEqual(value, "true")) {
            return true;
        }
        return false;
    }

    /**
     * A missing key reads as the empty string and yields an empty list. If parsing fails, the
     * error is reported and the items read so far are returned, so a bad value never throws to the
     * caller.
     */
    public final ArrayList<String> getStringList(String key) {
        ArrayList stringArrayList = new ArrayList();
        String json = preferences.getString(key, "");
        if (!CommonUtils.areEqual(json, "")) {
            try {
                JSONArray jsonArray = new JSONArray(json);

                int length = jsonArray.length();
                int i = 0;
                while (i < length) {
                    String item = jsonArray.getString(i);
                    ((ArrayList) stringArrayList).add(item);
                    ++i;
                }


            } catch (Throwable e) {
                Logger.AnalyticsLogger.report(e);
            }
        }
        return ((ArrayList<String>) stringArrayList);
    }

    public final void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes the connected device's identity and Wi-Fi credentials and resets the connection mode
     * and flags to their first-launch values; isInfrastructureConnected then returns false.
     */
    public final void clearConnectionInfo() {

        this.remove("UsbProductId");
        this.remove("FirmwareVersion");
        this.remove("productName");
        this.putString("ConnectionMode", "BLE");
        this.putString("IsInitializedCommunicationSetting", "false");
        this.remove("WiFiSsid");
        this.remove("WiFiPassword");
        this.remove("SerialNumber");
        this.putString("InfrastructureIsConnected", "false");
    }

    // Stores the launch day; a day is added at most twice in a row.
    public final void saveLaunchTime(long timeStamp_) {
        try {
            // Formatting to yyyy/MM/dd and parsing back cuts the timestamp to midnight in the
            // default time zone, so every launch on one day yields the same millisecond value.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

            Date parsed = simpleDateFormat.parse(simpleDateFormat.format(timeStamp_));
            ArrayList launchTimeList = this.getStringList("AppLaunchTimeList");

            if (parsed != null) {
                // Example with days C and D: an empty list becomes [D]; [C] plus D becomes [C, D];
                // [C, D] plus D becomes [C, D, D]; [C, D, D] plus D stays unchanged. A lone [D]
                // plus D also stays [D], because the repeat branch needs at least two entries.
                if (((ArrayList<String>) launchTimeList).isEmpty()) {
                    ((ArrayList<String>) launchTimeList).add(String.valueOf(parsed.getTime()));
                } else {
                    String dateLast = (String) launchTimeList.get(launchTimeList.size() - 1);
                    CommonUtils.checkNotNullExpressionValue(dateLast, "launchTimeList[launchTimeList.size - 1]");
                    long lastSavedTime = Long.parseLong(dateLast);

                    if (lastSavedTime != parsed.getTime()) {
                        ((ArrayList<String>) launchTimeList).add(String.valueOf(parsed.getTime()));
                    } else {
                        if (((ArrayList<String>) launchTimeList).size() >= 2) {
                            String dateLast_ = (String) launchTimeList.get(launchTimeList.size() - 2);
                            CommonUtils.checkNotNullExpressionValue(dateLast_, "launchTimeList[launchTimeList.size - 2]");

                            long theSavedTimeBeforher = Long.parseLong(dateLast_);
                            if (theSavedTimeBeforher != parsed.getTime()) {
                                ((ArrayList<String>) launchTimeList).add(String.valueOf(parsed.getTime()));
                            }
                        }
                    }
                }
            }
            // The list is written back even when nothing was added.
            this.putStringList("AppLaunchTimeList", launchTimeList);

        } catch (Throwable e) {
            // Any failure, such as a ParseException or a non-numeric stored entry, propagates as
            // the original throwable.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Each element goes through JSONArray.put and the array's text is stored under key; an empty
     * list stores "[]", which getStringList reads back as empty.
     */
    public final void putStringList(String key, List<?> setValue) {
        JSONArray jsonArray = new JSONArray();

        int i = 0;
        int len = setValue.size();
        while (i < len) {
            jsonArray.put(setValue.get(i));
            ++i;
        }
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, jsonArray.toString());
        editor.apply();
    }

    public final void putString(String key, String inValue) {
        CommonUtils.checkNotNullParameter(inValue, "inValue");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, inValue);
        editor.apply();
    }

    /** Same as {@link #putString}. */
    public final void put(String key, String inValue) {
        this.putString(key, inValue);
    }

    /** Same as {@link #putString}. */
    public final void setValue(String key, String inValue) {
        this.putString(key, inValue);
    }

    /** Same as {@link #getString}: null for a missing key. */
    public final String getValue(String key) {
        return this.getString(key);
    }

    /** Same as {@link #getStringList}. */
    public final ArrayList<String> getList(String key) {
        return this.getStringList(key);
    }

    /** Same as {@link #putStringList}. */
    public final void putList(String key, List<?> values) {
        this.putStringList(key, values);
    }

    /**
     * Removes every stored value. The first-launch defaults are not written back; callers that
     * need them put them again.
     */
    public final void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
