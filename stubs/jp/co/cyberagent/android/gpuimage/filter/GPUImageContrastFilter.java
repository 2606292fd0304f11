// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

/** Stretches each channel away from the middle grey by the contrast (1 keeps the picture). */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1.2f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        return scaleAndShift(contrast, contrast, contrast, 127.5f * (1 - contrast));
    }
}
