package app.sticker.text;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A transparent box whose intrinsic size is width x height: a text sticker's background.
 */
public class SizedDrawable extends GradientDrawable {

    public int width;

    public SizedDrawable(int width, int height) {
        setColor(Color.TRANSPARENT);
        setSize(width, height);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.width = width;
    }
}
