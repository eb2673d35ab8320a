/*
 * Immutable pairing of a FaceInfo with a row kind number; the face is private and reached only
 * through getFaceInfo.
 */
package model;

import camera.FaceInfo;

/**
 * Row model of one person in the user strips and grids: the face the row shows and the row kind
 * the adapter created it with.
 */
public final class CameraInfo {
    public final int kind;
    private final FaceInfo faceInfo;

    public CameraInfo(FaceInfo faceInfo, int kind) {
        this.faceInfo = faceInfo;
        this.kind = kind;
    }

    public final FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
