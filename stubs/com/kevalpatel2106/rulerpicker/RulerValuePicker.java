// Stand-in for RulerValuePicker (com.kevalpatel2106:ruler-picker), which no registry here serves:
// only the members the app calls.
package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler from min_value to max_value (layout attributes, 0 and 100 by default) across the view's
 * width, with a notch every tenth of the range and a red indicator at the selected value. Dragging
 * or selectValue moves the indicator and reports the value to the listener.
 */
public class RulerValuePicker extends View {

    private int minValue;
    private int maxValue = 100;
    private int value;
    private float longHeightRatio = 0.6f;
    private float shortHeightRatio = 0.4f;
    private RulerValuePickerListener listener;
    private final Paint notch = new Paint();
    private final Paint indicator = new Paint();

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("min_value".equals(attrs.getAttributeName(i))) {
                minValue = attrs.getAttributeIntValue(i, minValue);
            } else if ("max_value".equals(attrs.getAttributeName(i))) {
                maxValue = attrs.getAttributeIntValue(i, maxValue);
            }
        }
        value = minValue;
        notch.setColor(Color.DKGRAY);
        notch.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        indicator.setColor(Color.RED);
        indicator.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    /** Heights of the long (every fifth) and short notches, as parts of the view's height. */
    public void setIndicatorHeight(float longHeightRatio, float shortHeightRatio) {
        this.longHeightRatio = longHeightRatio;
        this.shortHeightRatio = shortHeightRatio;
        invalidate();
    }

    public void selectValue(int selectedValue) {
        value = Math.max(minValue, Math.min(maxValue, selectedValue));
        invalidate();
        if (listener != null) {
            listener.onIntermediateValueChange(value);
            listener.onValueChange(value);
        }
    }

    private float xOf(float at) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (at - minValue) / Math.max(1, maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i <= 10; i++) {
            float ratio = i % 5 == 0 ? longHeightRatio : shortHeightRatio;
            float x = xOf(minValue + (maxValue - minValue) * i / 10f);
            canvas.drawLine(x, getHeight(), x, getHeight() * (1 - ratio), notch);
        }
        canvas.drawLine(xOf(value), 0, xOf(value), getHeight(), indicator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int at = minValue + Math.round((event.getX() - getPaddingLeft()) * (maxValue - minValue) / Math.max(1, width));
        value = Math.max(minValue, Math.min(maxValue, at));
        invalidate();
        if (listener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.onValueChange(value);
            } else {
                listener.onIntermediateValueChange(value);
            }
        }
        return true;
    }
}
