package app.listeners;

import android.view.View;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageActivity;

/**
 * Shared click listener whose onClick only reads a static and changes nothing.
 */
public final class CollageActivityClickListener implements View.OnClickListener {
    public static final CollageActivityClickListener instance = new CollageActivityClickListener();

    @Override
    public final void onClick(View view) {
    }

}
