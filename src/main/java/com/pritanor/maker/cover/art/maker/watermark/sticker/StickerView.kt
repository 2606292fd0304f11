/*
 * Keeps an ordered list of stickers, drawn after the children with later ones on top, plus one
 * selected sticker in handlingSticker that gets the border and icon circles. A touch passes
 * through onInterceptTouchEvent, which claims a down on an icon or a visible sticker, and then
 * onTouchEvent, whose mode chooses between dragging, two-finger zoom and rotation, and icon
 * handling. Each gesture rebuilds the sticker's matrix from the copy saved at the down, so moves
 * never compound. The programmatic operations (add, move, scale, rotate, flip, nudge, replace)
 * edit the same matrices and redraw.
 */
package com.pritanor.maker.cover.art.maker.watermark.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.Toast
import app.sticker.text.Sticker

/**
 * Draws its stickers, but hidden ones, over its children. A touch selects the sticker under the finger and drags
 * it, two fingers zoom and rotate it, and the selected sticker shows its border and corner icons:
 * delete (top left), flip (top right), edit (bottom left) and zoom/rotate (bottom right).
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     * onStickerEdited follows each finished drag, two-finger or zoom-icon gesture, and icon flip,
     * but not the programmatic calls.
     */
    interface StickerListener {
        fun onStickerAdded(sticker: Sticker?) {}
        fun onStickerClicked(sticker: Sticker) {}
        fun onStickerDeleted(sticker: Sticker) {}
        fun onStickerDragFinished(sticker: Sticker) {}
        fun onStickerDragged(sticker: Sticker?) {}
        fun onStickerTouched(sticker: Sticker) {}
        fun onStickerZoomFinished(sticker: Sticker) {}
        fun onStickerFlipped(sticker: Sticker?) {}
        fun onStickerDoubleTapped(sticker: Sticker) {}
        fun onStickerSelected(sticker: Sticker) {}
        fun onStickerEdited(sticker: Sticker) {}
        fun onStickerEditRequested(sticker: Sticker) {}
    }

    /**
     * Index 0 is drawn first, so the last sticker is on top, and the hit test at a down searches
     * from the end to find it.
     */
    @JvmField
    val stickers: MutableList<Sticker> = ArrayList()
    /**
     * Null when nothing is selected; a down on empty space clears it.
     */
    var handlingSticker: Sticker? = null
    var onStickerOperationListener: StickerListener? = null
    val currentSticker: Sticker? get() = handlingSticker
    val stickerCount: Int get() = stickers.size

    private var showBorder = true
    private var showIcons = true
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 3f
    }
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This is 14 dp in pixels. A down within 1.5 times this radius of a corner of the selected
     * sticker hits that corner's icon.
     */
    private val iconRadius = 14 * resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * NONE means no sticker was under the down, DRAG means one finger is on a sticker, TWO_FINGERS
     * applies after a second pointer, and ICON means the down hit a corner icon.
     */
    private enum class Mode { NONE, DRAG, TWO_FINGERS, ICON }

    private var mode = Mode.NONE
    private var touchedIcon = -1
    private val downMatrix = Matrix()
    private var downX = 0f
    private var downY = 0f
    private var midX = 0f
    private var midY = 0f
    private var oldDistance = 0f
    private var oldRotation = 0f
    private var moved = false
    private var lastTapTime = 0L
    private var lastTapSticker: Sticker? = null

    init {
        setWillNotDraw(false)
    }

    fun setShowBorder(show: Boolean) {
        showBorder = show
        invalidate()
    }

    fun setShowIcons(show: Boolean) {
        showIcons = show
        invalidate()
    }

    fun getAllSticker(): List<Sticker> = stickers

    /**
     * Adds the sticker at the view's centre once the view is laid out, and selects it.
     */
    fun addSticker(sticker: Sticker) {
        // Before layout, width and height are zero and the centring would misplace the sticker, so
        // the add is deferred with post.
        if (isLaidOut) addStickerImmediately(sticker) else post { addStickerImmediately(sticker) }
    }

    fun addStickerImmediately(sticker: Sticker) {
        // For a 200 x 100 sticker in a 1000 x 800 view the translation is (400, 350), which puts
        // the box centre at (500, 400). Any earlier scale or rotation in the matrix is discarded.
        sticker.matrix.setTranslate((width - sticker.width) / 2f, (height - sticker.height) / 2f)
        stickers.add(sticker)
        handlingSticker = sticker
        onStickerOperationListener?.onStickerAdded(sticker)
        invalidate()
    }

    /**
     * Puts the sticker's top left corner (its matrix translation) at x, y.
     */
    fun moveSticker(sticker: Sticker, x: Float, y: Float) {
        // Only the translation entries change, so scale and rotation stay. For a rotated sticker,
        // x, y is where the box's own origin lands, not the corner of its bounding box.
        val values = FloatArray(9)
        sticker.matrix.getValues(values)
        values[Matrix.MTRANS_X] = x
        values[Matrix.MTRANS_Y] = y
        sticker.matrix.setValues(values)
        invalidate()
    }

    /**
     * Sets the sticker's scale, keeping its centre, rotation and flips.
     */
    fun setStickerScale(sticker: Sticker, scale: Float) = transform(sticker, scale, sticker.currentAngle)

    /**
     * Sets the sticker's rotation in degrees, keeping its centre, scale and flips.
     */
    fun setStickerRotation(sticker: Sticker, degrees: Float) = transform(sticker, sticker.currentScale, degrees)

    /**
     * Rebuilds the matrix around the box centre: flip, then scale, then rotate, then a shift that
     * returns the centre to where it mapped before the reset. For a 100 x 50 sticker centred at
     * (300, 200), cx, cy is (50, 25) and the shift is (250, 175). Any skew in the old matrix is
     * dropped.
     */
    private fun transform(sticker: Sticker, scale: Float, degrees: Float) {
        val cx = sticker.width / 2f
        val cy = sticker.height / 2f
        val center = sticker.mapPoint(cx, cy)
        sticker.matrix.reset()
        sticker.matrix.postScale(if (sticker.isFlippedHorizontally) -1f else 1f, if (sticker.isFlippedVertically) -1f else 1f, cx, cy)
        sticker.matrix.postScale(scale, scale, cx, cy)
        sticker.matrix.postRotate(degrees, cx, cy)
        sticker.matrix.postTranslate(center[0] - cx, center[1] - cy)
        invalidate()
    }

    fun selectSticker(sticker: Sticker) {
        handlingSticker = sticker
        onStickerOperationListener?.onStickerSelected(sticker)
        invalidate()
    }

    /**
     * Mirrors the sticker about its centre: direction 1 horizontally, 2 vertically, 3 both.
     */
    fun flipSticker(sticker: Sticker, direction: Int) {
        val cx = sticker.width / 2f
        val cy = sticker.height / 2f
        // direction is a bit mask. preScale applies the mirror inside the sticker's own box,
        // before its placement, so the flip is about the box centre at any rotation; the flags
        // record the state that transform reapplies.
        if (direction and 1 != 0) {
            sticker.matrix.preScale(-1f, 1f, cx, cy)
            sticker.isFlippedHorizontally = !sticker.isFlippedHorizontally
        }
        if (direction and 2 != 0) {
            sticker.matrix.preScale(1f, -1f, cx, cy)
            sticker.isFlippedVertically = !sticker.isFlippedVertically
        }
        onStickerOperationListener?.onStickerFlipped(sticker)
        invalidate()
    }

    /**
     * Nudges the selected sticker by one step: direction 1 up, 2 down, 3 left, 4 right.
     */
    fun applyAction(direction: Int) {
        val sticker = handlingSticker ?: return
        // postTranslate moves in view pixels, so up stays up on screen whatever the sticker's
        // rotation; other direction values only redraw.
        when (direction) {
            1 -> sticker.matrix.postTranslate(0f, -NUDGE_STEP)
            2 -> sticker.matrix.postTranslate(0f, NUDGE_STEP)
            3 -> sticker.matrix.postTranslate(-NUDGE_STEP, 0f)
            4 -> sticker.matrix.postTranslate(NUDGE_STEP, 0f)
        }
        invalidate()
    }

    /**
     * A locked sticker can still be selected, but a touch no longer moves, zooms or rotates it.
     */
    fun lockSticker(sticker: Sticker) {
        // ACTION_MOVE reads the flag. The delete, flip and edit icons still act on a locked
        // sticker, and only the zoom icon is blocked.
        sticker.isLocked = true
    }

    fun removeSticker(sticker: Sticker): Boolean {
        // A sticker not in the list gives false and no callback.
        if (!stickers.remove(sticker)) return false
        if (handlingSticker === sticker) handlingSticker = null
        onStickerOperationListener?.onStickerDeleted(sticker)
        invalidate()
        return true
    }

    fun removeAllStickers() {
        // Every sticker is released before the list is cleared, and no onStickerDeleted is sent
        // for them.
        stickers.forEach { it.release() }
        stickers.clear()
        handlingSticker = null
        invalidate()
    }

    /**
     * Puts the sticker in the selected sticker's place, with its position, size and angle.
     */
    fun replaceSticker(sticker: Sticker): Boolean {
        // With no selection nothing changes and false is returned.
        val old = handlingSticker ?: return false
        if (old !== sticker) {
            // The new sticker takes the old matrix as is: a sticker of another size keeps the same
            // origin, scale and angle, but not the same centre.
            sticker.matrix.set(old.matrix)
            sticker.isFlippedHorizontally = old.isFlippedHorizontally
            sticker.isFlippedVertically = old.isFlippedVertically
            stickers[stickers.indexOf(old)] = sticker
            handlingSticker = sticker
        }
        invalidate()
        return true
    }

    /**
     * Redraws a sticker whose content changed (text, size, colour).
     */
    fun updateSticker(sticker: Sticker) {
        invalidate()
    }

    /**
     * A text-only operation was asked of a picture sticker.
     */
    fun handleNonTextSticker() {
        Toast.makeText(context, "Select a text sticker", Toast.LENGTH_SHORT).show()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // A hidden sticker is not drawn, but when it is selected its border and icons are still
        // drawn.
        stickers.forEach { if (!it.isHidden) it.draw(canvas) }
        val sticker = handlingSticker ?: return
        val corners = corners(sticker)
        if (showBorder) {
            for (i in 0 until 4) {
                // j wraps to 0 after the last corner, which closes the outline.
                val j = (i + 1) % 4
                canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * j], corners[2 * j + 1], borderPaint)
            }
        }
        if (showIcons) {
            for (i in 0 until 4) {
                // Corner i carries icon i, so the ICON_COLORS order follows the ICON_ constants:
                // delete, flip, zoom, edit.
                iconPaint.color = ICON_COLORS[i]
                canvas.drawCircle(corners[2 * i], corners[2 * i + 1], iconRadius, iconPaint)
            }
        }
    }

    /** Top left, top right, bottom right, bottom left, in view coordinates. */
    private fun corners(sticker: Sticker): FloatArray {
        val points = floatArrayOf(0f, 0f, sticker.width.toFloat(), 0f, sticker.width.toFloat(), sticker.height.toFloat(), 0f, sticker.height.toFloat())
        sticker.matrix.mapPoints(points)
        return points
    }

    /**
     * Picks the nearest of the four corners, so on a tiny sticker with overlapping zones the
     * closest corner wins. Returns -1 with no selection or with icons hidden.
     */
    private fun iconAt(x: Float, y: Float): Int {
        val sticker = handlingSticker ?: return -1
        if (!showIcons) return -1
        val corners = corners(sticker)
        val distances = (0 until 4).map { Math.hypot((x - corners[2 * it]).toDouble(), (y - corners[2 * it + 1]).toDouble()) }
        val nearest = distances.indices.minByOrNull { distances[it] }!!
        return if (distances[nearest] <= iconRadius * 1.5) nearest else -1
    }

    /**
     * Takes the gesture from the children only at a down on an icon or on a visible sticker; every
     * other touch reaches the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        ev.actionMasked == MotionEvent.ACTION_DOWN && (iconAt(ev.x, ev.y) >= 0 || stickers.any { !it.isHidden && it.contains(ev.x, ev.y) })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                moved = false
                // Icons are tested before stickers, so a corner icon wins over any sticker lying
                // under it.
                touchedIcon = iconAt(event.x, event.y)
                if (touchedIcon >= 0) {
                    mode = Mode.ICON
                    // iconAt finds a corner only when a sticker is selected, so this non-null
                    // assertion holds.
                    val sticker = handlingSticker!!
                    // For an icon drag the pivot is the sticker centre, and the finger's starting
                    // distance and angle from it are the reference. A down 100 px from the centre
                    // that moves to 150 px scales by 1.5.
                    val center = sticker.mapPoint(sticker.width / 2f, sticker.height / 2f)
                    midX = center[0]
                    midY = center[1]
                    oldDistance = distance(midX, midY, event.x, event.y)
                    oldRotation = angle(midX, midY, event.x, event.y)
                } else {
                    val sticker = stickers.lastOrNull { !it.isHidden && it.contains(event.x, event.y) }
                    handlingSticker = sticker
                    invalidate()
                    if (sticker == null) {
                        mode = Mode.NONE
                        // Returning false at the down means this view gets no further events of
                        // the gesture.
                        return false
                    }
                    mode = Mode.DRAG
                    onStickerOperationListener?.onStickerTouched(sticker)
                }
                // downMatrix is the baseline that every move rebuilds from; without it each move
                // would add to the previous one and drift.
                downMatrix.set(handlingSticker!!.matrix)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val sticker = handlingSticker
                // A second finger switches any mode, a drag included, to TWO_FINGERS, pivoting on
                // the midpoint of pointers 0 and 1, even when that finger is off the sticker.
                if (sticker != null && event.pointerCount >= 2) {
                    mode = Mode.TWO_FINGERS
                    midX = (event.getX(0) + event.getX(1)) / 2
                    midY = (event.getY(0) + event.getY(1)) / 2
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    oldRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    downMatrix.set(sticker.matrix)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val sticker = handlingSticker ?: return true
                if (sticker.isLocked && mode != Mode.ICON) return true
                // moved latches once the first pointer passes the touch slop from the down and
                // resets only at the next down. A drag starts moving only then, and a release
                // without it counts as a tap.
                if (!moved && distance(downX, downY, event.x, event.y) > touchSlop) moved = true
                when (mode) {
                    Mode.DRAG -> if (moved) {
                        // The drag is measured from the down point, not from the previous move, so
                        // the sticker stays under the finger.
                        sticker.matrix.set(downMatrix)
                        sticker.matrix.postTranslate(event.x - downX, event.y - downY)
                        onStickerOperationListener?.onStickerDragged(sticker)
                    }
                    Mode.TWO_FINGERS -> if (event.pointerCount >= 2) {
                        zoomAndRotate(sticker, distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)))
                    }
                    // Only the zoom icon acts during a move; delete, flip and edit act at the
                    // release.
                    Mode.ICON -> if (touchedIcon == ICON_ZOOM && !sticker.isLocked) {
                        zoomAndRotate(sticker, distance(midX, midY, event.x, event.y), angle(midX, midY, event.x, event.y))
                    }
                    Mode.NONE -> {}
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                val sticker = handlingSticker ?: return true
                val listener = onStickerOperationListener
                when (mode) {
                    // Icon actions fire at the release wherever the finger ends, even away from
                    // the icon.
                    Mode.ICON -> when (touchedIcon) {
                        ICON_DELETE -> removeSticker(sticker)
                        ICON_FLIP -> {
                            flipSticker(sticker, 1)
                            listener?.onStickerEdited(sticker)
                        }
                        ICON_EDIT -> listener?.onStickerEditRequested(sticker)
                        ICON_ZOOM -> {
                            listener?.onStickerZoomFinished(sticker)
                            listener?.onStickerEdited(sticker)
                        }
                    }
                    Mode.DRAG -> if (moved) {
                        listener?.onStickerDragFinished(sticker)
                        listener?.onStickerEdited(sticker)
                    } else {
                        listener?.onStickerClicked(sticker)
                        // A second tap on the same sticker counts as a double tap when its release
                        // comes within 300 ms of the previous tap's release; it is reported after
                        // onStickerClicked.
                        if (lastTapSticker === sticker && event.eventTime - lastTapTime < DOUBLE_TAP_MS) {
                            listener?.onStickerDoubleTapped(sticker)
                        }
                        lastTapSticker = sticker
                        lastTapTime = event.eventTime
                    }
                    Mode.TWO_FINGERS -> {
                        listener?.onStickerZoomFinished(sticker)
                        listener?.onStickerEdited(sticker)
                    }
                    Mode.NONE -> {}
                }
                mode = Mode.NONE
                invalidate()
            }
        }
        return true
    }

    private fun zoomAndRotate(sticker: Sticker, distance: Float, rotation: Float) {
        // scale is the current span over the starting span: fingers 200 px apart spread to 300 px
        // give 1.5. The rotation is the change in the line's angle. Both apply about the pivot on
        // top of downMatrix.
        val scale = distance / oldDistance
        sticker.matrix.set(downMatrix)
        sticker.matrix.postScale(scale, scale, midX, midY)
        sticker.matrix.postRotate(rotation - oldRotation, midX, midY)
    }

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

    /**
     * Degrees of the line from the first point to the second, from -180 to 180. With y growing
     * downward, a positive change is clockwise on screen, which matches postRotate.
     */
    private fun angle(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        Math.toDegrees(Math.atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()

    companion object {
        private const val ICON_DELETE = 0
        private const val ICON_FLIP = 1
        private const val ICON_ZOOM = 2
        private const val ICON_EDIT = 3
        // Measured between the releases of the two taps.
        private const val DOUBLE_TAP_MS = 300L
        // Distance in view pixels per call of applyAction.
        private const val NUDGE_STEP = 3f
        private val ICON_COLORS = intArrayOf(Color.RED, Color.BLUE, Color.GREEN, Color.rgb(255, 152, 0))
    }
}
