// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** A blend: the second bitmap, stretched over the picture, drawn with the blend's Canvas mode. */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    private final BlendMode mode;
    private Bitmap bitmap;

    /** mode is null where Canvas has no matching blend mode: the picture stays as it is. */
    GPUImageTwoInputFilter(BlendMode mode) {
        this.mode = mode;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Bitmap draw(Bitmap picture) {
        if (mode != null && bitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setBlendMode(mode);
            new Canvas(picture).drawBitmap(
                    bitmap, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), paint);
        }
        return picture;
    }
}
