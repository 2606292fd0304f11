// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage), a renderer that needs OpenGL ES, which
// the test host lacks: only the members the app calls. Filters draw on a Canvas instead.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** The image drawn through the filter, as a new bitmap. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter.draw(image.copy(Bitmap.Config.ARGB_8888, true));
    }
}
