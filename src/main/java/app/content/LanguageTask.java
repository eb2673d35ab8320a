/*
 * Reads and changes the camera's language through LanguageRequest, caching the current value and
 * the allowed choices in static CameraState fields. run fetches first when no language is cached
 * or the command is GET_LANGUAGE. A SET_LANGUAGE command proceeds only if that fetch succeeded and
 * the requested value is in the cached list.
 */
package app.content;

import java.util.List;
import java.util.Map;

import app.dalvezo.LanguageRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import util.Logger;
import util.StringUtils;
import callback.Callback;
import camera.CameraState;
import command.CommandType;
import util.Utils;

public final class LanguageTask extends CameraImageOperation {

    /**
     * Kind 1 requests the current setting; on a 200 response the raw extras become the repository
     * result and are parsed into CameraState. The log line is written even when the request
     * failed, and it then shows the language cached before.
     */
    public final void fetchLanguages() {
        LanguageRequest request = new LanguageRequest(1);
        Payload response = sendRequest(request);
        if (isCancelled()) return;

        if (response != null) {
            this.repository.statusCode = response.code;
            if (response.code != null && response.code == 200) {
                this.repository.result = response.extras;
                if (response.extras != null) {
                    applyLanguages(response.extras);
                }
            }
        }
        StringBuilder builder = StringUtils.newBuilder("language = ");
        Logger.instance.log(this, "requestGet", builder.append(CameraState.language).toString());
    }

    public final void applyLanguages(Map<?, ?> info) {
        CameraState.language = Utils.getString(info, "value");
        // An empty list keeps the previously cached choices, so a reply without options does not
        // empty the set that SET_LANGUAGE validates against.
        List<String> languages = Utils.getList(info);
        if (!languages.isEmpty()) {
            CameraState.languages = languages;
        }
    }

    public LanguageTask(RepositoryData repositoryData) {
        super(repositoryData);
        Utils.checkNotNullParameter(repositoryData, "repositoryData");
    }

    @Override
    public final void run() {
        String cameraLanguage = CameraState.language;
        boolean proceed = true;
        // When a language is already cached and the command is not GET_LANGUAGE, the fetch is
        // skipped and proceed stays true.
        if ((cameraLanguage == null || cameraLanguage.length() == 0) || this.repository.type == CommandType.GET_LANGUAGE) {
            fetchLanguages();
            proceed = isSuccess();
        }

        if (proceed && this.repository.type == CommandType.SET_LANGUAGE) {
            String value = (String) this.repository.params.get("value");
            // A value outside the cached choices is dropped without a request, leaving statusCode
            // and result as they were.
            if (value != null && CameraState.languages.contains(value)) {
                LanguageRequest setLanguageRequest = new LanguageRequest(2);
                setLanguageRequest.value = value;
                Payload response = sendRequest(setLanguageRequest);
                if (isCancelled()) return;
                if (response != null) {
                    this.repository.statusCode = response.code;
                    if (response.code != null && response.code == 200) {
                        this.repository.result = response.extras;
                        // The cached language is updated locally on 200 instead of being fetched
                        // again.
                        CameraState.language = value;
                    }
                }
            }
        }

        if (!isCancelled()) {
            RepositoryData repositoryData = this.repository;
            Callback callback = repositoryData.callback;
            if (callback != null) {
                callback.onComplete(repositoryData);
            }
        }
    }
}
