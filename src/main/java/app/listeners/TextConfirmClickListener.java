/*
 * Handles the confirm button of the thumbnail editor's text dialog, either adding a new text
 * sticker or rewriting an existing one, then resetting the text tool panels and closing the
 * dialog. isExisting picks the path: new text gets a fixed black colour and a bundled font, while
 * edits take the colour and typeface captured in this listener. Both paths call saveStickerState,
 * show the text items row with its options and font lists, and hide every text sub-panel. Both
 * also give the options list a fresh horizontal OptionAdapter built from fontNames2 and
 * colorTypedArray.
 */
package app.listeners;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OptionAdapter;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TextConfirmClickListener implements View.OnClickListener
{
	/**
	 * When true, sticker is edited in place; an existing sticker that is not a TextSticker is left
	 * as it is and the dialog just closes. When false, sticker is ignored and a new TextSticker is
	 * built from the entered text.
	 */
	public final boolean isExisting;
	public final Sticker sticker;
	public final EditAbleThumbnailActivity activity;
	public final EditText editText;
	/**
	 * color and typeface affect only the edit path; the new-sticker path sets its own colour and
	 * font.
	 */
	public final int color;
	public final Typeface typeface;
	public final AlertDialog dialog;

	@Override
	public final void onClick(View it)
	{
		final boolean existing = isExisting;
		Sticker currentSticker = sticker;
		final EditAbleThumbnailActivity thumbnailActivity = activity;
		final EditText input = editText;
		final int textColor = color;
		final Typeface font = typeface;
		final AlertDialog alertDialog = dialog;
		Intrinsics.checkNotNullParameter(thumbnailActivity, "this$0");
		Intrinsics.checkNotNullParameter(input, "$editText");
		Intrinsics.checkNotNullParameter(font, "$typface");
		Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");

		if(!existing)
		{
			// Length is checked without trimming, so input of a single space (length 1) still
			// creates a sticker, while empty input only closes the dialog.
			if(input.getText().toString().length() > 0)
			{
				TextSticker simpleTextItem = new TextSticker(thumbnailActivity);
				simpleTextItem.text = input.getText().toString();
				simpleTextItem.textPaint.setColor(Color.BLACK);
				simpleTextItem.textPaint.setTypeface(Typeface.createFromAsset(thumbnailActivity.getAssets(), "font/made_tommy_regular.otf"));
				simpleTextItem.alignment = Layout.Alignment.ALIGN_CENTER;
				// Fitting runs after the text, paint and alignment are set, so it is computed from
				// their final values.
				simpleTextItem.fitTextToBounds();

				StickerView stickerView = thumbnailActivity.stickerView;
				// stickerView must exist here; a null value throws before anything is added or any
				// panel changes.
				Intrinsics.checkNotNull(stickerView);
				stickerView.addSticker(simpleTextItem);

				thumbnailActivity.getTextItemsLayout().setVisibility(View.VISIBLE);
				thumbnailActivity.getRvTextOptions().setVisibility(View.VISIBLE);
				thumbnailActivity.getRvFont().setVisibility(View.VISIBLE);

				thumbnailActivity.getColorPickerView().setVisibility(View.GONE);
				thumbnailActivity.getLyTextSize().setVisibility(View.GONE);
				thumbnailActivity.getLyTextSpace().setVisibility(View.GONE);
				thumbnailActivity.getLyTextNudges().setVisibility(View.GONE);
				thumbnailActivity.getTextCurveLayout().setVisibility(View.GONE);
				thumbnailActivity.getLyTextStroke().setVisibility(View.GONE);
				thumbnailActivity.getLyTextOpacity().setVisibility(View.GONE);
				thumbnailActivity.getLyTextShadow().setVisibility(View.GONE);
				thumbnailActivity.getLyTextStyles().setVisibility(View.GONE);
				thumbnailActivity.getLyTextRotation().setVisibility(View.GONE);
				thumbnailActivity.getLyNeonSubCategories().setVisibility(View.GONE);
				thumbnailActivity.getRvNeonTextOptions().setVisibility(View.GONE);

				thumbnailActivity.getRvTextOptions()
						.setLayoutManager(new LinearLayoutManager(thumbnailActivity, RecyclerView.HORIZONTAL, false));
				String[] fontNames = thumbnailActivity.fontNames2;
				// Both arrays must have been loaded by the activity before the dialog is
				// confirmed, or these checks throw before the dialog is dismissed.
				Intrinsics.checkNotNull(fontNames);
				TypedArray colors = thumbnailActivity.colorTypedArray;
				Intrinsics.checkNotNull(colors);
				thumbnailActivity.setTextOptionsAdapter(new OptionAdapter(thumbnailActivity, fontNames, thumbnailActivity, colors));
				thumbnailActivity.getRvTextOptions().setAdapter(thumbnailActivity.getTextOptionsAdapter());

				// On this path the state is saved only after the sticker has been added, with true
				// as the first flag.
				thumbnailActivity.saveStickerState(true, false, null, null, null, null);

				alertDialog.dismiss();
			}
			else
				alertDialog.dismiss();
		}
		else if(currentSticker instanceof TextSticker)
		{
			// On this path the state is saved with false before any field of the sticker changes,
			// so it reflects the sticker as it was. The shadow is then set from the sticker's own
			// current radius, offsets and colour, so it is reapplied unchanged alongside the new
			// text, colour and typeface.
			thumbnailActivity.saveStickerState(false, false, null, null, null, null);

			((TextSticker) currentSticker).text = input.getText().toString();
			((TextSticker) currentSticker).textPaint.setColor(textColor);
			((TextSticker) currentSticker)
					.setShadow(((TextSticker) currentSticker).shadowRadius, ((TextSticker) currentSticker).shadowDx, ((TextSticker) currentSticker).shadowDy,
							((TextSticker) currentSticker).shadowColor);
			((TextSticker) currentSticker).textPaint.setTypeface(font);
			((TextSticker) currentSticker).alignment = Layout.Alignment.ALIGN_CENTER;
			((TextSticker) currentSticker).fitTextToBounds();

			// Only a redraw is requested; the sticker is not re-added, so it keeps its place among
			// the stickers.
			FrameLayout stickerLayout = thumbnailActivity.stickerView;
			if(stickerLayout != null)
				stickerLayout.invalidate();

			thumbnailActivity.getTextItemsLayout().setVisibility(View.VISIBLE);
			thumbnailActivity.getRvTextOptions().setVisibility(View.VISIBLE);
			thumbnailActivity.getRvFont().setVisibility(View.VISIBLE);

			thumbnailActivity.getColorPickerView().setVisibility(View.GONE);
			thumbnailActivity.getLyTextSize().setVisibility(View.GONE);
			thumbnailActivity.getLyTextSpace().setVisibility(View.GONE);
			thumbnailActivity.getLyTextNudges().setVisibility(View.GONE);
			thumbnailActivity.getTextCurveLayout().setVisibility(View.GONE);
			thumbnailActivity.getLyTextStroke().setVisibility(View.GONE);
			thumbnailActivity.getLyTextOpacity().setVisibility(View.GONE);
			thumbnailActivity.getLyTextShadow().setVisibility(View.GONE);
			thumbnailActivity.getLyTextStyles().setVisibility(View.GONE);
			thumbnailActivity.getLyTextRotation().setVisibility(View.GONE);
			thumbnailActivity.getLyNeonSubCategories().setVisibility(View.GONE);
			thumbnailActivity.getRvNeonTextOptions().setVisibility(View.GONE);

			thumbnailActivity.getRvTextOptions()
					.setLayoutManager(new LinearLayoutManager(thumbnailActivity, RecyclerView.HORIZONTAL, false));
			String[] fontNames = thumbnailActivity.fontNames2;
			Intrinsics.checkNotNull(fontNames);
			TypedArray colors = thumbnailActivity.colorTypedArray;
			Intrinsics.checkNotNull(colors);
			thumbnailActivity.setTextOptionsAdapter(new OptionAdapter(thumbnailActivity, fontNames, thumbnailActivity, colors));
			thumbnailActivity.getRvTextOptions().setAdapter(thumbnailActivity.getTextOptionsAdapter());

			alertDialog.dismiss();
		}
		else
			alertDialog.dismiss();
	}

	public TextConfirmClickListener(boolean isExisting, Sticker sticker, EditAbleThumbnailActivity activity, EditText editText, int color, Typeface typeface, AlertDialog dialog) {this.isExisting = isExisting; this.sticker = sticker; this.activity = activity; this.editText = editText; this.color = color; this.typeface = typeface; this.dialog = dialog; }
}
