/*
 * Shared base for camera setting operations. It holds the RepositoryData that subclasses fill with
 * statusCode and responseData and hand back through its callback. Requests are wrapped in up to
 * four attempts, waiting one second after each 503 busy reply. Cancellation is checked both on the
 * task and on the current request. Exceptions become stand-alone payloads with code 900 for socket
 * errors and 999 otherwise. It also reads storage info into CameraState and sends the automatic
 * shooting pause request.
 */
package app.content;

import app.dalvezo.ApiRequest;
import app.dalvezo.AutoShootingPauseRequest;
import app.dalvezo.DalvezoRequest2;
import repository.RepositoryData;
import camera.CameraState;
import camera.CameraState.StorageInfo;
import app.support.MapUtils;
import util.Logger;
import util.StringUtils;
import app.work.executor.CancellableTask;
import camera.firmware.Payload;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for camera requests, with retry while the camera is busy (503) and cancel handling.
 */
public abstract class CameraImageOperation extends CancellableTask {
    /**
     * Shared with the caller: subclasses write statusCode and responseData here, then pass the
     * same object to repository.callback.
     */
    public final RepositoryData repository;
    public ApiRequest request;

    public CameraImageOperation(RepositoryData repositoryData) {
        repository = repositoryData;
    }

    @Override
    public final boolean isCancelled() {
        // Once the request's own cancelled flag is seen, the task's cancelled field is latched, so
        // later checks stay true even if request is replaced or cleared.
        boolean isCancelled = super.isCancelled();
        if (request != null && !isCancelled) {
            isCancelled = request.cancelled;
            if (isCancelled) {
                cancelled = true;
            }
        }
        return isCancelled;
    }

    /**
     * Treats 200, 202 and 206 as success. A null statusCode and any other code count as failure.
     */
    public final boolean isSuccess() {
        if (repository.statusCode == null) {
            return false;
        }
        if (repository.statusCode != 200 && repository.statusCode != 202 && repository.statusCode != 206) {
            return false;
        }
        return true;
    }

