/*
 * Reads the subject that automatic shooting follows and, for a set command, changes it. The value
 * and its options are cached in CameraState, and the choice is also saved to preferences under
 * "AutomaticShootingSubject". run fetches when the cache is blank or a get was asked for. It then
 * sets only after success and only for a listed value, and finally hands the repository to the
 * callback unless cancelled. Both the fetch and the set write the preference, so local settings
 * follow what the camera last confirmed.
 */
package app.content;

import app.dalvezo.SubjectRequest;
import command.CommandType;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import camera.CameraState;
import app.support.MapUtils;
import util.Logger;
import camera.firmware.Payload;
import java.util.List;

/**
 * Get/Set Automatic Shooting Subject
 */
public final class AutomaticShootingSubjectOperation extends CameraImageOperation {
    public AutomaticShootingSubjectOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    /**
     * Mode 1 reads the subject. statusCode follows any payload, while the cache and preference
     * change only on 200 with a body.
     */
    public final void fetchAutomaticShootingSubject() {
        Payload payload = sendRequest(new SubjectRequest(1));
        if (isCancelled()) {
            return;
        }

        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.responseData = payload.extras;
                if (payload.extras != null) {
                    CameraState.automaticShootingSubject = MapUtils.getString(payload.extras, "value");
                    // The preference holds one of two words. Any subject other than
                    // "registered_person", including a missing one, is saved as "everyone".
                    if ("registered_person".equals(CameraState.automaticShootingSubject)) {
                        PrefsHolder.INSTANCE.putString("AutomaticShootingSubject", "registered_person");
                    } else {
                        PrefsHolder.INSTANCE.putString("AutomaticShootingSubject", "everyone");
                    }
                    List list = MapUtils.getList(payload.extras);
                    if (!list.isEmpty()) {
                        CameraState.automaticShootingSubjectList = list;
                    }
                }
            }
        }
        Logger.INSTANCE.logDebug(this, "requestGet", "autoSubject = " + CameraState.automaticShootingSubject);
    }

    @Override
    public final void run() {
        boolean success = true;
        // Blank or null cached subject forces a read first, so a set on a fresh start is checked
        // against the camera's current option list.
        if (CameraState.automaticShootingSubject == null
            || CameraState.automaticShootingSubject.length() == 0
            || repository.commandType == CommandType.GET_AUTOMATIC_SHOOTING_SUBJECT) {
            fetchAutomaticShootingSubject();
            success = isSuccess();
        }
        if (success && repository.commandType == CommandType.SET_AUTOMATIC_SHOOTING_SUBJECT) {
            String value = (String) repository.params.get("value");
            // Without a listed, non-null value nothing is sent, and the callback still runs with
            // the earlier statusCode.
            if (value != null && CameraState.automaticShootingSubjectList.contains(value)) {
                SubjectRequest request = new SubjectRequest(2);
                request.value = value;
                Payload payload = sendRequest(request);
                if (isCancelled()) {
                    return;
                }
                if (payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        repository.responseData = payload.extras;
                        CameraState.automaticShootingSubject = value;
                        // Same two-way mapping as the fetch. It is written only after the camera
                        // confirms with 200, so a rejected set leaves the preference unchanged.
                        if ("registered_person".equals(value)) {
                            PrefsHolder.INSTANCE.putString("AutomaticShootingSubject", "registered_person");
                        } else {
                            PrefsHolder.INSTANCE.putString("AutomaticShootingSubject", "everyone");
                        }
                    }
                }
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}
