/*
 * Dispatches a click to one of three actions chosen by a fixed mode, and each action casts target
 * and host to different types. Mode 0 passes the dialog, the thumbnail activity and the clicked
 * view to a static confirm handler. Mode 1 shifts a text sticker's shadow by one step and redraws
 * the sticker view. Any other mode hands a drawable to the asset adapter's listener.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import app.adapter.AssetAdapter;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class ActionClickListener4 implements View.OnClickListener {

    /**
     * Mode picks the branch in onClick, and the types that target and host must hold depend on it;
     * a mismatched pair fails with a ClassCastException on click.
     */
    public final int mode;
    public final Object target;
    public final Object host;

    public ActionClickListener4(Object target, Object host, int mode) {
        this.mode = mode;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditAbleThumbnailActivity.onDialogConfirm(
                        (AlertDialog) target,
                        (EditAbleThumbnailActivity) host,
                        view);
                break;
            case 1:{
                Sticker sticker = (Sticker) target;
                ImageEditActivity activity = (ImageEditActivity) host;


                ((TextSticker) sticker).nudgeShadow(1);
                FrameLayout frameLayout = activity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
            }
            break;
            default:
                Drawable drawable = (Drawable) target;
                AssetAdapter adapter = (AssetAdapter) host;
                // A null drawable is skipped, and any exception thrown by the adapter's listener
                // is caught and dropped here so it never leaves onClick.
                try {
                    if (drawable != null) {
                        adapter.listener.onAssetSelected(view, drawable);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
}
