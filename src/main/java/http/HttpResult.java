package http;

/**
 * Raw reply of one HTTP exchange with the camera: the status code, the body text and, for
 * binary downloads read into memory, the bytes. A fresh instance has no code and no body.
 */
public final class HttpResult {
    /**
     * HTTP status code, or null while no reply has been read.
     */
    public Integer code;

    /**
     * Body text with line breaks dropped; for error codes it holds the error stream text.
     */
    public String body;

    /**
     * Body bytes of a binary download that was not saved to a file.
     */
    public byte[] bytes;
}
