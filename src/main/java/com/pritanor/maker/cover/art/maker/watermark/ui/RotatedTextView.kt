package com.pritanor.maker.cover.art.maker.watermark.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * A TextView drawn turned 45 degrees about its centre, as a corner ribbon.
 */
class RotatedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var textWidth = 0
    private var textHeight = 0

    // Turned 45 degrees, the text spans (width + height) / sqrt 2 each way; the square also holds
    // it unturned, as TextView clips its drawing to its own bounds.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        textWidth = measuredWidth
        textHeight = measuredHeight
        val side = maxOf(measuredWidth, ceil((measuredWidth + measuredHeight) / sqrt(2.0)).toInt())
        setMeasuredDimension(side, side)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(45f, width / 2f, height / 2f)
        canvas.translate((width - textWidth) / 2f, (height - textHeight) / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
