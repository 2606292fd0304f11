// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.BlendMode;

public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLuminosityBlendFilter() {
        super(BlendMode.LUMINOSITY);
    }
}
