/*
 * Passes a finished request to the listener only when the status code is 200 and the command
 * type's ordinal is 104. Every other result is dropped without notice, and request starts are
 * ignored.
 */
package app.camera.events;

import callback.Callback;
import command.CommandType;
import repository.RepositoryData;

public final class ResultDispatcher implements Callback {

    public interface ResultListener {
        void onResult(RepositoryData data);
    }

    /**
     * This must be assigned before the request finishes; while it is null, even matching results
     * are discarded.
     */
    public ResultListener listener;

    @Override
    public void onRequestStarted(RepositoryData data) {
    }

    @Override
    public void onRepositoryFinished(RepositoryData data) {
        // A null status code is treated the same as a failure.
        Integer resultCode = data.statusCode;
        if (resultCode != null && resultCode.intValue() == 200) {
            CommandType type = data.type;

            // only the command type with ordinal 104 is passed on
            switch (type.ordinal()) {
            case 104:
                ResultListener l = listener;
                if(l != null) {
                    l.onResult(data);
                }
                break;
            default:
                break;
            }
        }
    }
}
