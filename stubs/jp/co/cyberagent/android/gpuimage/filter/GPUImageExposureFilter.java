// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

/** Multiplies each channel by 2 to the power of the exposure. */
public class GPUImageExposureFilter extends GPUImageFilter {

    private final float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        float scale = (float) Math.pow(2, exposure);
        return scaleAndShift(scale, scale, scale, 0);
    }
}
