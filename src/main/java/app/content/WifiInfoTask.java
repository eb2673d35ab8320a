/*
 * Reads or writes the camera's wireless settings for the initiator. GET_WIFI_INFO reads them.
 * SET_WIFI_INFO builds a write request from repository.params, fills missing fields from the
 * cached CameraState.initiatorInfo, and on a 200 reply reads again to refresh the cache. Each read
 * stores a new InitiatorInfo and, in "WiFi" connection mode, saves the SSID and password to
 * preferences.
 */
package app.content;

import static camera.CameraState.initiatorInfo;

import app.dalvezo.SetWifiRequest;
import callback.Callback;
import camera.CameraState.InitiatorInfo;
import command.CommandType;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import camera.firmware.Payload;
import support.MapReader;

public final class WifiInfoTask extends CameraImageOperation {

	public WifiInfoTask(RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {
		if (repository.commandType == CommandType.GET_WIFI_INFO) {
			fetchWifiInfo();
		}

		// This is a separate check rather than an else branch; the two command types are compared
		// independently.
		if (repository.commandType == CommandType.SET_WIFI_INFO) {
			// missing parameters fall back to the last known initiator info
			String uuid = (String) repository.params.get("uuid");
			if (uuid == null) {
				// With no cached info, an empty string is sent for the field.
				uuid = (initiatorInfo == null) ? "" : initiatorInfo.uuid;
			}
			String ssid = (String) repository.params.get("ssid");
			if (ssid == null) {
				ssid = (initiatorInfo == null) ? "" : initiatorInfo.ssid;
			}
			String channel = (String) repository.params.get("channel");
			if (channel == null) {
				channel = (initiatorInfo == null) ? "" : initiatorInfo.channel;
			}
			// Example: if params hold only "ssid", the uuid, channel and password come from the
			// cached initiator info.
			String password = (String) repository.params.get("password");
			if (password == null) {
				password = (initiatorInfo == null) ? "" : initiatorInfo.password;
			}
			SetWifiRequest request = new SetWifiRequest(2);
			request.uuid = uuid;
			request.ssid = ssid;
			request.channel = channel;
			request.password = password;
			Payload payload = sendRequest(request);
			if (isCancelled()) {
				return;
			}
			if (payload != null) {
				repository.statusCode = payload.code;
				if ((payload.code != null) && (payload.code == 200)) {
					// The re-read overwrites statusCode and extras with the read reply, and it
					// refreshes the cache.
					fetchWifiInfo();
				}
			}
		}
		if (!isCancelled()) {
			Callback cb = repository.callback;
			if (cb != null) {
				cb.onResult(repository);
			}
		}
	}

	public final void fetchWifiInfo() {
		SetWifiRequest request = new SetWifiRequest(1);
		Payload payload = sendRequest(request);
		if (isCancelled()) {
			return;
		}

		if (payload != null) {
			repository.statusCode = payload.code;
			if ((payload.code != null) && (payload.code == 200)) {
				repository.extras = payload.extras;
				if (payload.extras != null) {
					String uuid = MapReader.getString(payload.extras, "uuid");
					String ssid = MapReader.getString(payload.extras, "ssid");
					String channel = MapReader.getString(payload.extras, "channel");
					String password = MapReader.getString(payload.extras, "password");
					// Uuid, ssid and channel must all be present or the cache is left unchanged;
					// the password may be missing and is stored as null.
					if (uuid != null && ssid != null && channel != null) {
						initiatorInfo = new InitiatorInfo(uuid, ssid, channel, password);
						PrefsHolder prefs = PrefsHolder.instance;
						String connectMode = PrefsHolder.preferences.getString("ConnectionMode", null);
						if ("WiFi".equals(connectMode)) {
							// An empty SSID is not saved, and the password is saved only alongside
							// a non-empty SSID.
							if (ssid.length() > 0) {
								prefs.putString("WiFiSsid", ssid);
								if (password != null) {
									prefs.putString("WiFiPassword", password);
								}
							}
						}
					}
				}
			}
		}
	}
}
