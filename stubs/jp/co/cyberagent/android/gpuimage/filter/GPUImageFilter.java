// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A filter that leaves the picture as it is; colour adjustments give a colour matrix. */
public class GPUImageFilter {

    /** The stand-in's drawing: the picture through this filter (a blend may draw on it in place). */
    public Bitmap draw(Bitmap picture) {
        ColorMatrix matrix = colorMatrix();
        if (matrix == null) {
            return picture;
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap filtered = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(filtered).drawBitmap(picture, 0, 0, paint);
        return filtered;
    }

    protected ColorMatrix colorMatrix() {
        return null;
    }

    /** A matrix that multiplies each colour channel by scale and then adds offset (0..255). */
    static ColorMatrix scaleAndShift(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[] {
                red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0});
    }
}
