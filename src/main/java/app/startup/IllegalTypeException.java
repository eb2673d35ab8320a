/*
 * Unchecked exception that AppInitializer throws to wrap failures from class lookup and component
 * creation.
 */
package app.startup;

public final class IllegalTypeException extends RuntimeException {

    public IllegalTypeException(Throwable cause) {
        super(cause);
    }

    public IllegalTypeException(String message) {
        super("Context cannot be null");
    }

    public IllegalTypeException() {
        super();
    }
}
