/*
 * Holds one recognised face as plain mutable fields keyed by an id that never changes.
 * setAttributes sets all four text fields at once, and copy builds an editable duplicate through
 * that same call.
 */
package camera;

import android.graphics.Bitmap;

/**
 * A person the camera recognises, as listed by functions/faceinformation and kept in the FACE
 * table: face id, name, protect, birthday (yyyyMMdd) and priority, each "enable"/"disable" where
 * a flag, plus the face image once loaded.
 */
public final class FaceInfo {
    /**
     * Final, so a copy and its source always keep the same id and can be matched by it.
     */
    public final String id;
    public String name;
    public String protect;
    public String birthday;
    public String priority;
    public Bitmap image;

    public FaceInfo(String id) {
        this.id = id;
    }

    public final void setAttributes(String name, String protect, String birthday, String priority) {
        this.name = name;
        this.protect = protect;
        this.birthday = birthday;
        this.priority = priority;
    }

    /**
     * Returns a face with the same values, so the copy can be edited without touching the shared
     * list. The image is shared.
     */
    public final FaceInfo copy() {
        FaceInfo face = new FaceInfo(this.id);
        face.setAttributes(this.name, this.protect, this.birthday, this.priority);
        face.image = this.image;
        return face;
    }
}
