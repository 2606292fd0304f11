/*
 * Shows one collage photo inside a rounded clip. Its image matrix is the bitmap's centre crop
 * followed by scaleMatrix, which holds the user's pan and zoom. Setting image switches between the
 * add icon (centred, no matrix) and the photo (matrix mode). applyMatrix runs again after every
 * gesture and size change. Taps go to the collage's frameActionListener: an empty slot asks for a
 * photo, and a filled one is selected and opens the quick-action popup.
 */
package collage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import app.collage.CollageImage
import app.core3.BitmapUtils
import com.pritanor.maker.cover.art.maker.watermark.R

/**
 * One slot of a CollageView: its photo, centre-cropped to the slot, which a drag pans and a pinch
 * zooms; or, while empty, an add button.
 */
@SuppressLint("ViewConstructor")
class CollageItemView(context: Context, val photoItem: CollageImage, private val collage: CollageView) :
    AppCompatImageView(context) {

    /** The pan and zoom over the centre crop. */
    val scaleMatrix = Matrix()
    var viewWidth = 0f
    var viewHeight = 0f
    var outputScale = 1f
    var corner = 0f
    var space = 0f
    val backgroundColor = Color.LTGRAY

    var image: Bitmap? = null
        set(value) {
            field = value
            if (value == null) {
                scaleType = ScaleType.CENTER
                setImageResource(R.drawable.ic_add_photo)
            } else {
                scaleType = ScaleType.MATRIX
                setImageBitmap(value)
                applyMatrix()
            }
            invalidate()
        }

    private val clip = Path()

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down is required; otherwise the detector reports false for the down,
        // the view loses the rest of the gesture, and no tap or scroll arrives.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val listener = collage.frameActionListener
            if (image == null) {
                listener?.onAddImageClick(this@CollageItemView)
            } else {
                listener?.onImageSelected(this@CollageItemView)
                collage.showQuickAction(this@CollageItemView)
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (image == null) return false
            // dx and dy are the old position minus the new one since the last event, so negating
            // them moves the photo with the finger.
            scaleMatrix.postTranslate(-dx, -dy)
            applyMatrix()
            return true
        }
    })

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (image == null) return false
            // Scaling about the focus point keeps the spot between the fingers fixed; a factor of
            // 1.1 enlarges by a tenth around it.
            scaleMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    init {
        setBackgroundColor(backgroundColor)
        // Assigning through the setter, even with null, installs the add icon at creation.
        image = null
    }

    fun setImagePath(path: String) {
        photoItem.imagePath = path
        image = BitmapFactory.decodeFile(path)
    }

    fun recycleImages() {
        val bitmap = image
        image = null
        // The bitmap is recycled only after the view has dropped it, so the view never draws a
        // recycled bitmap.
        bitmap?.recycle()
    }

    private fun applyMatrix() {
        val bitmap = image ?: return
        // Before layout the size is zero and no crop can be computed; onSizeChanged calls this
        // again once the size is known.
        if (width == 0 || height == 0) return
        val matrix = BitmapUtils.createCenterCropMatrix(width.toFloat(), height.toFloat(), bitmap.width.toFloat(), bitmap.height.toFloat())
        matrix.postConcat(scaleMatrix)
        imageMatrix = matrix
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clip.reset()
        // The clip uses the corner value set before layout; a later change to corner takes effect
        // only at the next size change.
        clip.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), corner, corner, Path.Direction.CW)
        applyMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        pinch.onTouchEvent(event)
        return gestures.onTouchEvent(event)
    }
}
