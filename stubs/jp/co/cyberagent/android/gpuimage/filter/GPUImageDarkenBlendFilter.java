// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.BlendMode;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDarkenBlendFilter() {
        super(BlendMode.DARKEN);
    }
}
