/*
 * Sends face-list commands and reports their results to a single listener. getUserList only
 * requests the list. setUser and changeUserPriority first edit the matching FaceInfo in
 * CameraState.faceInfos, then send SET_FACE_LIST with just the id. A request whose type ordinal is
 * 61 or 62 is queued as a LocalCacheRequest under "LOCAL_CACHE"; any other goes to
 * CommandDispatcher. When a request finishes, the listener receives copies of the current faces,
 * or null.
 */
package app.camera.events;

import callback.Callback;
import camera.CameraState;
import camera.CommandDispatcher;
import camera.FaceInfo;
import command.CommandType;
import app.work.executor.OperationExecutor;
import repository.RepositoryData;
import cache.LocalCacheRequest;
import util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UserListManager implements Callback {

    public interface UserListListener {
        void onUserList(RepositoryData data, List<FaceInfo> list);
    }

    /**
     * Only the first non-null listener passed in is kept; listeners given in later calls are
     * ignored while it is set.
     */
    public UserListListener listener;

    public void getUserList(UserListListener l) {
        Logger.INSTANCE.logEvent(this, "getUserList", null);
        if (listener == null) { listener = l; }
        RepositoryData data = new RepositoryData(CommandType.GET_FACE_LIST);
        data.callback = this;
        int ordinal = data.type.ordinal();
        // command types with ordinal 61 and 62 are served through the local cache
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(data);
        }
        else {
            LocalCacheRequest request = new LocalCacheRequest(data);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
        }
    }

    /**
     * Copies name, protect, priority, birthday and image onto the first entry with an equal id
     * (areEqual, so two null ids match). It returns false and sends nothing when faceInfos is null
     * or has no match.
     */
    public boolean setUser(FaceInfo user, UserListListener l) {
        Logger.INSTANCE.logEvent(this, "setUser", "id=" + user.id);
        boolean target = false;
        Iterable faces = CameraState.faceInfos;
        if (faces != null) {
            Iterator it = faces.iterator();

            while (it.hasNext()) {
                FaceInfo info = (FaceInfo)it.next();
                if (Intrinsics.areEqual(info.id, user.id)) {
                    info.name = user.name;
                    info.protect = user.protect;
                    info.priority = user.priority;
                    info.birthday = user.birthday;
                    info.image = user.image;
                    target = true;
                    break;
                }
            }
        }

        if (target) {
            if (listener == null) { listener = l; }
            RepositoryData data = new RepositoryData(CommandType.SET_FACE_LIST);
            // Only the id is sent; the edited fields exist only in the shared CameraState entry.
            data.params.put("value", user.id);
            data.callback = this;
            int ordinal = data.type.ordinal();
            if(ordinal != 61 && ordinal != 62) {
                CommandDispatcher.INSTANCE.dispatch(data);
            }
            else{
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
            }
        } else {
            Logger.INSTANCE.logEvent(this, "setUser", "target don't exist");
        }
        return target;
    }

    /**
     * Only user.id is read. A matching entry's priority flips between "enable" and "disable". Any
     * other value, including null, stays unchanged, yet the request is still sent and true is
     * returned.
     */
    public boolean changeUserPriority(FaceInfo user, UserListListener l) {
        Logger.INSTANCE.logEvent(this, "changeUserPriority", "id=" + user.id);
        boolean target = false;
        Iterable faces = CameraState.faceInfos;
        if (faces != null) {
            Iterator it = faces.iterator();
            while(it.hasNext()) {
                FaceInfo face = (FaceInfo)it.next();
                if (Intrinsics.areEqual(face.id, user.id)) {
                    String state = face.priority;
                    if (Intrinsics.areEqual("enable", state)) {
                        face.priority = "disable";
                    } else if (Intrinsics.areEqual("disable", state)) {
                        face.priority = "enable";
                    }

                    target = true;
                    break;
                }
            }
        }

        if (target) {
            if (listener == null) { listener = l; }
            RepositoryData data = new RepositoryData(CommandType.SET_FACE_LIST);
            data.params.put("value", user.id);
            data.callback = this;
            int ordinal = data.type.ordinal();
            if(ordinal != 61 && ordinal != 62) {
                CommandDispatcher.INSTANCE.dispatch(data);
            }
            else{
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
            }
        } else {
            Logger.INSTANCE.logEvent(this, "changeUserPriority", "target don't exist");
        }
        return target;
    }

    @Override
    public void onRequestStarted(RepositoryData data) {
    }

    @Override
    public void onRepositoryFinished(RepositoryData data) {
        // For command types outside the cases below, list stays null and the listener is still
        // called.
        List<FaceInfo> list = null;
        // face list related command types
        switch(data.type.ordinal()) {
            case 30:
            case 31:
            case 32:
            case 38: {
                Logger.INSTANCE.logEvent(this, "dataRepositoryFinishNotify", "data="+data);
                // 200 以外のレスポンスを受け取った時はリスナーから得られるリストはnullにする
                Integer resultCode = data.statusCode;
                if(resultCode != null && resultCode.intValue() == 200) {
                    // A 200 response with a null faceInfos yields an empty list rather than null.
                    list = new ArrayList<FaceInfo>();
                    Iterable faces = CameraState.faceInfos;
                    if (faces != null) {
                        Iterator it = faces.iterator();
                        while (it.hasNext()) {
                            FaceInfo face = (FaceInfo)it.next();
                            // The listener receives face.copy() results rather than the shared
                            // CameraState entries.
                            list.add(face.copy());
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // The listener is called for every finished request routed here, whatever its status.
        UserListListener l = listener;
        if(l != null) {
            l.onUserList(data, list);
        }
    }
}
