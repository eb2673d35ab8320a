/*
 * Immutable wrapper around one FaceInfo, so a grid cell binding can read the face it shows.
 */
package model;

import camera.FaceInfo;

/**
 * Model of one cell of the user grid: the person (face) the cell shows. The grid binding shows
 * the face image and the name of selection.
 */
public final class AvatarViewModel {
    public final FaceInfo selection;

    public AvatarViewModel(FaceInfo selection) {
        this.selection = selection;
    }
}
