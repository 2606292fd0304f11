package app.sticker.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A picture or text placed on a StickerView. The matrix maps the sticker's own 0..width x
 * 0..height box onto the view; the view moves, scales, rotates and flips it.
 */
public abstract class Sticker {

    public final Matrix matrix = new Matrix();
    public boolean isFlippedHorizontally;
    public boolean isFlippedVertically;
    public boolean isLocked;
    public boolean isHidden;
    public float sizeFactor;
    private final float[] matrixValues = new float[9];

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void release();

    /**
     * One of the nine values of the given matrix, indexed as Matrix.MSCALE_X ... Matrix.MPERSP_2.
     */
    public float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    public float getCurrentScale() {
        float scaleX = getMatrixValue(matrix, Matrix.MSCALE_X);
        float skewY = getMatrixValue(matrix, Matrix.MSKEW_Y);
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /**
     * The rotation in degrees, from -180 to 180.
     */
    public float getCurrentAngle() {
        return (float) Math.toDegrees(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_Y), getMatrixValue(matrix, Matrix.MSCALE_X)));
    }

    /**
     * The sticker's centre, or any point of its own box, in view coordinates.
     */
    public float[] mapPoint(float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
