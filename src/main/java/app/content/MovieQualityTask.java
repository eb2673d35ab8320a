/*
 * Keeps the camera's movie quality in step with static CameraState fields, using
 * MovieQualityRequest kind 1 to read it and kind 2 to change it. run reads first whenever no
 * quality is cached or the command is GET_MOVIE_SETTING_QUALITY. A SET_MOVIE_SETTING_QUALITY
 * command then sends its value only if that read succeeded and the value appears among the cached
 * qualities. The repository callback fires at the end unless the task was cancelled.
 */
package app.content;

import java.util.List;
import java.util.Map;

import app.dalvezo.MovieQualityRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import util.Logger;
import util.StringUtils;
import callback.Callback;
import camera.CameraState;
import command.CommandType;
import util.Utils;

public final class MovieQualityTask extends CameraImageOperation {

    /**
     * A 200 reply stores its extras as the result and refreshes the cached quality and choices.
     * Any other outcome leaves the cache as it was, so the logged value is then the old one.
     */
    public final void fetchQualities() {
        MovieQualityRequest request = new MovieQualityRequest(1);
        Payload response = sendRequest(request);
        if (isCancelled()) return;

        if (response != null) {
            this.repository.statusCode = response.code;
            if (response.code != null && response.code == 200) {
                this.repository.result = response.extras;
                if (response.extras != null) {
                    applyQualities(response.extras);
                }
            }
        }
        StringBuilder builder = StringUtils.newBuilder("movieQuality = ");
        Logger.instance.log(this, "requestGet", builder.append(CameraState.movieQuality).toString());
    }

    public final void applyQualities(Map<?, ?> qf) {
        CameraState.movieQuality = Utils.getString(qf, "value");
        // The choices list is replaced only when non-empty, so SET requests keep validating
        // against the last known list.
        List<String> qualities = Utils.getList(qf);
        if (!qualities.isEmpty()) {
            CameraState.movieQualities = qualities;
        }
    }

    public MovieQualityTask(RepositoryData repositoryData) {
        super(repositoryData);
        Utils.checkNotNullParameter(repositoryData, "repositoryData");
    }

    @Override
    public final void run() {
        String cameraQuality = CameraState.movieQuality;
        boolean proceed = true;
        // A cached, non-empty quality lets a SET command skip the read; proceed is then true
        // without any request.
        if ((cameraQuality == null || cameraQuality.length() == 0) || this.repository.type == CommandType.GET_MOVIE_SETTING_QUALITY) {
            fetchQualities();
            proceed = isSuccess();
        }

        if (proceed && this.repository.type == CommandType.SET_MOVIE_SETTING_QUALITY) {
            String value = (String) this.repository.params.get("value");
            // Values not in movieQualities are never sent; result and statusCode keep their
            // previous values.
            if (value != null && CameraState.movieQualities.contains(value)) {
                MovieQualityRequest setQualityRequest = new MovieQualityRequest(2);
                setQualityRequest.value = value;
                Payload response = sendRequest(setQualityRequest);
                if (isCancelled()) return;
                if (response != null) {
                    this.repository.statusCode = response.code;
                    if (response.code != null && response.code == 200) {
                        this.repository.result = response.extras;
                        // On 200 the new value is written straight into the cache.
                        CameraState.movieQuality = value;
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
