// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

/** Multiplies red, green and blue by their own factors. */
public class GPUImageRGBFilter extends GPUImageFilter {

    private final float red;
    private final float green;
    private final float blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        return scaleAndShift(red, green, blue, 0);
    }
}
