/*
 * Mutable snapshot of a text sticker's state: its Sticker, font, colour, size, style flags,
 * shadow, stroke, arc, spacing, rotation, flip and opacity values, plus optional background and
 * overlay drawables and a colour filter. Most properties carry @JvmField, so Java code reads them
 * as plain fields. shadowOpacity, rectangleDrawable, shadowRadius, shadowDx, shadowDy and
 * isOverLayerTransaction lack it, so Java reaches them through getters and setters. equals,
 * hashCode and toString each walk all 39 constructor properties in the same order.
 */
package app.model

import android.graphics.ColorFilter
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import app.sticker.text.SizedDrawable
import app.sticker.text.Sticker

class StickerModel(
    @JvmField var sticker: Sticker?,
    @JvmField var alignment: Layout.Alignment,
    @JvmField var typeface: Typeface?,
    @JvmField var textColor: Int,
    @JvmField var textSize: Float,
    @JvmField var isBold: Boolean,
    @JvmField var isItalic: Boolean,
    @JvmField var isUnderLine: Boolean,
    @JvmField var isCapital: Boolean,
    @JvmField var xShadowPosition: Float,
    @JvmField var yShadowPosition: Float,
    @JvmField var shadowBlur: Float,
    @JvmField var shadowColor: Int,
    var shadowOpacity: Float,
    @JvmField var strokeWidth: Float,
    @JvmField var strokeColor: Int,
    @JvmField var startArcAngle: Float,
    @JvmField var setArcSweepAngle: Float,
    @JvmField var arcText: Boolean,
    var rectangleDrawable: SizedDrawable?=null,
    @JvmField var textAlpha: Int,
    @JvmField var textHorizontalSpacing: Float,
    @JvmField var rotateStickerValue: Float,
    @JvmField var newTextAdded: Boolean,
    @JvmField var textDeleted: Boolean,
    @JvmField var text: String,
    @JvmField var flipHorizontally: Boolean,
    @JvmField var flipVertically: Boolean,
    @JvmField var textShader: Shader?,
    var shadowRadius: Float,
    var shadowDx: Float,
    var shadowDy: Float,
    @JvmField var stickerOpacity: Int,
    @JvmField var isBackgroundTransaction: Boolean?=null,
    @JvmField var drawable: Drawable?=null,
    var isOverLayerTransaction: Boolean?=null,
    @JvmField var drawableOverLay: Drawable?=null,
    @JvmField var overLayOpacity: Float?=null,
    @JvmField var colorFilter: ColorFilter?=null,

    ) {
    // Returns true for the same reference. Otherwise it requires another StickerModel in which
    // each of the 39 properties matches, and it stops at the first mismatch. Because every
    // property is a var, changing any one of them after insertion also changes the result of
    // equals and hashCode for instances stored in hashed collections.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerModel) return false

        // Sticker, Typeface, the drawables, Shader and ColorFilter are compared with their own
        // equals; for a class that does not override it, that means only the same object matches.
        if (sticker != other.sticker) return false
        if (alignment != other.alignment) return false
        if (typeface != other.typeface) return false
        if (textColor != other.textColor) return false
        // Float properties, the nullable overLayOpacity included, are compared under IEEE 754
        // rules because their static type is Float. A NaN value therefore makes two distinct
        // instances unequal, while 0.0 and -0.0 compare equal.
        if (textSize != other.textSize) return false
        if (isBold != other.isBold) return false
        if (isItalic != other.isItalic) return false
        if (isUnderLine != other.isUnderLine) return false
        if (isCapital != other.isCapital) return false
        if (xShadowPosition != other.xShadowPosition) return false
        if (yShadowPosition != other.yShadowPosition) return false
        if (shadowBlur != other.shadowBlur) return false
        if (shadowColor != other.shadowColor) return false
        if (shadowOpacity != other.shadowOpacity) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeColor != other.strokeColor) return false
        if (startArcAngle != other.startArcAngle) return false
        if (setArcSweepAngle != other.setArcSweepAngle) return false
        if (arcText != other.arcText) return false
        if (rectangleDrawable != other.rectangleDrawable) return false
        if (textAlpha != other.textAlpha) return false
        if (textHorizontalSpacing != other.textHorizontalSpacing) return false
        if (rotateStickerValue != other.rotateStickerValue) return false
        if (newTextAdded != other.newTextAdded) return false
        if (textDeleted != other.textDeleted) return false
        if (text != other.text) return false
        if (flipHorizontally != other.flipHorizontally) return false
        if (flipVertically != other.flipVertically) return false
        if (textShader != other.textShader) return false
        if (shadowRadius != other.shadowRadius) return false
        if (shadowDx != other.shadowDx) return false
        if (shadowDy != other.shadowDy) return false
        if (stickerOpacity != other.stickerOpacity) return false
        if (isBackgroundTransaction != other.isBackgroundTransaction) return false
        if (drawable != other.drawable) return false
        if (isOverLayerTransaction != other.isOverLayerTransaction) return false
        if (drawableOverLay != other.drawableOverLay) return false
        if (overLayOpacity != other.overLayOpacity) return false
        if (colorFilter != other.colorFilter) return false

        return true
    }

    // Starts with sticker's hash, or 0 when it is null, then folds each property in equals order
    // as result = 31 * result + next. Ints are added raw, Booleans add 1 or 0, nulls add 0, and
    // Floats go through Float.hashCode. For example, a start of 7 followed by true gives 31 * 7 +
    // 1 = 218. Overflow simply wraps in Int arithmetic.
    override fun hashCode(): Int {
        var result = sticker?.hashCode() ?: 0
        result = 31 * result + alignment.hashCode()
        result = 31 * result + (typeface?.hashCode() ?: 0)
        // textColor, shadowColor, strokeColor, textAlpha and stickerOpacity are Ints and enter the
        // hash as their raw values.
        result = 31 * result + textColor
        result = 31 * result + textSize.hashCode()
        result = 31 * result + (if (isBold) 1 else 0)
        result = 31 * result + (if (isItalic) 1 else 0)
        result = 31 * result + (if (isUnderLine) 1 else 0)
        result = 31 * result + (if (isCapital) 1 else 0)
        result = 31 * result + xShadowPosition.hashCode()
        result = 31 * result + yShadowPosition.hashCode()
        result = 31 * result + shadowBlur.hashCode()
        result = 31 * result + shadowColor
        result = 31 * result + shadowOpacity.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeColor
        result = 31 * result + startArcAngle.hashCode()
        result = 31 * result + setArcSweepAngle.hashCode()
        result = 31 * result + (if (arcText) 1 else 0)
        result = 31 * result + (rectangleDrawable?.hashCode() ?: 0)
        result = 31 * result + textAlpha
        result = 31 * result + textHorizontalSpacing.hashCode()
        result = 31 * result + rotateStickerValue.hashCode()
        result = 31 * result + (if (newTextAdded) 1 else 0)
        result = 31 * result + (if (textDeleted) 1 else 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + (if (flipHorizontally) 1 else 0)
        result = 31 * result + (if (flipVertically) 1 else 0)
        result = 31 * result + (textShader?.hashCode() ?: 0)
        result = 31 * result + shadowRadius.hashCode()
        result = 31 * result + shadowDx.hashCode()
        result = 31 * result + shadowDy.hashCode()
        result = 31 * result + stickerOpacity
        result = 31 * result + (isBackgroundTransaction?.hashCode() ?: 0)
        result = 31 * result + (drawable?.hashCode() ?: 0)
        result = 31 * result + (isOverLayerTransaction?.hashCode() ?: 0)
        result = 31 * result + (drawableOverLay?.hashCode() ?: 0)
        result = 31 * result + (overLayOpacity?.hashCode() ?: 0)
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    // The text begins with the label StickerModelClass, and the flip properties print as
    // FLIP_HORIZONTALLY and FLIP_VERTICALLY, so searches through log output must use those
    // spellings rather than the class or property names.
    override fun toString(): String {
        return "StickerModelClass(" +
                "sticker=$sticker, " +
                "alignment=$alignment, " +
                "typeface=$typeface, " +
                "textColor=$textColor, " +
                "textSize=$textSize, " +
                "isBold=$isBold, " +
                "isItalic=$isItalic, " +
                "isUnderLine=$isUnderLine, " +
                "isCapital=$isCapital, " +
                "xShadowPosition=$xShadowPosition, " +
                "yShadowPosition=$yShadowPosition, " +
                "shadowBlur=$shadowBlur, " +
                "shadowColor=$shadowColor, " +
                "shadowOpacity=$shadowOpacity, " +
                "strokeWidth=$strokeWidth, " +
                "strokeColor=$strokeColor, " +
                "startArcAngle=$startArcAngle, " +
                "setArcSweepAngle=$setArcSweepAngle, " +
                "arcText=$arcText, " +
                "rectangleDrawable=$rectangleDrawable, " +
                "textAlpha=$textAlpha, " +
                "textHorizontalSpacing=$textHorizontalSpacing, " +
                "rotateStickerValue=$rotateStickerValue, " +
                "newTextAdded=$newTextAdded, " +
                "textDeleted=$textDeleted, " +
                "text=$text, " +
                "FLIP_HORIZONTALLY=$flipHorizontally, " +
                "FLIP_VERTICALLY=$flipVertically, " +
                "textShader=$textShader, " +
                "shadowRadius=$shadowRadius, " +
                "shadowDx=$shadowDx, " +
                "shadowDy=$shadowDy, " +
                "stickerOpacity=$stickerOpacity, " +
                "isBackgroundTransaction=$isBackgroundTransaction, " +
                "drawable=$drawable, " +
                "isOverLayerTransaction=$isOverLayerTransaction, " +
                "drawableOverLay=$drawableOverLay, " +
                "overLayOpacity=$overLayOpacity, " +
                "colorFilter=$colorFilter" +
                ")"
    }


}
