// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

/** The identity matrix: the picture stays as it is. */
public class GPUImageColorMatrixFilter extends GPUImageFilter {
}
