/*
 * Draws its child views into an offscreen layer, then erases one shape from that layer, leaving a
 * transparent hole through which whatever lies behind the view shows. The shape kind comes from
 * shapeType, set by setTypeOfShape. Its size comes from setShapeSize, which writes only the field
 * for the current kind. Both methods call invalidate so dispatchDraw runs again. Set the kind
 * before the size, since a size given under one kind is not carried over to another.
 */
package com.garrorex.adnan.shapedblurlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeLayout extends FrameLayout {

    /**
     * Must not be null, because every branch calls equals on it; a value other than square,
     * rectangle, circle or cut clears nothing and setShapeSize only redraws.
     */
    public String shapeType;

    public int circleRadius;

    public int rectangleHeight;

    public float cutHeight;

    public int squareSize;

    public Paint paint;

    public Xfermode clearXfermode;

    public ShapeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.shapeType = "square";
        this.circleRadius = 250;
        this.rectangleHeight = 500;
        this.squareSize = 500;
        this.cutHeight = 200.0f;
        this.paint = new Paint(1);
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    public void setShapeSize(int i) {
        if (this.shapeType.equals("square")) {
            this.squareSize = i;
        } else if (this.shapeType.equals("rectangle")) {
            this.rectangleHeight = i;
        } else if (this.shapeType.equals("circle")) {
            this.circleRadius = i;
        } else if (this.shapeType.equals("cut")) {
            // The cut height is offset by 200, so setShapeSize(100) gives 300, which puts the
            // slanted edge at 198 on the left and 99 on the right.
            this.cutHeight = (float) (i + 200);
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The layer lets the CLEAR mode erase only the children drawn into it, not pixels beneath
        // the view; restoreToCount then composites the layer and also undoes the translate below.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), (Paint) null, 31);
        // Children must be drawn before the shape so there is something in the layer for the shape
        // to erase.
        super.dispatchDraw(canvas);
        Path path = new Path();
        this.paint.setXfermode(this.clearXfermode);
        path.reset();
        if (this.shapeType.equals("square")) {
            float f = ((float) this.squareSize) + 0.0f;
            RectF rectF = new RectF(0.0f, 0.0f, f, f);
            // Centers the square: in a 1080 by 1920 view with size 500 the origin moves to (290,
            // 710) and the cleared square spans 500 pixels from there.
            canvas.translate(((float) (getWidth() / 2)) - (f / 2.0f), ((float) (getHeight() / 2)) - (f / 2.0f));
            canvas.drawRect(rectF, this.paint);
        } else if (this.shapeType.equals("rectangle")) {
            float width = ((float) getWidth()) + 0.0f;
            float f2 = ((float) this.rectangleHeight) + 0.0f;
            RectF rectF2 = new RectF(0.0f, 0.0f, width, f2);
            // The rectangle spans the full width and is centered vertically: with height 1920 and
            // rectangleHeight 500 its top edge lands at 710.
            canvas.translate(((float) (getWidth() / 2)) - (width / 2.0f), ((float) (getHeight() / 2)) - (f2 / 2.0f));
            canvas.drawRect(rectF2, this.paint);
        } else if (this.shapeType.equals("circle")) {
            // The circle needs no translate because its center is given directly as the view's
            // midpoint, using integer halves of width and height.
            path.addCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) this.circleRadius, Path.Direction.CW);
            canvas.drawPath(path, this.paint);
        } else if (this.shapeType.equals("cut")) {
            path.moveTo(0.0f, 0.0f);
            path.lineTo(0.0f, (float) (((double) this.cutHeight) * 0.66d));
            path.lineTo((float) getWidth(), (float) (((double) this.cutHeight) * 0.33d));
            path.lineTo((float) getWidth(), 0.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
        canvas.restoreToCount(saveLayer);
        this.paint.setXfermode((Xfermode) null);
    }

    public String getType() {
        return this.shapeType;
    }

    public void setTypeOfShape(String str) {
        this.shapeType = str;
        invalidate();
    }
}
