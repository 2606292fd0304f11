// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here
// serves: only the members the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

/**
 * One dot a page (piv_count in the layout, 3 by default), the selected page's dot dark, the others
 * light. The animation settings are kept; the stand-in moves the mark without animating.
 */
public class PageIndicatorView extends View {

    private int count = 3;
    private int selected;
    private long animationDuration;
    private AnimationType animationType = AnimationType.NONE;
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("piv_count".equals(attrs.getAttributeName(i))) {
                count = attrs.getAttributeIntValue(i, count);
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float left = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            dot.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(left + step * i, getHeight() / 2f, radius, dot);
        }
    }
}
