// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

/** Not drawn by the stand-in: the picture stays as it is. */
public class GPUImageBilateralBlurFilter extends GPUImageFilter {
}
