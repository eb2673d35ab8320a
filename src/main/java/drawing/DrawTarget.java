package drawing;

/**
 * Something a drawable element is drawn onto; passed to NetworkHolder.drawUnsupported.
 */
public interface DrawTarget {
}
