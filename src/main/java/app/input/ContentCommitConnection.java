/*
 * Intercepts commitContent on a wrapped input connection and first offers the content to a
 * CallbackDispatcher's performCommit. If that returns false, the wrapped connection's own
 * commitContent runs instead. The listener must be a CallbackDispatcher because it is cast. A null
 * InputContentInfo is passed on as null content.
 */
package app.input;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final InputContentListener committer;

    @Override
    public final boolean commitContent(InputContentInfo inputInfo, int flags, Bundle opts) {
        InputContentListener contentListener = this.committer;
        return ((CallbackDispatcher)contentListener).performCommit(inputInfo == null ? null : new CommittedContent(new CommittedContent.ContentInfoImpl(inputInfo)), flags, opts) || super.commitContent(inputInfo, flags, opts);
    }

    public ContentCommitConnection(InputConnection inputConnection, InputContentListener cb) {
        super(inputConnection, false);
        this.committer = cb;
    }
}
