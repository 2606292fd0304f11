/*
 * Draws a text sticker: a background drawable sized to the sticker, with the text laid out on top
 * either as wrapped StaticLayouts or along an arc. Two TextPaints are kept in step, one for the
 * fill and one for an outline drawn beneath it, and several style setters update both.
 * fitTextToBounds turns the current text, paints and textBounds into the two layouts, so changes
 * to text, size, spacing or alignment appear only after it runs. The methods that take a
 * StickerView act on that view's current sticker rather than on this instance, then refit it, pass
 * it to updateSticker and invalidate the view.
 */
package app.sticker.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;

import app.model.StickerModel;

/**
 * Text sticker drawn over a resizable background, with stroke, shadow and curved text.
 */

public class TextSticker extends Sticker {

    public final Context context;
    /**
     * Supplies the sticker's size: getWidth and getHeight read its intrinsic size, so replacing it
     * resizes the sticker.
     */
    public Drawable background;
    /**
     * Rectangle the background is drawn into; it is reset to the sticker's full size whenever the
     * background is replaced.
     */
    public final Rect bounds;
    /**
     * Area the text is fitted into; its width is the wrap width of both layouts.
     */
    public final Rect textBounds;

    public TextPaint textPaint;
    public TextPaint strokePaint;
    /**
     * Stays null until fitTextToBounds first runs with usable text, and draw checks this before
     * drawing any text.
     */
    public StaticLayout textLayout;
    public StaticLayout strokeLayout;
    public String text;

    public int strokeWidth = 0;
    public float shadowDx = 0f;
    public float shadowDy = 0f;
    public float shadowRadius = 1f;
    public float shadowOpacity = 1f;
    public int shadowColor = Color.parseColor("#000000");
    public Boolean allCaps = false;
    /**
     * Holds the text as typed, so setAllCaps can restore it when caps are turned off.
     */
    private String textBeforeCaps;
    public int alpha = 255;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public float maxTextSize;
    public float minTextSize;
    /**
     * Sized background that also serves as the drawable; setStickerWidth changes its height in
     * place.
     */
    public SizedDrawable placeholder;
    public float letterSpacing = 0.05f;
    /**
     * Arc angles in degrees for Path.addArc, where 0 points right and angles grow clockwise, so
     * 200 to 320 runs across the top of the oval.
     */
    public float arcStart = 200f;
    public float arcSweep = 120f;
    public boolean curved;
    public Layout.Alignment alignment;

