// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.BlendMode;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageMultiplyBlendFilter() {
        super(BlendMode.MULTIPLY);
    }
}
