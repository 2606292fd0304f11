// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDivideBlendFilter() {
        super(null); // no Canvas blend mode divides or burns linearly
    }
}
