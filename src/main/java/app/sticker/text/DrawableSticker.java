/*
 * Shows a Drawable as a sticker whose box is the drawable's intrinsic size; draw maps that box
 * onto the canvas through the sticker's matrix.
 */
package app.sticker.text;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker: the drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    public Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        // Restoring undoes the concat, so the next sticker drawn on the same canvas starts from
        // the view's own transform.
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The drawable's alpha, 0 to 255.
     */
    public int getOpacity() {
        return drawable.getAlpha();
    }

    @Override
    public void release() {
        // The draw and size getters dereference the drawable, so no call may follow release.
        drawable = null;
    }
}
