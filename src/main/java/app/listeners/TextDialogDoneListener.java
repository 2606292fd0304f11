/*
 * Done handler for the collage editor's text dialog. With isExisting false, non-empty text becomes
 * a new centred TextSticker sized from the screen and sticker view, added at (100, 100) and
 * recorded for undo, while empty text only closes the dialog. With isExisting true and a
 * TextSticker, undo state is pushed first and the sticker takes the typed text, color and
 * typeface. Both sticker paths then show the text panel with its font and option lists, hide the
 * other text tool panels and install a fresh OptionAdapter, and each branch ends by dismissing the
 * dialog.
 */
package app.listeners;

import android.graphics.Color;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OptionAdapter;
import app.core.MathUtils;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextDialogDoneListener implements View.OnClickListener {
    public final CollageImageEditActivity activity;
    /**
     * False means a new sticker is built from the typed text; true means sticker is edited in
     * place.
     */
    public final boolean isExisting;
    public final Sticker sticker;
    public final EditText editText;
    public final int color;
    public final Typeface typeface;
    public final AlertDialog dialog;

    public TextDialogDoneListener(
            CollageImageEditActivity activity,
            boolean isExisting,
            Sticker sticker,
            EditText editText,
            int color,
            Typeface typeface,
            AlertDialog dialog) {

        this.activity = activity;
        this.isExisting = isExisting;
        this.sticker = sticker;
        this.editText = editText;
        this.color = color;
        this.typeface = typeface;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CollageImageEditActivity activity = this.activity;
        boolean isExisting = this.isExisting;
        Sticker sticker = this.sticker;
        EditText editText = this.editText;
        int color = this.color;
        Typeface typeface = this.typeface;
        AppCompatDialog dialog = this.dialog;


        // These checks throw before any event is logged if the editor, text field, typeface or
        // dialog is null; sticker is not checked.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$editText");
        Intrinsics.checkNotNullParameter(typeface, "$typface");
        Intrinsics.checkNotNullParameter(dialog, "$alertDialog");

        // The event is logged on every tap, including taps that only dismiss.
        Bundle bundle = new Bundle();
        bundle.putString("btnTextDialogDoneCollageEditingAct",
                "btnTextDialogDoneCollageEditingAct");
        FirebaseAnalytics.getInstance(activity)
                .logEvent("btnTextDialogDoneCollageEditingAct", bundle);
        if (!isExisting) {
            boolean hasText = false;
            // Any character counts, so text made only of spaces still creates a sticker.
            if (editText.getText().toString().length() > 0) {
                hasText = true;
            }

            if (hasText) {
                TextSticker textSticker = new TextSticker(activity);
                textSticker.text = editText.getText().toString();
                // The color and typeface passed in are ignored for new stickers, which always get
                // black and the bundled font.
                textSticker.textPaint.setColor(Color.BLACK);
                Typeface defaultTypeface =
                        Typeface.createFromAsset(activity.getAssets(), "font/made_tommy_regular.otf");
                textSticker.textPaint.setTypeface(defaultTypeface);
                textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                // Screen width relative to 512 px, e.g. a 1080 px screen gives 2.109375.
                float widthScale = (float) ((double) (activity.getResources()
                        .getDisplayMetrics().widthPixels) / 512.0D);
                FrameLayout layout = activity.stickerView;
                Intrinsics.checkNotNull(layout);
                // The measured height is also taken relative to 512, so it is 0 if the view has
                // not been laid out yet. The cast truncates the result toward zero, so the
                // size is always a whole number of pixels.
                float textSize =
                        (int) MathUtils.combineScale((float) ((double) (layout.getMeasuredHeight()) / 512.0D), widthScale, 2.0F, 10.0F);
                textSticker.withTextSize(textSize);
                // The same size is stored as maxTextSize before fitTextToBounds runs.
                textSticker.maxTextSize = textSize;
                textSticker.fitTextToBounds();
                StickerView stickerView = activity.stickerView;
                Intrinsics.checkNotNull(stickerView);
                // The sticker is added to the view before moveSticker positions it at (100, 100).
                stickerView.addStickerImmediately(textSticker);
                // The field is reread and checked before each use, so a null sticker view throws
                // here instead of being skipped.
                stickerView = activity.stickerView;
                Intrinsics.checkNotNull(stickerView);
                stickerView.moveSticker(textSticker, 100.0F, 100.0F);
                layout = activity.stickerView;
                Intrinsics.checkNotNull(layout);
                layout.invalidate();
                // Shows the text item bar, option list and font list, and hides every other text
                // tool panel, including the color picker; the edit path runs the same block.
                activity.getLyTextItems().setVisibility(View.VISIBLE);
                activity.getTextOptionsRecycler().setVisibility(View.VISIBLE);
                activity.getRvFont().setVisibility(View.VISIBLE);
                activity.getColorPickerView().setVisibility(View.GONE);
                activity.getLyTextSize().setVisibility(View.GONE);
                activity.getLyTextSpace().setVisibility(View.GONE);
                activity.getLyTextNudges().setVisibility(View.GONE);
                activity.getLyTextStroke().setVisibility(View.GONE);
                activity.getLyTextEffects().setVisibility(View.GONE);
                activity.getLyTextOpacity().setVisibility(View.GONE);
                activity.getLyTextShadow().setVisibility(View.GONE);
                activity.getLyTextStyles().setVisibility(View.GONE);
                activity.getLyTextRotation().setVisibility(View.GONE);
                activity.getLyNeonSubCategories().setVisibility(View.GONE);
                activity.getTextNeonOptionsRecycler().setVisibility(View.GONE);
                // A new horizontal layout manager and a new OptionAdapter built from colorNames
                // and colorStyles replace the previous ones on every confirm. Both arrays must
                // already be loaded or checkNotNull throws.
                activity.getTextOptionsRecycler()
                        .setLayoutManager(new LinearLayoutManager(activity,
                                LinearLayoutManager.HORIZONTAL, false));
                String[] colorNames = activity.colorNames;
                Intrinsics.checkNotNull(colorNames);
                TypedArray colorStyles = activity.colorStyles;
                Intrinsics.checkNotNull(colorStyles);
                activity.setTextOptionsAdapter(new OptionAdapter(activity, colorNames,
                        activity, colorStyles));
                activity.getTextOptionsRecycler()
                        .setAdapter(activity.getTextOptionsAdapter());
                // Undo is recorded after the sticker is added, with the first flag true, whereas
                // the edit path records with false before changing anything.
                activity.pushUndoState(
                        true, false, null, null, null, null
                );
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }
        } else if (sticker instanceof TextSticker) {
            // Undo is pushed before the lines below change the text, color, shadow and typeface,
            // so it runs while the sticker still holds its previous values. The shadow is
            // reapplied with the sticker's own current radius, offsets and color.
            activity.pushUndoState(
                    false, false, null, null, null, null
            );

            ((TextSticker) sticker).text = editText.getText().toString();
            ((TextSticker) sticker).textPaint.setColor(color);
            ((TextSticker) sticker).setShadow(
                    ((TextSticker) sticker).shadowRadius, ((TextSticker) sticker).shadowDx,
                    ((TextSticker) sticker).shadowDy, ((TextSticker) sticker).shadowColor
            );
            ((TextSticker) sticker).textPaint.setTypeface(typeface);
            ((TextSticker) sticker).alignment = Layout.Alignment.ALIGN_CENTER;
            ((TextSticker) sticker).fitTextToBounds();
            // Unlike the new-sticker path, a missing sticker view here only skips the redraw.
            FrameLayout layout = activity.stickerView;
            if (layout != null) {
                layout.invalidate();
            }

            // Same panel setup as after adding a new sticker, but without an undo push afterwards.
            activity.getLyTextItems().setVisibility(View.VISIBLE);
            activity.getTextOptionsRecycler().setVisibility(View.VISIBLE);
            activity.getRvFont().setVisibility(View.VISIBLE);
            activity.getColorPickerView().setVisibility(View.GONE);
            activity.getLyTextSize().setVisibility(View.GONE);
            activity.getLyTextSpace().setVisibility(View.GONE);
            activity.getLyTextNudges().setVisibility(View.GONE);
            activity.getLyTextStroke().setVisibility(View.GONE);
            activity.getLyTextEffects().setVisibility(View.GONE);
            activity.getLyTextOpacity().setVisibility(View.GONE);
            activity.getLyTextShadow().setVisibility(View.GONE);
            activity.getLyTextStyles().setVisibility(View.GONE);
            activity.getLyTextRotation().setVisibility(View.GONE);
            activity.getLyNeonSubCategories().setVisibility(View.GONE);
            activity.getTextNeonOptionsRecycler().setVisibility(View.GONE);
            activity.getTextOptionsRecycler()
                    .setLayoutManager(new LinearLayoutManager(activity,
                            LinearLayoutManager.HORIZONTAL, false));
            String[] colorNames = activity.colorNames;
            Intrinsics.checkNotNull(colorNames);
            TypedArray colorStyles = activity.colorStyles;
            Intrinsics.checkNotNull(colorStyles);
            activity.setTextOptionsAdapter(new OptionAdapter(activity, colorNames, activity, colorStyles));
            activity.getTextOptionsRecycler()
                    .setAdapter(activity.getTextOptionsAdapter());
            // Edits leave the sticker where it is; only new stickers are moved to (100, 100).
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
