/*
 * Handles clicks in two sticker editors. In the thumbnail editor the current sticker is removed
 * and the screen redrawn. The stickers that remain decide the layers UI: if some are left, only
 * the layers list refreshes; if none are left or there is no sticker view, the layers toolbar and
 * panel close. In ImageEditActivity the sticker view applies action 3 if it exists. The activity
 * is cast per branch, so it must match the chosen action.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.text.Sticker;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import java.util.List;
import java.util.Objects;

/**
 * Branch 0 removes the current sticker in the thumbnail editor and updates the layers UI. Any
 * other value nudges the current sticker left in ImageEditActivity.
 */
public final class StickerRefreshClickListener implements View.OnClickListener {
    // Selects which of the click actions this listener performs.
    public final int branch;
    public final Object activity;

    public StickerRefreshClickListener(AppCompatActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.branch;
        if (i == 0) {
            EditAbleThumbnailActivity thumbnailActivity = (EditAbleThumbnailActivity) this.activity;
            // stickerView may be null. Each step checks it again, and a null view is treated like
            // an empty sticker list.
            StickerView stickerView = thumbnailActivity.stickerView;
            if (stickerView != null) {
                stickerView.removeSticker(thumbnailActivity.getSticker());
            }
            // StickerView is a FrameLayout, so the same field is invalidated here to redraw after
            // the removal.
            FrameLayout frameLayout = thumbnailActivity.stickerView;
            if (frameLayout != null) {
                frameLayout.invalidate();
            }
            StickerView stickerViewForCheck = thumbnailActivity.stickerView;
            List<Sticker> stickerList = stickerViewForCheck != null ? stickerViewForCheck.getAllSticker() : null;
            if (stickerList != null) {
                StickerView stickerViewForList = thumbnailActivity.stickerView;
                stickerList = stickerViewForList != null ? stickerViewForList.getAllSticker() : null;
                Objects.requireNonNull(stickerList);
                if (!stickerList.isEmpty()) {
                    thumbnailActivity.getLayersAdapter().notifyDataSetChanged();
                    return;
                }
            }
            // No stickers left: close the layers toolbar and panel.
            thumbnailActivity.getLyLayersToolbarItems().setVisibility(View.GONE);
            thumbnailActivity.getLyToolbarMainItems().setVisibility(View.VISIBLE);
            // isShown is true only when the panel and all its ancestors are visible, so a hidden
            // panel is left untouched.
            if (thumbnailActivity.getLyLayers().isShown()) {
                thumbnailActivity.getLyLayers().removeAllViewsInLayout();
                thumbnailActivity.getLyLayers().removeAllViews();
                thumbnailActivity.getLyLayers().setVisibility(View.GONE);
            }
            // The adapter is notified on both paths after the removal.
            thumbnailActivity.getLayersAdapter().notifyDataSetChanged();
        } else {
            ImageEditActivity editActivity = (ImageEditActivity) this.activity;
            StickerView stickerView = editActivity.stickerView;
            if (stickerView != null) {
                stickerView.applyAction(3);
            }
        }
    }
}
