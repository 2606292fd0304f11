/*
 * Handles two collage-editor controls, chosen by the action code given at construction. Action 0
 * steps the text-size seekbar down by one and rescales a sticker to match. Every other code resets
 * the whole editor to its starting state and then closes a dialog. The payload is cast to a
 * Sticker for action 0 and to an AlertDialog otherwise, so a mismatched pair fails with
 * ClassCastException on click. The reset needs the activity's sticker view, color names, color
 * styles, undo and redo lists and originalBitmap to be set, and it throws when one of them is
 * missing.
 */
package app.listeners;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OptionAdapter;
import effects.BitmapEffects;
import app.model.StickerModel;
import app.sticker.text.Sticker;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CollageControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 means decrease the text size, and any other value means run
     * the full reset.
     */
    public final int action;
    public final CollageImageEditActivity activity;
    /**
     * Holds the Sticker for action 0 and the AlertDialog for the reset; the cast happens on each
     * click, not here.
     */
    public final Object payload;

    public CollageControlClickListener(CollageImageEditActivity collageImageEditActivity, Object obj, int i) {
        this.action = i;
        this.activity = collageImageEditActivity;
        this.payload = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CollageImageEditActivity collageImageEditActivity = this.activity;
                Sticker sticker = (Sticker) this.payload;
                Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // The undo snapshot is pushed before any check, so a click that changes nothing
                // (progress already 0 or negative) still records an undo state.
                collageImageEditActivity.pushUndoState(false, false, null, null, null, null);
                // A negative progress is only pulled back to 0, and the sticker keeps its current
                // scale.
                if (collageImageEditActivity.getSeekbarTextSize().getProgress() < 0) {
                    collageImageEditActivity.getSeekbarTextSize().setProgress(0);
                    return;
                } else if (collageImageEditActivity.getSeekbarTextSize().getProgress() == 0) {
                    // At 0 there is nothing left to decrease, so the button is disabled and made
                    // unclickable instead of changing the progress.
                    collageImageEditActivity.getBtnDecreaseTextSize().setEnabled(false);
                    collageImageEditActivity.getBtnDecreaseTextSize().setClickable(false);
                    return;
                } else {
                    // Decrements the progress, then reads it back so the scale follows the value
                    // the seekbar actually holds.
                    collageImageEditActivity.getSeekbarTextSize().setProgress(collageImageEditActivity.getSeekbarTextSize().getProgress() - 1);
                    int progress = collageImageEditActivity.getSeekbarTextSize().getProgress();
                    // Progress maps to scale as progress / 100 * 2. For example, 50 becomes 49
                    // after the decrement, giving 0.49 * 2 = 0.98; a progress of 100 maps to 2.0.
                    float ratio = ((float) progress) / 100.0f;
                    float scale = ratio * 2.0f;
                    // Only a progress of 0 or below reaches this fallback, which then uses 0.5.
                    if (scale <= 0.0f) {
                        scale = 0.5f;
                    }
                    // With no sticker view the seekbar still moves down, and only the rescale is
                    // skipped.
                    StickerView stickerView = collageImageEditActivity.stickerView;
                    if (stickerView != null) {
                        stickerView.setStickerScale(sticker, scale);
                        return;
                    }
                    return;
                }
            default:
                CollageImageEditActivity collageImageEditActivity2 = this.activity;
                AppCompatDialog appCompatDialog = (AlertDialog) this.payload;
                Intrinsics.checkNotNullParameter(collageImageEditActivity2, "this$0");
                Intrinsics.checkNotNullParameter(appCompatDialog, "$builder");
                // A null sticker view yields a null list, and the check below then throws, so the
                // reset requires the view to exist.
                StickerView stickerView2 = collageImageEditActivity2.stickerView;
                List<Sticker> allSticker = stickerView2 != null ? stickerView2.getAllSticker() : null;
                Intrinsics.checkNotNull((Object) allSticker);
                // Stickers are removed only when there are some, and the layers list is then
                // refreshed so it no longer shows the removed layers.
                if (allSticker.size() > 0) {
                    StickerView stickerView3 = collageImageEditActivity2.stickerView;
                    if (stickerView3 != null) {
                        stickerView3.removeAllStickers();
                    }
                    if (collageImageEditActivity2.layersAdapter != null) {
                        collageImageEditActivity2.getLayersAdapter().notifyDataSetChanged();
                    }
                }
                // Rebuilds the text-options strip as a horizontal list with a new OptionAdapter
                // over the color names and color styles. The activity is passed both as the
                // context and as the adapter's listener; a null names array or style array throws
                // first.
                RecyclerView textOptionsRecycler = collageImageEditActivity2.getTextOptionsRecycler();
                CollageImageEditActivity collageImageEditActivity3 = collageImageEditActivity2;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(collageImageEditActivity3, LinearLayoutManager.HORIZONTAL, false);
                textOptionsRecycler.setLayoutManager(linearLayoutManager);
                String[] strArr = collageImageEditActivity3.colorNames;
                Intrinsics.checkNotNull((Object) strArr);
                TypedArray typedArray = collageImageEditActivity3.colorStyles;
                Intrinsics.checkNotNull((Object) typedArray);
                collageImageEditActivity2.textOptionsAdapter = new OptionAdapter(collageImageEditActivity3, strArr, collageImageEditActivity2, typedArray);
                collageImageEditActivity2.getTextOptionsRecycler().setAdapter(collageImageEditActivity2.getTextOptionsAdapter());
                // Selecting option 0 through both callbacks puts the option panels back on their
                // first entry once the new adapter is attached.
                collageImageEditActivity2.onOptionSelected2(0);
                collageImageEditActivity2.onOptionSelected(0);
                ((RecyclerView) collageImageEditActivity2.findViewById(R.id.list_blend)).setLayoutManager(new LinearLayoutManager(collageImageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) collageImageEditActivity2.findViewById(R.id.list_blend)).setAdapter(collageImageEditActivity2.new EffectAdapter(collageImageEditActivity2.fontList2, (ImageView) collageImageEditActivity2.findViewById(R.id.overlay_light)));
                ((RecyclerView) collageImageEditActivity2.findViewById(R.id.list_filterstype)).setLayoutManager(new LinearLayoutManager(collageImageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                // The blend list (fontList2 drawn into overlay_light) and this filter list over
                // BitmapEffects.colorAdjustments each get a fresh horizontal adapter, which drops
                // any selection the old adapters held.
                CollageImageEditActivity.FilterAdapter filterAdapter = collageImageEditActivity2.new FilterAdapter(BitmapEffects.colorAdjustments);
                ((RecyclerView) collageImageEditActivity2.findViewById(R.id.list_filterstype)).setAdapter(filterAdapter);
                ((LinearLayout) collageImageEditActivity2.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                ((SeekBar) collageImageEditActivity2.findViewById(R.id.seekbar_hue)).setProgress(50);
                ((SeekBar) collageImageEditActivity2.findViewById(R.id.seekbar_brightness)).setProgress(50);
                ((SeekBar) collageImageEditActivity2.findViewById(R.id.seekbar_saturation)).setProgress(50);
                ((RecyclerView) collageImageEditActivity2.findViewById(R.id.list_options)).setLayoutManager(new LinearLayoutManager(collageImageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) collageImageEditActivity2.findViewById(R.id.list_options)).setAdapter(collageImageEditActivity2.new OptionsAdapter());
                // Before this point, the effect panel is hidden and the hue, brightness and
                // saturation seekbars go back to 50. Template stickers and templates are reloaded
                // only when a font name is set, and both calls read the same templates sticker
                // list.
                String str = collageImageEditActivity2.fontName;
                if (str != null) {
                    collageImageEditActivity2.loadTemplateStickers(collageImageEditActivity2.getTemplatesStickerList(), str);
                }
                if (collageImageEditActivity2.fontName != null) {
                    collageImageEditActivity2.loadTemplates(collageImageEditActivity2.getTemplatesStickerList());
                }
                // From here the edit history is wiped: first the edited flag is cleared, then the
                // undo list, then the redo list, and finally the icons are updated to match the
                // empty lists.
                collageImageEditActivity2.isEdited = false;
                ArrayList<StickerModel> arrayList = collageImageEditActivity2.undoArrayList;
                // The undo list is checked before the redo list, so a missing undo list throws
                // before either list is cleared.
                if (arrayList != null) {
                    arrayList.clear();
                    ArrayList<StickerModel> arrayList2 = collageImageEditActivity2.redoList;
                    if (arrayList2 != null) {
                        arrayList2.clear();
                        collageImageEditActivity2.updateUndoRedoIcons();
                        ((ImageView) collageImageEditActivity2.findViewById(R.id.overlay_light)).setImageBitmap((Bitmap) null);
                        ((ImageView) collageImageEditActivity2.findViewById(R.id.blurred_image)).setImageBitmap((Bitmap) null);
                        // With the overlay and blur images cleared above, the main image goes back
                        // to originalBitmap, so the collage shows the unedited picture.
                        ImageView imageView = (ImageView) collageImageEditActivity2.findViewById(R.id.img_main);
                        Bitmap bitmap = collageImageEditActivity2.originalBitmap;
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            // The dialog is dismissed only after the first image is back in place.
                            // If originalBitmap is missing, the branch throws first and the dialog
                            // stays open.
                            appCompatDialog.dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("firstImage");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                throw null;
        }
    }
}
