// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

/** Brown tones from the brightness of each pixel. */
public class GPUImageSepiaToneFilter extends GPUImageFilter {

    @Override
    protected ColorMatrix colorMatrix() {
        return new ColorMatrix(new float[] {
                0.3588f, 0.7044f, 0.1368f, 0, 0,
                0.2990f, 0.5870f, 0.1140f, 0, 0,
                0.2392f, 0.4696f, 0.0912f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
