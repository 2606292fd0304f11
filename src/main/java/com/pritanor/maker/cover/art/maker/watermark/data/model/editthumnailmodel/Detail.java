/*
 * Holds one template element as Gson fills it from JSON. SerializedName maps the snake_case keys
 * onto the camelCase fields. There are no setters, so values come only from deserialization, and
 * keys absent from the JSON leave the Java defaults: zero for numbers and null for strings. Being
 * Serializable lets a Detail travel in an Intent or Bundle.
 */
package com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One element of a template, placed on a 512 x 512 grid: a picture (type 0, fileName under
 * images/thumbnail/im_<category>/) or a text (type 1) with its style. Colours are "#RRGGBB".
 */
public class Detail implements Serializable {

    private int type;
    @SerializedName("file_name")
    private String fileName;
    /**
     * x and y are ints while width and height are floats, so Gson rejects a fractional position in
     * the JSON but accepts a fractional size.
     */
    private int x;
    private int y;
    private float width;
    private float height;
    private String text;
    /**
     * Colours stay the raw strings from the JSON; nothing here parses or checks them.
     */
    @SerializedName("text_color")
    private String textColor;
    private String font;
    @SerializedName("text_size")
    private int textSize;
    @SerializedName("shadow_x")
    private float shadowX;
    @SerializedName("shadow_y")
    private float shadowY;
    @SerializedName("shadow_color")
    private String shadowColor;
    @SerializedName("letter_spacing")
    private float letterSpacing;
    @SerializedName("stroke_width")
    private float strokeWidth;
    @SerializedName("stroke_color")
    private String strokeColor;
    private float rotation;

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getFont() {
        return font;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getShadowX() {
        return shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public float getRotation() {
        return rotation;
    }
}