    public TextSticker(Context context) {
        this.context = context;
        background = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Both rectangles take the intrinsic size of the transparent drawable set just above.
        bounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());
        // Converted once, so later font-scale changes do not affect these limits.
        minTextSize = spToPx(12);
        maxTextSize = spToPx(36);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(maxTextSize);
        strokePaint.setTextSize(maxTextSize);
    }

    public TextSticker fitTextToBounds() {
        int availableHeightPixel = textBounds.height();
        int availableWidthPixel = textBounds.width();

        CharSequence text = this.text;
        // Empty text, zero-size bounds or a non-positive max keep the earlier layouts. draw skips
        // the text until a call with usable input has run.
        if (text == null || text.length() <= 0 || availableHeightPixel <= 0 || availableWidthPixel <= 0
                || maxTextSize <= 0) {
            return this;
        }

        float targetTextSize = maxTextSize;
        int textHeight = measureTextHeight(text, availableWidthPixel, targetTextSize);
        // Shrinks in 2 px steps until the text fits. For example, with a 72 px maximum and a 24 px
        // minimum it tries 72, 70, 68 and so on, and Math.max turns a step from 25 into 24 rather
        // than 23, so the minimum is used even if the text still overflows.
        while (textHeight > availableHeightPixel && targetTextSize > minTextSize) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            textHeight = measureTextHeight(text, availableWidthPixel, targetTextSize);
        }

        // measureTextHeight has left textPaint at the last size it tried, so the final size is set
        // again here on both paints.
        textPaint.setTextSize(targetTextSize);
        strokePaint.setTextSize(targetTextSize);
        // Only the fill paint was measured; the stroke width is not included in the height used to
        // fit.
        textLayout = new StaticLayout(this.text, textPaint, textBounds.width(), alignment, lineSpacingMultiplier,
                lineSpacingExtra, true);
        strokeLayout = new StaticLayout(this.text, strokePaint, textBounds.width(), alignment, lineSpacingMultiplier,
                lineSpacingExtra, true);
        return this;
    }
    public TextSticker withAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        this.alpha = alpha;
        return this;
    }

    /**
     * Acts on the view's current sticker, not on this one. It reuses that sticker's placeholder or
     * creates one that takes the sticker's width and a height of 120, gives it the new height,
     * installs it as the background, and refits the text into the new size.
     */
    public void setStickerWidth(StickerView stickerView, int height) {
        if (stickerView.getStickerCount() <= 0)
            return;
        Sticker currentSticker = stickerView.getCurrentSticker();
        TextSticker textSticker;
        if (!(currentSticker instanceof TextSticker)) {
            stickerView.handleNonTextSticker();
            return;
        }
        SizedDrawable placeholder = ((TextSticker) currentSticker).placeholder;
        if (placeholder == null) {
            placeholder = new SizedDrawable(currentSticker.getWidth(), 120);
        }
        SizedDrawable gradient = placeholder;
        gradient.setSize(gradient.width, height);
        if (stickerView.getStickerCount() <= 0)
            return;
        Sticker currentSticker2 = stickerView.getCurrentSticker();
        if (!(currentSticker2 instanceof TextSticker)) {
            stickerView.handleNonTextSticker();
            return;
        }
        TextSticker textSticker2 = (TextSticker) currentSticker2;
        textSticker = textSticker2;
        textSticker.placeholder = gradient;
        textSticker.background = gradient;
        // Reset after the background swap, because getWidth and getHeight now read the new
        // drawable.
        textSticker.bounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.textBounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.fitTextToBounds();
        stickerView.updateSticker(currentSticker2);
        stickerView.invalidate();
    }

    /**
     * Turning caps off gives back the text as it was typed, unless it was changed meanwhile.
     */
    public void setAllCaps(Boolean caps) {
        if (caps) {
            // The typed text is saved only when caps go from off to on, so repeated caps-on calls
            // keep the first copy.
            if (!allCaps) {
                textBeforeCaps = text;
            }
            text = text != null ? text.toUpperCase() : null;
        } else if (allCaps && textBeforeCaps != null && textBeforeCaps.toUpperCase().equals(text)) {
            text = textBeforeCaps;
        }
        // Runs before allCaps is updated; the layouts depend only on text, so the order does not
        // change the result.
        fitTextToBounds();
        this.allCaps = caps;
    }

    public void setBold(Boolean bold) {
        if (bold) {
            // Typeface.create keeps the italic flag while adding or removing bold; the outline
            // paint then copies the result.
            if (textPaint.getTypeface().isItalic()) {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD_ITALIC));
            } else {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
            }
        } else {
            if (textPaint.getTypeface().isItalic()) {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.ITALIC));
            } else {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.NORMAL));
            }
        }
        strokePaint.setTypeface(textPaint.getTypeface());
    }

    public TextSticker withLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        textPaint.setLetterSpacing(letterSpacing);
        strokePaint.setLetterSpacing(this.letterSpacing);
        return this;
    }

    public void setItalic(Boolean italic) {
        if (italic) {
            // Same as setBold, with the roles swapped: the bold flag is kept while italic changes.
            if (textPaint.getTypeface().isBold()) {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD_ITALIC));
            } else {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.ITALIC));
            }
        } else {
            if (textPaint.getTypeface().isBold()) {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
            } else {
                textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.NORMAL));
            }
        }
        strokePaint.setTypeface(textPaint.getTypeface());
    }

    public TextSticker withTextSize(float textSizeSp) {
        // Only the fill paint is resized here; the outline paint takes the new size at the next
        // fitTextToBounds.
        textPaint.setTextSize(spToPx(textSizeSp));
        maxTextSize = textPaint.getTextSize();
        return this;
    }

    public TextSticker withMinTextSize(float textSizeSp) {
        minTextSize = spToPx(textSizeSp);
        return this;
    }

    public void setShadowRadius(float shadowRadius) {
        textPaint.setAntiAlias(true);
        // Turning on shadow settings also switches the fill to fake bold, and that stays on
        // afterwards.
        textPaint.setFakeBoldText(true);
        this.shadowRadius = shadowRadius;
        // The stored shadow color is reapplied with its alpha scaled by shadowOpacity.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, applyOpacity(shadowColor, shadowOpacity));
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, applyOpacity(shadowColor, shadowOpacity));
    }

    /**
     * When moveGradientup is true, text must be non-null, and a new background is sized to it. The
     * layouts are not rebuilt here, so fitTextToBounds must follow.
     */
    public TextSticker setText(String text, boolean moveGradientup) {
        this.text = text;
        if (moveGradientup) {
            // size the background to the text, capped at the screen width
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Estimated width is the character count times the minimum size in px, times the
            // system density. For example, 5 characters at 24 px with density 2 gives 240, which
            // is below a 1080 screen, so the width is 240; an estimate under 100 gets minTextSize
            // added, and one wider than the screen leaves the screen width.
            int han = text.length() * (int) minTextSize;

            int ham = (int) (han * Resources.getSystem().getDisplayMetrics().density);
            if (ham <= width) {
                if (ham < 100) {
                    width = ham + (int) minTextSize;
                } else {
                    width = ham;
                }
            }
            // The height is measured at the largest size, which also leaves textPaint at that
            // size; a result under 100 gets minTextSize added.
            int height = measureTextHeight(text, width, maxTextSize);
            if (height < 100) {
                height += (int) minTextSize;
            }
            background = this.placeholder = new SizedDrawable(width, height);
            this.bounds.set(0, 0, getWidth(), getHeight());
            this.textBounds.set(0, 0, getWidth(), getHeight());
        }
        return this;
    }

    public void setLetterSpacingPercent(StickerView stickerView, float letterSpacingPercent) {
        if (stickerView.getStickerCount() <= 0)
            return;
        Sticker currentSticker = stickerView.getCurrentSticker();
        if (!(currentSticker instanceof TextSticker)) {
            stickerView.handleNonTextSticker();
            return;
        }
        TextSticker textSticker = (TextSticker) currentSticker;
        // A percent becomes the em value that Paint expects: 5 gives 0.05, which is the default.
        textSticker.withLetterSpacing(letterSpacingPercent / 100);
        textSticker.fitTextToBounds();
        stickerView.updateSticker(currentSticker);
        stickerView.invalidate();
    }

    public void setLineSpacing(StickerView stickerView, float spacingExtra) {
        if (stickerView.getStickerCount() <= 0)
            return;
        Sticker currentSticker = stickerView.getCurrentSticker();
        // Unlike the other view helpers, this returns without calling handleNonTextSticker.
        if (!(currentSticker instanceof TextSticker)) {
            return;
        }
        TextSticker textSticker = (TextSticker) currentSticker;
        // The multiplier is reset to 1, so only the added spacing in pixels changes the line gap.
        textSticker.lineSpacingMultiplier = 1f;
        textSticker.lineSpacingExtra = spacingExtra;
        textSticker.fitTextToBounds();
        stickerView.updateSticker(textSticker);
        stickerView.invalidate();
    }

    public void setCurve(StickerView stickerView, boolean curved, float start, float sweep) {
        if (stickerView.getStickerCount() <= 0)
            return;
        Sticker currentSticker = stickerView.getCurrentSticker();
        if (!(currentSticker instanceof TextSticker)) {
            stickerView.handleNonTextSticker();
            return;
        }
        TextSticker textSticker = (TextSticker) currentSticker;
        textSticker.curved = curved;
        textSticker.arcStart = start;
        textSticker.arcSweep = sweep;
        textSticker.fitTextToBounds();
        stickerView.updateSticker(textSticker);
        stickerView.invalidate();
    }

    public void setCurveAngle(StickerView stickerView, int angle) {
        if (stickerView.getStickerCount() <= 0)
            return;
        Sticker currentSticker = stickerView.getCurrentSticker();
        if (!(currentSticker instanceof TextSticker)) {
            stickerView.handleNonTextSticker();
            return;
        }
        TextSticker textSticker = (TextSticker) currentSticker;
        // Only the sweep changes; the arc keeps its start angle.
        textSticker.arcSweep = angle;
        textSticker.fitTextToBounds();
        stickerView.updateSticker(textSticker);
        stickerView.invalidate();
    }

    public TextSticker withStroke(int color, float width) {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline paint strokes glyph edges with bevel joins; draw uses it only when the width
        // is above 0.
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeWidth(width);
        return this;
    }

    public void setStrokeColor(int color) {
        // Keeps the current outline width and changes only the color.
        withStroke(color, getStrokeWidth());
    }

    public void setStrokeSize(int size) {
        strokeWidth = size;
        withStroke(getStrokeColor(), strokeWidth);
    }

    public TextSticker setTypeface(Typeface typeface) {
        // Style is reset to normal, which drops any bold or italic set earlier.
        textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        strokePaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        return this;
    }

    public void setUnderline(Boolean underline) {
        textPaint.setUnderlineText(underline);
    }

    public TextSticker setShadow(float radius, float dx, float dy, int color) {
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        this.shadowRadius = radius;
        // The color is used as given, without scaling by shadowOpacity.
        textPaint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    public void applyTextStyle(StickerModel part) {
        this.alignment = part.alignment;
        Typeface font = part.typeface;
        // Only the fill paint gets the font, and the new alignment takes effect at the next
        // fitTextToBounds.
        textPaint.setTypeface(font);
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = this.matrix;

        canvas.save();
        canvas.concat(matrix);
        // The background is drawn under its own save and restore, so it shows even when no text
        // layout exists yet.
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        canvas.restore();
        // Nothing is laid out until fitTextToBounds has run with text.
        if (textLayout == null) {
            return;
        }

        canvas.save();
        canvas.concat(matrix);

        // When the text area spans the whole sticker, the text is centered vertically in the
        // sticker; otherwise it is offset to textBounds and centered within it, using integer
        // halves.
        if(textBounds.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - textLayout.getHeight() / 2);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - textLayout.getHeight() / 2);
        }
        // The outline is drawn first so the fill covers its inner half.
        if (strokePaint.getStrokeWidth() > 0) {
            if (!curved) {
                strokeLayout.draw(canvas);
            } else {
                // Curved text draws the raw string on an arc that is rebuilt every frame, in the
                // translated space; wrapping, alignment and line spacing from the layouts do not
                // apply.
                Path path = createArcPath();
                canvas.drawTextOnPath(text, path, 0, 0,strokePaint);
            }
        }
        if (!curved) {
            textLayout.draw(canvas);
        } else {
            Path path = createArcPath();
            canvas.drawTextOnPath(text, path, 0, 0,textPaint);
        }

        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return background;
    }

    @Override
    public int getHeight() {
        return background.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        try{
            return background.getIntrinsicWidth();
        } catch (Exception e) {
            // Falls back to 72 if reading the width throws, for example after release has cleared
            // the background.
            return 72;
        }
    }

    @Override
    public void release() {
        if (background != null) {
            // Once cleared, draw skips the background and getWidth uses its fallback.
            background = null;
        }
    }

    public void setShadowOpacity(float opacity) {
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        this.shadowOpacity = opacity;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, applyOpacity(shadowColor, shadowOpacity));
    }

    public void setOutlineShadow(int dx, int dy, float radius, int shadowColor) {
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        // Applies the shadow directly without storing it in the shadow fields, so a later radius,
        // color or opacity call replaces it with the stored values.
        textPaint.setShadowLayer(radius, dx, dy, shadowColor);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public void nudgeShadow(int direction) {
        // direction is 1-based: 1 up, 2 down, 3 left, 4 right
        if (direction == 0) {
            // A direction of 0 throws a NullPointerException; values above 4 change nothing but
            // still reapply the shadow.
            throw null;
        }
        switch (direction - 1) {
            case 0:
                shadowDy -= 3;
                break;
            case 1:
                shadowDy += 3;
                break;
            case 2:
                shadowDx -= 3;
                break;
            case 3:
                shadowDx += 3;
                break;
        }
        setShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @ColorInt
    public int applyOpacity(@ColorInt int color, float opacity) {
        // Only alpha is scaled. For example, opaque black at 0.5 opacity gives alpha round(127.5)
        // = 128, with the RGB values kept.
        int alpha = Math.round(Color.alpha(color) * opacity);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public final float spToPx(float sp) {
        // scaledDensity includes the user's font scale, so sizes follow the system text-size
        // setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final Path createArcPath() {
        Path path = new Path();
        // The oval takes its left edge from textBounds and its other edges from bounds.
        RectF oval = new RectF(textBounds.left, bounds.top, bounds.right, bounds.bottom);
        path.addArc(oval, arcStart, arcSweep);
        return path;
    }

    @ColorInt
    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @ColorInt
    public int getTextColor() {
        return textPaint.getColor();
    }

    /**
     * As a side effect, this sets textPaint to the measured size. Alignment does not change the
     * height, so ALIGN_NORMAL is used, with the current spacing and font padding.
     */
    public int measureTextHeight(CharSequence text, int widthPixels, float maxTextSize) {
        textPaint.setTextSize(maxTextSize);
        StaticLayout layout = new StaticLayout(text, textPaint, widthPixels, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return layout.getHeight();
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public Boolean isUnderline() {
        return textPaint.isUnderlineText();
    }

}
