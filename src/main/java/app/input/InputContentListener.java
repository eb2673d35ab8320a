package app.input;

import android.os.Bundle;

/**
 * Receives rich content (images, GIFs and the like) that an input method commits through a
 * {@link ContentCommitConnection}.
 */
public interface InputContentListener {
    /**
     * @return true when the content was taken; false lets the wrapped connection handle it.
     */
    boolean performCommit(CommittedContent content, int flags, Bundle opts);
}
