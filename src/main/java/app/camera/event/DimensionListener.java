/*
 * Callback that receives a new width and height, in that order.
 */
package app.camera.event;

public interface DimensionListener {

    void onDimensionChanged(int width, int height);

}
