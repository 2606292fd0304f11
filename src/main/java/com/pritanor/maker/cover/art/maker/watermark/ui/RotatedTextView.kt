package com.pritanor.maker.cover.art.maker.watermark.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView drawn turned 45 degrees about its centre, as a corner ribbon.
 */
class RotatedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(45f, width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
