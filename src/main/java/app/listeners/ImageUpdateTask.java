/*
 * Renders the blend on the GPU over the collage editor's original bitmap. It reads the static
 * blendBitmap shared through EditAbleThumbnailActivity, which ThumbnailRunnable in mode 0 crops to
 * the original's size before posting this task through its handler.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import kotlin.jvm.internal.Intrinsics;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Applies the first blend filter with the current blend bitmap to the original
 * image and shows the result in the collage editor.
 */
public final class ImageUpdateTask implements Runnable
{
	public final CollageImageEditActivity activity;

	@Override
	public final void run()
	{
		CollageImageEditActivity collageActivity = this.activity;
		Intrinsics.checkNotNullParameter(collageActivity, "this$0");

		GPUImage blend = new GPUImage(collageActivity);
		Bitmap inputBitmap = collageActivity.getOriginalBitmap();
		blend.setImage(inputBitmap);
		// Index 0 is fixed here, so the filter class depends only on the first element of
		// filterClasses.
		Class selectedBlend = collageActivity.filterClasses[0];
		Bitmap blend_bitmap = EditAbleThumbnailActivity.blendBitmap;
		// blendBitmap must be set before the task runs; a null value throws instead of rendering
		// anything.
		if(blend_bitmap == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("blend_bitmap");
			throw null;
		}

		GPUImageFilter effect = collageActivity.createFilter(selectedBlend, blend_bitmap);
		blend.setFilter(effect);

		ImageView imageView = (ImageView) collageActivity.findViewById(R.id.img_main);
		// Rendering happens inside this call, on the thread running the task, before the view is
		// updated.
		Bitmap result = blend.getBitmapWithFilterApplied();
		imageView.setImageBitmap(result);
	}

	public ImageUpdateTask(CollageImageEditActivity activity) { this.activity = activity; }
}
