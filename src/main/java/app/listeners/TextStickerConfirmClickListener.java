/*
 * Confirms the text dialog in ImageEditActivity, either adding a new text sticker or applying the
 * dialog's text, color and typeface to an existing one. Both paths center the text, fit it to the
 * sticker bounds, put it on the sticker view, show the text option panel with the font list while
 * hiding the other text panels, rebuild the option adapter and close the dialog. The isEdit flag
 * picks the path; empty input when adding, or an edit target that is not a TextSticker, just
 * closes the dialog.
 */
package app.listeners;

import android.graphics.Color;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OptionAdapter;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import kotlin.jvm.internal.Intrinsics;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

public final class TextStickerConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final EditText editText;
    /**
     * True when the dialog edits the existing sticker; false when it creates a new one.
     */
    public final boolean isEdit;
    public final ImageEditActivity activity;
    /**
     * Used only on the edit path, as the new text color.
     */
    public final int color;
    public final Sticker sticker;
    public final Typeface typeface;

    public TextStickerConfirmClickListener(boolean isEdit, Sticker sticker, ImageEditActivity activity, EditText editText, int color, Typeface typeface, AlertDialog dialog) {
        this.isEdit = isEdit;
        this.sticker = sticker;
        this.activity = activity;
        this.editText = editText;
        this.color = color;
        this.typeface = typeface;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean isEdit = this.isEdit;
        Sticker sticker = this.sticker;
        ImageEditActivity activity = this.activity;
        EditText editText = this.editText;
        int i = this.color;
        Typeface typeface = this.typeface;
        AppCompatDialog alertDialog = this.dialog;
        // Every check runs before either path, so a null typeface throws even when adding a
        // sticker, a path that does not use it.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$editText");
        Intrinsics.checkNotNullParameter(typeface, "$typface");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        if (!isEdit) {
            // Empty text adds nothing and skips to the dismiss below.
            if ((editText.getText().toString().length() > 0 ? 1 : 0) != 0) {
                TextSticker textSticker = new TextSticker(activity);
                textSticker.text = editText.getText().toString();
                // New stickers ignore the color and typeface passed in. They always get this
                // bundled font and black.
                textSticker.textPaint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/made_tommy_regular.otf"));
                textSticker.textPaint.setColor(Color.BLACK);
                textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                textSticker.fitTextToBounds();
                StickerView stickerView = activity.stickerView;
                // Adding throws if the sticker view is missing, unlike the edit path, which just
                // skips the replace.
                Intrinsics.checkNotNull(stickerView);
                stickerView.addSticker(textSticker);
                // The text items, option list and font list are shown; the control panel and every
                // text sub-panel, including the neon ones, are hidden.
                activity.getLyTextItems().setVisibility(View.VISIBLE);
                activity.getTextOptions().setVisibility(View.VISIBLE);
                activity.getFontList().setVisibility(View.VISIBLE);
                activity.getControlPanel().setVisibility(View.GONE);
                activity.getLyTextSize().setVisibility(View.GONE);
                activity.getLyTextSpace().setVisibility(View.GONE);
                activity.getLyTextNudges().setVisibility(View.GONE);
                activity.getLyTextCurve().setVisibility(View.GONE);
                activity.getLyTextStroke().setVisibility(View.GONE);
                activity.getLyTextFill().setVisibility(View.GONE);
                activity.getLyTextShadow().setVisibility(View.GONE);
                activity.getLyTextStyles().setVisibility(View.GONE);
                activity.getLyTextRotation().setVisibility(View.GONE);
                activity.getLyNeonSize().setVisibility(View.GONE);
                activity.getNeonTextOptions().setVisibility(View.GONE);
                activity.getTextOptions().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                String[] strArr = activity.textOptionLabels;
                Intrinsics.checkNotNull(strArr);
                TypedArray typedArray = activity.textOptionIcons;
                Intrinsics.checkNotNull(typedArray);
                // A fresh OptionAdapter over the option labels and icons replaces the panel
                // adapter; both arrays must be loaded or checkNotNull throws.
                activity.setPanelAdapter(new OptionAdapter(activity, strArr, activity, typedArray));
                activity.getTextOptions().setAdapter(activity.getPanelAdapter());
                // On this path updateSticker runs after the sticker is added, with true as its
                // first argument.
                activity.updateSticker(true, false, null, null, null);
                alertDialog.dismiss();
                return;
            }
            alertDialog.dismiss();
        } else if (sticker instanceof TextSticker) {
            // Here updateSticker runs with false before any change, so the sticker it sees still
            // has its old text and style.
            activity.updateSticker(false, false, null, null, null);
            TextSticker textSticker2 = (TextSticker) sticker;
            // Edits accept empty text; only the add path checks the length.
            textSticker2.text = editText.getText().toString();
            textSticker2.textPaint.setColor(i);
            textSticker2.textPaint.setTypeface(typeface);
            // Reapplies the sticker's own shadow values after the paint changes.
            textSticker2.setShadow(textSticker2.shadowRadius, textSticker2.shadowDx, textSticker2.shadowDy, textSticker2.shadowColor);
            textSticker2.alignment = Layout.Alignment.ALIGN_CENTER;
            textSticker2.fitTextToBounds();
            StickerView stickerView2 = activity.stickerView;
            if (stickerView2 != null) {
                // Replaced in the view only when it exists; the panel and adapter updates below
                // run either way.
                stickerView2.replaceSticker(sticker);
            }
            activity.getLyTextItems().setVisibility(View.VISIBLE);
            activity.getTextOptions().setVisibility(View.VISIBLE);
            activity.getFontList().setVisibility(View.VISIBLE);
            activity.getControlPanel().setVisibility(View.GONE);
            activity.getLyTextSize().setVisibility(View.GONE);
            activity.getLyTextSpace().setVisibility(View.GONE);
            activity.getLyTextNudges().setVisibility(View.GONE);
            activity.getLyTextCurve().setVisibility(View.GONE);
            activity.getLyTextStroke().setVisibility(View.GONE);
            activity.getLyTextFill().setVisibility(View.GONE);
            activity.getLyTextShadow().setVisibility(View.GONE);
            activity.getLyTextStyles().setVisibility(View.GONE);
            activity.getLyTextRotation().setVisibility(View.GONE);
            activity.getLyNeonSize().setVisibility(View.GONE);
            activity.getNeonTextOptions().setVisibility(View.GONE);
            // Same panel layout and adapter rebuild as the add path.
            activity.getTextOptions().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            String[] strArr2 = activity.textOptionLabels;
            Intrinsics.checkNotNull(strArr2);
            TypedArray typedArray2 = activity.textOptionIcons;
            Intrinsics.checkNotNull(typedArray2);
            activity.setPanelAdapter(new OptionAdapter(activity, strArr2, activity, typedArray2));
            activity.getTextOptions().setAdapter(activity.getPanelAdapter());
            alertDialog.dismiss();
        } else {
            alertDialog.dismiss();
        }
    }
}
