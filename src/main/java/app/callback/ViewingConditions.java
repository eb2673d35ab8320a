/*
 * Builds, once at class load, the default viewing-environment constants and holds each as a public
 * final field. The static block derives them from NetworkHolder's white point, sRGB-to-XYZ matrix
 * and mid luminance. The constructor only stores its arguments.
 */
package app.callback;

import coroutines.NetworkHolder;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float surroundImpact;
    public final float chromaFactor;
    public final float[] rgbFactors;
    public final float flFactor;
    public final float flRoot;
    public final float zFactor;

    // Default viewing environment for the color appearance model
    static {
        float[] whitePoint = NetworkHolder.D65_WHITE_POINT;
        float adaptingLuminance = (float) (NetworkHolder.computeMidLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = NetworkHolder.SRGB_TO_XYZ;
        // rW, gW and bW are the white point multiplied by the matrix, one row each.
        float rW = whitePoint[0] * matrix[0][0];
        rW = whitePoint[1] * matrix[0][1] + rW;
        rW = whitePoint[2] * matrix[0][2] + rW;
        float gW = whitePoint[0] * matrix[1][0];
        gW = whitePoint[1] * matrix[1][1] + gW;
        gW = whitePoint[2] * matrix[1][2] + gW;
        float bW = whitePoint[0] * matrix[2][0];
        bW = whitePoint[1] * matrix[2][1] + bW;
        bW = whitePoint[2] * matrix[2][2] + bW;
        // Both sides are constants and 1.0 is at least 0.9, so surroundImpact is always 0.69f.
        float surround = 1.0f >= 0.9d ? 0.69f : 0.655f;
        float degree = (1.0f - (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        double degreeValue = degree;
        // The degree is clamped to the range 0 to 1 before use.
        if (degreeValue > 1.0d) {
            degree = 1.0f;
        } else if (degreeValue < 0.0d) {
            degree = 0.0f;
        }
        // Each factor is degree × 100 / channel white + (1 − degree). At degree 1 it is 100 / rW;
        // at degree 0 it is 1.
        float[] rgbFactors = {100.0f / rW * degree + 1.0f - degree, 100.0f / gW * degree + 1.0f - degree, 100.0f / bW * degree + 1.0f - degree};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // k falls as luminance grows, so fl mixes the cube-root term, weighted by (1 − k⁴)², with
        // the luminance itself, weighted by k⁴.
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0d) + k4 * adaptingLuminance;
        float backgroundRatio = NetworkHolder.computeMidLuminance() / whitePoint[1];
        double backgroundRatioValue = backgroundRatio;
        float z = (float) Math.sqrt(backgroundRatioValue) + 1.48f;
        float nbb = 0.725f / (float) Math.pow(backgroundRatioValue, 0.2d);
        float[] rgbAFactors = {(float) Math.pow(rgbFactors[0] * fl * rW / 100.0d, 0.42d), (float) Math.pow(rgbFactors[1] * fl * gW / 100.0d, 0.42d), (float) Math.pow(rgbFactors[2] * fl * bW / 100.0d, 0.42d)};
        float[] rgbA = {rgbAFactors[0] * 400.0f / (rgbAFactors[0] + 27.13f), rgbAFactors[1] * 400.0f / (rgbAFactors[1] + 27.13f), rgbAFactors[2] * 400.0f / (rgbAFactors[2] + 27.13f)};
        float weightedRedGreen = rgbA[0] * 2.0f + rgbA[1];
        float aw = (rgbA[2] * 0.05f + weightedRedGreen) * nbb;
        // nbb is passed for both nbb and ncb, chromaFactor is fixed at 1, and flRoot is fl to the
        // power 0.25.
        DEFAULT = new ViewingConditions(backgroundRatio, aw, nbb, nbb, surround, 1.0f, rgbFactors, fl, (float) Math.pow(fl, 0.25d), z);
    }

    public ViewingConditions(float backgroundRatio, float achromaticResponse, float nbb, float ncb, float surroundImpact, float chromaFactor, float[] rgbFactors, float flFactor, float flRoot, float zFactor) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundImpact = surroundImpact;
        this.chromaFactor = chromaFactor;
        this.rgbFactors = rgbFactors;
        this.flFactor = flFactor;
        this.flRoot = flRoot;
        this.zFactor = zFactor;
    }
}