    /**
     * Unlike sendRequest, this never checks cancellation: an interrupted sleep calls cancel() but
     * the loop still executes. It returns the first non-503 result or the last 503. For example,
     * four straight 503 replies return the fourth after three one-second waits.
     */
    public final Payload sendRequestWithRetry(ApiRequest request) {
        Payload output = null;
        for (int i = 0; i < 4; i++) {
            try {
                if (output != null && output.code != null && output.code == 503) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        cancel();
                    }
                }
                output = request.execute();
                if (output == null || output.code == null || output.code != 503) {
                    break;
                }
            } catch (SocketException e) {
                output = new Payload();
                output.code = 900;
                Logger.INSTANCE.logError(e);
                break;
            } catch (Exception e) {
                output = new Payload();
                output.code = 999;
                Logger.INSTANCE.logError(e);
                break;
            }
        }
        return output;
    }

    public final Integer requestOnOff(boolean isOn, boolean isNeedsRetryOnBusy) {
        // The same word goes to both the shooting and tracking fields. isOn true sends "off",
        // false sends "on".
        String onOff = isOn ? "off" : "on";
        AutoShootingPauseRequest request = new AutoShootingPauseRequest(3);
        request.shooting = onOff;
        request.tracking = onOff;
        Payload payload;
        if (isNeedsRetryOnBusy) {
            payload = sendRequestWithRetry(request);
        } else {
            payload = sendRequest(request);
        }
        // With retry on busy, cancellation is not checked and the code is returned. Without it, a
        // cancelled task returns null instead of a code.
        if (!isNeedsRetryOnBusy && isCancelled()) {
            return null;
        }
        return payload != null ? payload.code : null;
    }

    /**
     * Walks every map entry whose value is a list and keeps each item that is a map with all six
     * fields present. The new list always replaces CameraState.storageInfoList, so a null map or
     * no complete items leaves it empty.
     */
    public final void storeStorageInfo(Map<?, ?> responseMap) {
        List<StorageInfo> list = new ArrayList<>();
        if (responseMap != null) {
            for (Map.Entry<?, ?> entry : responseMap.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof List) {
                    for (Object listItem : (List<?>) value) {
                        if (listItem instanceof Map) {
                            Map<?, ?> item = (Map<?, ?>) listItem;
                            String name = MapUtils.getString(item, "name");
                            String url = MapUtils.getString(item, "url");
                            String accessCapability = MapUtils.getString(item, "accesscapability");
                            String maxSize = MapUtils.getString(item, "maxsize");
                            String spaceSize = MapUtils.getString(item, "spacesize");
                            // Converts bytes to gibibytes with two decimals. For example,
                            // spacesize 2147483648 gives 2147483648 / 1073741824 = 2.00. A
                            // non-numeric spacesize makes Double.parseDouble throw.
                            String spaceSizeGb = spaceSize != null
                                ? StringUtils.format(new Object[]{Double.parseDouble(spaceSize) / (1024 * 1024 * 1024)}, 1, "%1$.2f",
                                    "format(format, *args)")
                                : "0.00";
                            String contentsNumber = MapUtils.getString(item, "contentsnumber");
                            if (name != null && url != null && accessCapability != null && maxSize != null && spaceSize != null && contentsNumber != null) {
                                list.add(new StorageInfo(name, url, accessCapability, maxSize, spaceSize, spaceSizeGb, contentsNumber));
                            }
                        }
                    }
                }
            }
        }
        CameraState.storageInfoList = list;
    }

    public final void fetchStorageInfo() {
        Payload payload = sendRequest(new DalvezoRequest2(1, 3));
        if (isCancelled()) {
            return;
        }
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                storeStorageInfo(payload.extras);
            }
            // Logs the cached list whatever the code, so a non-200 reply logs the previous
            // entries.
            for (StorageInfo storageInfo : CameraState.storageInfoList) {
                Logger.INSTANCE.logDebug(this, "requestGetStorageInfo", "name=" + storageInfo.name + ", url=" + storageInfo.url + ", accessCapability="
                    + storageInfo.accessCapability + ", maxSize=" + storageInfo.maxSize + ", spaceSize=" + storageInfo.spaceSize + ", spaceSizeGb="
                    + storageInfo.spaceSizeGb + ", contentsNumber=" + storageInfo.contentsNumber);
            }
        }
    }

    /**
     * Makes up to four attempts, sleeping one second before a retry that follows a 503. Once
     * cancelled, execute is skipped and the current output, possibly null, is returned. Any
     * non-503 result returns at once.
     */
    public final Payload sendRequest(ApiRequest request) {
        Payload output = null;
        for (int i = 0; i < 4; i++) {
            try {
                if (output != null && output.code != null && output.code == 503) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Logger.INSTANCE.logError(e);
                        cancel();
                    }
                }
                try {
                    if (!isCancelled()) {
                        output = request.execute();
                    }
                } catch (InterruptedIOException e) {
                    Logger.INSTANCE.logError(e);
                    cancel();
                }
                // Retries only while not cancelled. After four 503 replies the loop ends and the
                // last 503 payload is returned below.
                if (!isCancelled()) {
                    if (output != null && output.code != null && output.code == 503) {
                        continue;
                    }
                }
                Logger.INSTANCE.logVerbose(getClass().getSimpleName(), "CameraImageOperation", "retryRequest isCanceled():" + isCancelled());
                return output;
            } catch (SocketException e) {
                output = new Payload();
                output.code = 900;
                Logger.INSTANCE.logError(e);
                break;
            } catch (Exception e) {
                output = new Payload();
                output.code = 999;
                Logger.INSTANCE.logError(e);
                break;
            }
        }
        return output;
    }

    /**
     * Same as sendRequest.
     */
    public final Payload send(ApiRequest request) {
        return sendRequest(request);
    }

    /**
     * Same as sendRequestWithRetry: it does not check cancellation before executing.
     */
    public final Payload sendDirect(ApiRequest request) {
        return sendRequestWithRetry(request);
    }

    /**
     * Same as fetchStorageInfo.
     */
    public final void requestStatus() {
        fetchStorageInfo();
    }

    /**
     * Same as storeStorageInfo.
     */
    public final void handleStorage(Map<?, ?> responseMap) {
        storeStorageInfo(responseMap);
    }
}
