// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

/** Not a colour matrix: the stand-in keeps the picture as it is. */
public class GPUImageVignetteFilter extends GPUImageFilter {

    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
