/*
 * onFinish is the only entry point. It rejects any reply other than 200, then assembles the
 * product, firmware and serial header. It adds the DeviceLog counter groups only for a
 * GET_DEVICE_LOG reply with statistics present. It hands the body to the upload by preference key
 * rather than by argument, so the pref must be written before the thread starts.
 */
package camera.settings;

import android.content.SharedPreferences;

import app.callback.TaskRunnable;
import app.settings.PrefsHolder;
import callback.Callback;
import camera.CameraState;
import command.CommandType;
import repository.RepositoryData;
import util.Logger;

/**
 * Collects the camera's device log for the usage report (CameraSettingsViewModel.tracer). It is the
 * logger the report messages are written under and the callback of the GET_DEVICE_LOG request (or of
 * GET_DEVICE_INFO when the camera has no /devicelog): when the request finishes with 200 it writes the
 * report body into pref "PespInfoXml" and starts the upload (TaskRunnable task 2, which takes this
 * logger to build the XML header and removes the pref when done).
 */
public class DeviceLogCollector extends Logger implements Callback {

    @Override
    public void onFinish(RepositoryData data) {
        // statusCode is an Integer, and null is treated like any non-200 code: it is logged,
        // nothing is stored and no upload starts.
        Integer code = data.statusCode;
        if (code == null || code.intValue() != 200) {
            log(this, "onFinish", "device log request failed: " + code);
            return;
        }
        // Product name and firmware version are read from preferences, with null when absent; the
        // serial number comes from CameraState.
        SharedPreferences prefs = PrefsHolder.preferences;
        StringBuilder xml = new StringBuilder()
                .append(xmlElement("ProductName", prefs.getString("productName", null)))
                .append(xmlElement("FirmwareVersion", prefs.getString("FirmwareVersion", null)))
                .append(xmlElement("SerialNumber", CameraState.serialNumber));
        CameraState.UsageStatistics s = CameraState.usageStatistics;
        // For GET_DEVICE_INFO, or when no statistics have been read, the body holds only the three
        // header elements.
        if (data.commandType == CommandType.GET_DEVICE_LOG && s != null) {
            xml.append("<DeviceLog>")
                    .append(counts("Brightness", new String[] {"under_-1", "-1to1", "1to3", "3to5", "5to8", "over_8"},
                            s.brightnessUnderMinus1, s.brightnessMinus1To1, s.brightness1To3, s.brightness3To5,
                            s.brightness5To8, s.brightnessOver8))
                    .append(counts("IsoSpeed", new String[] {"100to800", "800to2000", "2000to6400", "6400"},
                            s.iso100To800, s.iso800To2000, s.iso2000To6400, s.iso6400))
                    .append(counts("FocalLength", new String[] {"3.4", "3.563to6.644", "6.644to10.2", "10.2"},
                            s.focalLength3_4, s.focalLength3_563To6_644, s.focalLength6_644To10_2, s.focalLength10_2))
                    .append(counts("Shoot", new String[] {"application_still", "application_movie", "auto_still",
                            "auto_movie", "button_still", "button_movie", "voice_still", "voice_movie"},
                            s.applicationStill, s.applicationMovie, s.autoStill, s.autoMovie, s.buttonStill,
                            s.buttonMovie, s.voiceStill, s.voiceMovie))
                    .append(counts("VoiceCommands", new String[] {"hello", "snap_a_picture", "record_a_video",
                            "auto_off", "find_others"}, s.hello, s.snapAPicture, s.recordAVideo, s.autoOff,
                            s.findOthers))
                    .append(xmlElement("TotalPanAngle", String.valueOf(s.totalPanAngle)))
                    .append(xmlElement("TotalTiltAngle", String.valueOf(s.totalTiltAngle)))
                    .append(xmlElement("TotalZoomCount", String.valueOf(s.totalZoomCount)))
                    .append("</DeviceLog>");
        }
        // Written before the thread starts, so the upload task finds the body under this key when
        // it runs.
        PrefsHolder.instance.putString("PespInfoXml", xml.toString());
        // Started on its own thread, so onFinish returns without waiting for the upload.
        new Thread(new TaskRunnable(this, null, 2)).start();
    }

    /** One group of counters as {@code <group><Count key="…">n</Count>…</group>}. */
    private String counts(String group, String[] keys, int... values) {
        // Keys and values pair by position, so values needs at least as many entries as keys, and
        // extra values are ignored. Example: group IsoSpeed with values 3, 0, 1, 2 yields an
        // IsoSpeed element holding four Count elements, the first with key 100to800 and text 3,
        // the last with key 6400 and text 2.
        StringBuilder builder = new StringBuilder().append('<').append(group).append('>');
        for (int i = 0; i < keys.length; i++) {
            builder.append("<Count key=\"").append(keys[i]).append("\">").append(values[i]).append("</Count>");
        }
        return builder.append("</").append(group).append('>').toString();
    }
}
