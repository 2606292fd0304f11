// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

/** Not a colour matrix: the stand-in keeps the picture as it is. */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private final float shadows;
    private final float highlights;

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }
}
