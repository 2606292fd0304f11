/*
 * Runs one of three click actions picked by type, and each reads target and extra as a different
 * pair of objects. Type 0 turns off all-caps on a text sticker and updates the case buttons in the
 * image editor. Type 1 resets the image editor to its first image, clears its history and rebuilds
 * its option lists, then dismisses the confirming dialog. Any other type passes the frame at a
 * view holder's position to the frame adapter's listener.
 */
package app.listeners;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.ItemFrameAdapter;
import app.adapter.OptionAdapter;
import effects.BitmapEffects;
import app.model.ElementTemplate;
import app.model.StickerModel;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class ToolbarClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    /**
     * Type 0 expects an image editor and a Sticker, type 1 an image editor and an AlertDialog, and
     * other types an ItemFrameAdapter and its FrameViewHolder; other pairs make the casts in
     * onClick throw.
     */
    public ToolbarClickListener3(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        TextSticker textSticker;
        List<Sticker> list;
        switch (this.type) {
            case 0:
                ImageEditActivity imageEditActivity = (ImageEditActivity) this.target;
                Sticker sticker = (Sticker) this.extra;
                // Called before the caps flag changes, so it sees the sticker as it was.
                imageEditActivity.updateSticker(false, false, null, null, null);
                textSticker = (TextSticker) sticker;
                // Only a TRUE flag is changed, to FALSE; when the flag is FALSE or null it is left
                // as is, and only the small-case button is reset to its unselected look.
                if (Objects.equals(textSticker.allCaps, Boolean.TRUE)) {
                    textSticker.setAllCaps(Boolean.FALSE);
                    // Turning caps off marks the small-case button as selected with the dark
                    // background and icon, and sets the capital-case button to unselected.
                    imageEditActivity.getIbTextStyleSmall().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey_dark));
                    imageEditActivity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case_selected);
                    imageEditActivity.getIbTextStyleCapital().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    imageEditActivity.getIbTextStyleCapital().setImageResource(R.drawable.ic_capital_case);
                } else {
                    imageEditActivity.getIbTextStyleSmall().setBackground(imageEditActivity.getResources().getDrawable(R.drawable.rounded_background_circle_grey));
                    imageEditActivity.getIbTextStyleSmall().setImageResource(R.drawable.ic_small_case);
                }
                FrameLayout frameLayout = imageEditActivity.stickerView;
                // Redraws the sticker view so the case change shows; the redraw is skipped when
                // the view is null.
                if (frameLayout != null) {
                    frameLayout.invalidate();
                    return;
                }
                return;
            case 1:
                ImageEditActivity imageEditActivity2 = (ImageEditActivity) this.target;
                AppCompatDialog dialog = (AlertDialog) this.extra;
                StickerView stickerView = imageEditActivity2.stickerView;
                if (stickerView != null) {
                    list = stickerView.getAllSticker();
                } else {
                    list = null;
                }
                // Throws NullPointerException when the editor has no sticker view, before any
                // reset has happened.
                Objects.requireNonNull(list);
                // Stickers are removed only when some exist, and the layers adapter is refreshed
                // only if it was ever created.
                if (list.size() > 0) {
                    StickerView stickerView2 = imageEditActivity2.stickerView;
                    if (stickerView2 != null) {
                        stickerView2.removeAllStickers();
                    }
                    if (imageEditActivity2.layersAdapter != null) {
                        imageEditActivity2.getLayersAdapter().notifyDataSetChanged();
                    }
                }
                ((ImageView) imageEditActivity2.findViewById(R.id.overlay_light)).setImageBitmap(null);
                ((ImageView) imageEditActivity2.findViewById(R.id.blurred_image)).setImageBitmap(null);
                // After the overlay and blur images are cleared, the main image goes back to the
                // editor's firstImage.
                ImageView imageView = (ImageView) imageEditActivity2.findViewById(R.id.img_main);
                Bitmap bitmap = imageEditActivity2.firstImage;
                imageView.setImageBitmap(bitmap);
                ArrayList<StickerModel> arrayList = imageEditActivity2.undoArrayList;
                // Both history lists are emptied and the busy flag is cleared before
                // updateUndoRedoIcons, so the icons show an empty history.
                arrayList.clear();
                ArrayList<StickerModel> arrayList2 = imageEditActivity2.redoundoArrayList;
                arrayList2.clear();
                imageEditActivity2.isBusy = false;
                imageEditActivity2.updateUndoRedoIcons();
                // The text option panel gets a new horizontal layout manager and a new
                // OptionAdapter built from the editor's labels and icons, both of which must be
                // non-null.
                imageEditActivity2.getTextOptions().setLayoutManager(new LinearLayoutManager(imageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                String[] strArr = imageEditActivity2.textOptionLabels;
                Objects.requireNonNull(strArr);
                TypedArray typedArray = imageEditActivity2.textOptionIcons;
                Objects.requireNonNull(typedArray);
                imageEditActivity2.panelAdapter = new OptionAdapter(imageEditActivity2, strArr, imageEditActivity2, typedArray);
                imageEditActivity2.getTextOptions().setAdapter(imageEditActivity2.getPanelAdapter());
                // Option 0 is selected through both selection handlers, only after the new adapter
                // is in place.
                imageEditActivity2.onOptionSelected2(0);
                imageEditActivity2.onOptionSelected(0);
                ((RecyclerView) imageEditActivity2.findViewById(R.id.list_blend)).setLayoutManager(new LinearLayoutManager(imageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) imageEditActivity2.findViewById(R.id.list_blend)).setAdapter(imageEditActivity2.new BlendListAdapter(imageEditActivity2.effectItems, (ImageView) imageEditActivity2.findViewById(R.id.overlay_light)));
                ((RecyclerView) imageEditActivity2.findViewById(R.id.list_filterstype)).setLayoutManager(new LinearLayoutManager(imageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                // The blend, filter and option lists each get a new layout manager and adapter
                // instead of reusing the old ones; the filter list is built from the BitmapEffects
                // color adjustments.
                ImageEditActivity.FilterListAdapter filterListAdapter = imageEditActivity2.new FilterListAdapter(BitmapEffects.colorAdjustments);
                ((RecyclerView) imageEditActivity2.findViewById(R.id.list_filterstype)).setAdapter(filterListAdapter);
                ((LinearLayout) imageEditActivity2.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                ((SeekBar) imageEditActivity2.findViewById(R.id.seekbar_hue)).setProgress(50);
                ((SeekBar) imageEditActivity2.findViewById(R.id.seekbar_brightness)).setProgress(50);
                ((SeekBar) imageEditActivity2.findViewById(R.id.seekbar_saturation)).setProgress(50);
                ((RecyclerView) imageEditActivity2.findViewById(R.id.list_options)).setLayoutManager(new LinearLayoutManager(imageEditActivity2, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) imageEditActivity2.findViewById(R.id.list_options)).setAdapter(imageEditActivity2.new OptionListAdapter());
                // The dialog is dismissed only after every reset above has finished, so an
                // exception earlier leaves it open.
                dialog.dismiss();
                return;
            default:
                // The frame at the holder's position is cast to ElementTemplate and passed to the
                // adapter's selectedListener, which must already be set or the call throws
                // NullPointerException.
                ItemFrameAdapter itemFrameAdapter = (ItemFrameAdapter) this.target;
                RecyclerView.ViewHolder viewHolder = (ItemFrameAdapter.FrameViewHolder) this.extra;
                ItemFrameAdapter.OnFrameClickListener onFrameClickListener = itemFrameAdapter.selectedListener;
                Object frame = itemFrameAdapter.getFrames().get(viewHolder.getPosition());
                onFrameClickListener.onFrameClick((ElementTemplate) frame);
                return;
        }
    }
}
