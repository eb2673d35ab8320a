/*
 * Asks the camera for its list of API endpoints and turns each endpoint description into an
 * ApiEntry. Each entry holds the full path, its version segment, the rest of the path, and the
 * get, post, put and delete flags. The list replaces the shared CameraState.apiEntries only when
 * the reply code is 200. run performs the fetch and then hands the repository to its callback
 * unless the task was cancelled.
 */
package app.content;

import static camera.CameraState.apiEntries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dalvezo.DalvezoRequest2;
import callback.Callback;
import camera.CameraState.ApiEntry;
import repository.RepositoryData;
import camera.firmware.Payload;
import support.MapReader;
import text.StringUtil;
import util.Logger;
import util.StringUtils;

public final class ApiListTask extends CameraImageOperation {

	public ApiListTask(RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {
		// The callback is skipped only on cancellation or when no callback is set, so callers read
		// repository.statusCode to tell success from failure.
		fetchApiList();
		if (!isCancelled()) {
			Callback cb = repository.callback;
			if (cb != null) {
				cb.onResult(repository);
			}
		}
	}

	public final void fetchApiList() {
		DalvezoRequest2 request = new DalvezoRequest2(1, 0);
		Payload payload = sendRequest(request);
		if (isCancelled()) {
			return;
		}
		// Entries are collected locally, so a non-200 reply leaves the previously published list
		// untouched.
		ArrayList<ApiEntry> entries = new ArrayList<>();
		if (payload != null) {
			// The status code is recorded even when it is not 200.
			repository.statusCode = payload.code;
			if ((payload.code != null) && (payload.code == 200)) {
				Map<?, ?> payloads = payload.extras;
				if (payload.extras != null) {
					Set<?> entrySet = payloads.entrySet();
					// Map keys are ignored: every value that is a list is scanned, so entries from
					// several lists are merged in iteration order.
					for (Object entrySet1 : entrySet) {
						Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entrySet1;
						Object value = entry.getValue();
						if (value instanceof List<?>) {
							for (Object valueElement : (List<?>) value) {
								if (valueElement instanceof Map<?, ?>) {
									Map<?, ?> d = (Map<?, ?>) valueElement;

									String fullPath = MapReader.getString(d, "url");
									// When no segment starts with "ver", version and url stay
									// empty but the entry is still added with its full path.
									String version = "";
									String url = "";
									if (fullPath != null) {
										// the first path segment starting with "ver" is the version, the rest follows it
										List<String> parts = StringUtils.split(fullPath, new String[]{"/"});
										for (String part : parts) {
											if (StringUtil.startsWith(part, "ver")) {
												// The index is searched in the whole path, so the
												// remainder starts right after the first occurrence
												// of the matching segment; for
												// "/dalvezo/ver100/shooting" the version is "ver100"
												// and the url is "/shooting".
												int index = StringUtils.indexOf(fullPath, part, 0, false, 6);
												url = fullPath.substring(index + part.length());
												version = part;
												break;
											}
										}
									}
									boolean get = MapReader.getBoolean(d, "get");
									boolean post = MapReader.getBoolean(d, "post");
									boolean put = MapReader.getBoolean(d, "put");
									boolean delete = MapReader.getBoolean(d, "delete");
									// Elements without a "url" string produce no entry.
									if (fullPath != null) {
										entries.add(new ApiEntry(fullPath, version, url, get, post, put, delete));
									}
								}
							}
						}
					}
				}
				// Reached on any 200 reply, so a reply without extras publishes an empty list.
				apiEntries = entries;
			}
			// After a non-200 reply the local list is empty, so nothing is logged.
			for (ApiEntry entry : entries) {
				StringBuilder sbd = StringUtils.createBuilder("url=").append(entry.url).append(", get=").append(entry.get).append(", post=").append(entry.post);
				sbd.append(", put=").append(entry.put).append(", delete=").append(entry.delete);
				Logger.AnalyticsLogger.log(this, "requestGet", sbd.toString());
			}
		}
	}
}
