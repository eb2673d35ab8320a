package content;

/**
 * A receiver of content events that can be registered in NetworkHolder.contentCallback.
 */
public interface ContentCallback {
}
