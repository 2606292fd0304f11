/*
 * Works on the static blendBitmap shared through EditAbleThumbnailActivity and replaces it in two
 * steps, so that afterwards its size equals the target editor's original bitmap. All resizing is
 * done in run, and the editor's views are touched only by the task posted to handler, which runs
 * on that handler's looper thread. The collage and image paths differ only in the target's type
 * and the task they post.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.DispatchTask;
import effects.BitmapEffects;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

/**
 * Halves the blend bitmap, crops it to the size of the edited image and then
 * posts a refresh of the editor (mode 0: collage editor, otherwise image editor).
 */
public final class ThumbnailRunnable implements Runnable
{
	/**
	 * 0 treats target as a CollageImageEditActivity and posts ImageUpdateTask; every other value
	 * treats it as an ImageEditActivity and posts DispatchTask with code 1. A target of the wrong
	 * type throws ClassCastException in run.
	 */
	public final int mode;
	public final Object target;
	public final Handler handler;

	public ThumbnailRunnable(AppCompatActivity activity, Handler handler, int mode)
	{
		this.mode = mode;
		this.target = activity;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		switch(mode)
		{
			default :
				ImageEditActivity imageActivity = ((ImageEditActivity) target);
				final Handler imageHandler = handler;
				Intrinsics.checkNotNullParameter(imageActivity, "this$0");
				Intrinsics.checkNotNullParameter(imageHandler, "$handler");
				// blendBitmap must have been set before run; a null value throws and nothing is
				// posted.
				Bitmap incoming_bitmap = EditAbleThumbnailActivity.blendBitmap;
				if(incoming_bitmap == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("blend_bitmap");
					throw null;
				}
				// Integer division rounds odd sizes down, so a 1001x751 bitmap is passed 500 and
				// 375.
				Bitmap scaledBitmap = BitmapEffects.fitBitmap(incoming_bitmap, (incoming_bitmap.getWidth() / 2), (incoming_bitmap.getHeight() / 2));
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
				// blendBitmap points at the halved bitmap until it is fitted to the original.
				EditAbleThumbnailActivity.blendBitmap = scaledBitmap;
				Bitmap finalBitmap;
				// Each branch centre-crops to the original's exact size. For example, a
				// 2000x1000 blend halved to 1000x500 comes out at 800x600 for an 800x600 original.
				if(imageActivity.getOriginalBitmap().getWidth() > imageActivity.getOriginalBitmap().getHeight())
				{
					// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle scaledBitmap, so the
					// static field is moved to the returned bitmap at once and the halved one must
					// not be read again.
					finalBitmap = ThumbnailUtils.extractThumbnail(scaledBitmap, imageActivity.getOriginalBitmap().getWidth(),
							imageActivity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					Intrinsics.checkNotNullExpressionValue(finalBitmap, "extractThumbnail(\n      …                        )");
					EditAbleThumbnailActivity.blendBitmap = finalBitmap;
				}
				else if(imageActivity.getOriginalBitmap().getWidth() < imageActivity.getOriginalBitmap().getHeight())
				{
					finalBitmap = ThumbnailUtils.extractThumbnail(scaledBitmap, imageActivity.getOriginalBitmap().getWidth(),
							imageActivity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					Intrinsics.checkNotNullExpressionValue(finalBitmap, "extractThumbnail(\n      …                        )");
					EditAbleThumbnailActivity.blendBitmap = finalBitmap;
				}
				else
					EditAbleThumbnailActivity.blendBitmap = ThumbnailUtils.extractThumbnail(scaledBitmap, imageActivity.getOriginalBitmap().getWidth(),
							imageActivity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				// Posting after the field holds the cropped bitmap means the refresh never sees
				// the halved one.
				imageHandler.post(new DispatchTask(imageActivity, 1));
				return;

			case 0 :
				CollageImageEditActivity collageActivity = ((CollageImageEditActivity) target);
				final Handler collageHandler = handler;
				Intrinsics.checkNotNullParameter(collageActivity, "this$0");
				Intrinsics.checkNotNullParameter(collageHandler, "$handler");
				Bitmap blending_image = EditAbleThumbnailActivity.blendBitmap;
				if(blending_image == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("blend_bitmap");
					throw null;
				}
				// This is the same halving as the image path: a 640x480 blend is passed 320 and
				// 240 before being cropped to the collage's original size.
				Bitmap scaledBitmap1 = BitmapEffects.fitBitmap(blending_image, (blending_image.getWidth() / 2), (blending_image.getHeight() / 2));
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 20, stream1);
				EditAbleThumbnailActivity.blendBitmap = scaledBitmap1;
				Bitmap finalBitmap1;
				if(collageActivity.getOriginalBitmap().getWidth() > collageActivity.getOriginalBitmap().getHeight())
				{
					finalBitmap1 = ThumbnailUtils.extractThumbnail(scaledBitmap1, collageActivity.getOriginalBitmap().getWidth(),
							collageActivity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					Intrinsics.checkNotNullExpressionValue(finalBitmap1, "extractThumbnail(\n      …                        )");
					EditAbleThumbnailActivity.blendBitmap = finalBitmap1;
				}
				else if(collageActivity.getOriginalBitmap().getWidth() < collageActivity.getOriginalBitmap().getHeight())
				{
					finalBitmap1 = ThumbnailUtils.extractThumbnail(scaledBitmap1, collageActivity.getOriginalBitmap().getWidth(),
							collageActivity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					Intrinsics.checkNotNullExpressionValue(finalBitmap1, "extractThumbnail(\n      …                        )");
					EditAbleThumbnailActivity.blendBitmap = finalBitmap1;
				}
				else
					EditAbleThumbnailActivity.blendBitmap = ThumbnailUtils.extractThumbnail(scaledBitmap1, collageActivity.getOriginalBitmap().getWidth(),
							collageActivity.getOriginalBitmap().getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

				// ImageUpdateTask reads blendBitmap again, so it must be posted only after the
				// crop has been stored.
				collageHandler.post(new ImageUpdateTask(collageActivity));
				return;
		}
	}
}
