/*
 * Maps an input fraction to an output by linear interpolation between evenly spaced samples in
 * values, with inputs at or beyond 0 and 1 clamped to 0 and 1; it needs at least two samples.
 */
package animation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        int length = this.values.length;
        // The segment index is capped at length - 2 so min + 1 stays in range; with 5 values and
        // input 0.6, step is 0.25, min is (int)(4 × 0.6) = 2, and the result lies 0.4 of the way
        // from values[2] to values[3].
        int min = Math.min((int) (((float) (length - 1)) * input), length - 2);
        float step = this.step;
        float[] values = this.values;
        float current = values[min];
        return current + ((input - (((float) min) * step)) / step) * (values[min + 1] - values[min]);
    }
}
