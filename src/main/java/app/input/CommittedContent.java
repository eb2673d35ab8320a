/*
 * Every getter reads through impl.info, the platform InputContentInfo, so this class keeps no
 * state of its own and only forwards calls. The permission calls live on ContentInfoImpl, so
 * callers reach them as impl.requestPermission and impl.releasePermission.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content committed by an input method: wraps the platform {@link InputContentInfo} so callers can
 * read its URI and description and ask for read permission.
 */
public final class CommittedContent {
    public final ContentInfoImpl impl;

    public CommittedContent(ContentInfoImpl impl) {
        this.impl = impl;
    }

    public Uri getContentUri() {
        return this.impl.info.getContentUri();
    }

    public ClipDescription getDescription() {
        return this.impl.info.getDescription();
    }

    public Uri getLinkUri() {
        return this.impl.info.getLinkUri();
    }

    /** Implementation backed by the platform class (API 25 and later). */
    public static final class ContentInfoImpl {
        public final InputContentInfo info;

        /**
         * The cast happens here, so passing anything other than an InputContentInfo fails at
         * construction with a ClassCastException rather than at the first read.
         */
        public ContentInfoImpl(Object info) {
            this.info = (InputContentInfo) info;
        }

        /** Asks the input method for temporary read access to the content URI. */
        public void requestPermission() {
            this.info.requestPermission();
        }

        public void releasePermission() {
            this.info.releasePermission();
        }

        /** Returns the wrapped platform object. */
        public Object unwrap() {
            return this.info;
        }
    }
}
