// Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which no registry here serves: only
// the members the app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture with a crop frame over it. The frame is the largest one of the custom ratio
 * (or the whole picture when free), centred; dragging moves it, and in free mode dragging near a
 * corner moves that corner. The frame is kept in the picture's pixels.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FREE, CUSTOM }

    private CropMode cropMode = CropMode.FREE;
    private int ratioX = 1;
    private int ratioY = 1;
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private int corner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetFrame();
    }

    /** The part of the picture inside the frame, or null while there is no picture. */
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = picture();
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())));
    }

    private Bitmap picture() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private void resetFrame() {
        Bitmap bitmap = picture();
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (cropMode == CropMode.CUSTOM) {
            float scale = Math.min(width / ratioX, height / ratioY);
            width = ratioX * scale;
            height = ratioY * scale;
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    /** From the picture's pixels to the view, as the image matrix draws it. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture() == null) {
            return;
        }
        RectF shown = new RectF(frame);
        toView().mapRect(shown);
        canvas.drawRect(0, 0, getWidth(), shown.top, shade);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, shade);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, shade);
        // Only the shade and the border are drawn; SimpleCropView also draws corner handles and
        // guide lines by default.
        canvas.drawRect(shown, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = picture();
        if (bitmap == null) {
            return false;
        }
        Matrix toPicture = new Matrix();
        toView().invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A press in CUSTOM mode never picks a corner, so a fixed-ratio frame can only be
            // moved, never resized; SimpleCropView's corner handles also resize such a frame while
            // keeping its ratio.
            corner = cropMode == CropMode.FREE ? cornerNear(point[0], point[1], toPicture) : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = point[0] - lastX;
            float dy = point[1] - lastY;
            if (corner < 0) {
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
            } else {
                float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
                float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
                // A corner can pull the frame down to one picture pixel across, whereas
                // SimpleCropView stops at a minimum frame size of 50 dp unless one is set.
                if (corner % 2 == 0) frame.left = Math.min(x, frame.right - 1); else frame.right = Math.max(x, frame.left + 1);
                if (corner < 2) frame.top = Math.min(y, frame.bottom - 1); else frame.bottom = Math.max(y, frame.top + 1);
            }
            invalidate();
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    /** 0 top left, 1 top right, 2 bottom left, 3 bottom right, -1 none within 24 dp. */
    private int cornerNear(float x, float y, Matrix toPicture) {
        float reach = toPicture.mapRadius(24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            float cornerX = i % 2 == 0 ? frame.left : frame.right;
            float cornerY = i < 2 ? frame.top : frame.bottom;
            if (Math.hypot(x - cornerX, y - cornerY) <= reach) {
                return i;
            }
        }
        return -1;
    }
}
