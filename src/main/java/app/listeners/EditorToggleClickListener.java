/*
 * Handles two clicks in EditAbleThumbnailActivity, picked by the type code: 0 toggles underline on
 * a text sticker and restyles the underline button, and any other value resets the whole editor
 * from a confirmation dialog. The reset clears the stickers, rebuilds the text, blend, filter and
 * option lists with fresh adapters, restores the effect sliders, reloads templates when a font is
 * set, empties the undo and redo lists and puts the original bitmap back before closing the
 * dialog. The payload is cast to a Sticker or an AlertDialog per branch, so it must match the type
 * code.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import app.adapter.OptionAdapter;
import app.model.ColorAdjustment;
import app.model.NamedIconModel;
import app.model.StickerModel;
import effects.BitmapEffects;
import kotlin.jvm.internal.Intrinsics;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import java.util.ArrayList;
import java.util.List;

public final class EditorToggleClickListener implements View.OnClickListener {
    public final int type;
    public final EditAbleThumbnailActivity activity;
    public final Object payload;

    public EditorToggleClickListener(EditAbleThumbnailActivity activity, Object payload, int type) {
        this.type = type;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                EditAbleThumbnailActivity activity = this.activity;
                Sticker sticker = (Sticker) this.payload;
                float lastProgress = EditAbleThumbnailActivity.lastProgress;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // Saves state before the underline flag flips, so what it records is the sticker
                // as it was before the click.
                activity.saveStickerState(false, false, null, null, null, null);

                // isUnderline returns a Boolean; only an explicit false turns underline on, so a
                // null value goes to the else branch and sets underline to false.
                Boolean underline = ((TextSticker) sticker).isUnderline();
                if (Intrinsics.areEqual(underline, false)) {
                    ((TextSticker) sticker).setUnderline(true);
                    activity.getIbTextStyleUnderline().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    activity.getIbTextStyleUnderline().setImageResource(R.drawable.ic_underline_selected);
                } else {
                    ((TextSticker) sticker).setUnderline(false);
                    activity.getIbTextStyleUnderline().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    activity.getIbTextStyleUnderline().setImageResource(R.drawable.ic_underline);
                }
                FrameLayout stickerView = activity.stickerView;
                if (stickerView != null) {
                    stickerView.invalidate();
                    return;
                }
                return;
            default:
                EditAbleThumbnailActivity activity2 = this.activity;
                // Held as AppCompatDialog because only dismiss is needed at the end; the cast
                // still requires an AlertDialog.
                AppCompatDialog builder = (AlertDialog) this.payload;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(builder, "$builder");
                StickerView stickerView2 = activity2.stickerView;
                List<Sticker> allSticker;
                if (stickerView2 != null) {
                    allSticker = stickerView2.getAllSticker();
                } else {
                    allSticker = null;
                }
                // Throws if the sticker view is missing, since allSticker is then null; the reset
                // cannot continue without it.
                Intrinsics.checkNotNull(allSticker);
                int size = allSticker.size();
                // Stickers are removed and the layers list refreshed only when there is at least
                // one sticker; the layers adapter is touched only if it has been set.
                if (size > 0) {
                    StickerView stickerView3 = activity2.stickerView;
                    if (stickerView3 != null) {
                        stickerView3.removeAllStickers();
                    }
                    if (activity2.layersAdapter != null) {
                        activity2.getLayersAdapter().notifyDataSetChanged();
                    }
                }

                // A new OptionAdapter is built over the font names and color array on each reset,
                // and both must already be loaded or checkNotNull throws.
                activity2.getRvTextOptions().setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));
                String[] fontNames2 = activity2.fontNames2;
                Intrinsics.checkNotNull(fontNames2);
                TypedArray colorTypedArray = activity2.colorTypedArray;
                Intrinsics.checkNotNull(colorTypedArray);
                activity2.textOptionsAdapter = new OptionAdapter(activity2, fontNames2, activity2, colorTypedArray);
                activity2.getRvTextOptions().setAdapter(activity2.getTextOptionsAdapter());
                // Selects entry 0 in both option handlers once the new adapter is attached.
                activity2.onOptionSelected2(0);
                activity2.onOptionSelected(0);
                ((RecyclerView) activity2.findViewById(R.id.list_blend)).setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));
                RecyclerView recyclerView2 = (RecyclerView) activity2.findViewById(R.id.list_blend);
                ArrayList<NamedIconModel> blendItems = activity2.blendItems;
                ImageView overlayLight = (ImageView) activity2.findViewById(R.id.overlay_light);
                Intrinsics.checkNotNullExpressionValue(overlayLight, "overlay_light");
                // The blend adapter is given the overlay ImageView; the check before it throws if
                // the layout has no view with that id.
                recyclerView2.setAdapter(activity2.new BlendAdapter(blendItems, overlayLight));
                ((RecyclerView) activity2.findViewById(R.id.list_filterstype)).setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));
                BitmapEffects bitmapEffects = BitmapEffects.INSTANCE;
                ColorAdjustment[] colorsAry = BitmapEffects.colorAdjustments;
                // The filter list is built from the colorAdjustments array on the BitmapEffects
                // singleton.
                EditAbleThumbnailActivity.FilterAdapter filterAdapter2 = activity2.new FilterAdapter(colorsAry);
                ((RecyclerView) activity2.findViewById(R.id.list_filterstype)).setAdapter(filterAdapter2);

                ((LinearLayout) activity2.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                ((SeekBar) activity2.findViewById(R.id.seekbar_hue)).setProgress(50);
                ((SeekBar) activity2.findViewById(R.id.seekbar_brightness)).setProgress(50);
                ((SeekBar) activity2.findViewById(R.id.seekbar_saturation)).setProgress(50);

                ((RecyclerView) activity2.findViewById(R.id.list_options)).setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) activity2.findViewById(R.id.list_options)).setAdapter(activity2.new OptionsAdapter());
                // Both template loads run only when a font name is set; with none, the template
                // stickers are not reloaded.
                String fontName = activity2.fontName;
                if (fontName != null) {
                    activity2.loadTemplateStickers(activity2.getTemplatesStickerList(), fontName);
                }
                if (activity2.fontName != null) {
                    activity2.loadStickerTemplates(activity2.getTemplatesStickerList());
                }
                // Clears both mode flags so the next edit starts outside undo and edit modes.
                activity2.isUndoing = false;
                activity2.isEditing = false;
                ArrayList<StickerModel> arrayList = activity2.firstItems;
                // Each required piece is checked in turn: a null firstItems, redoundoArrayList or
                // originalBitmap throws an uninitialized-property exception, and the dialog is
                // dismissed only when all three exist.
                if (arrayList != null) {
                    arrayList.clear();
                    ArrayList<StickerModel> arrayList2 = activity2.redoundoArrayList;
                    if (arrayList2 != null) {
                        arrayList2.clear();
                        // Called after both lists are emptied so the undo and redo icons reflect
                        // the cleared history.
                        activity2.updateUndoRedoIcons();
                        ((ImageView) activity2.findViewById(R.id.overlay_light)).setImageBitmap(null);
                        ((ImageView) activity2.findViewById(R.id.blurred_image)).setImageBitmap(null);
                        ImageView imgMain = (ImageView) activity2.findViewById(R.id.img_main);
                        Bitmap bitmap = activity2.originalBitmap;
                        if (bitmap != null) {
                            imgMain.setImageBitmap(bitmap);
                            builder.dismiss();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("firstImage");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                throw null;
        }
    }
}
