/*
 * Takes the result of an activity that returns an image Uri and turns that image into a bitmap for
 * ImageEditActivity. When the result is RESULT_OK and carries data, it calls updateSticker and
 * decodes the Uri through the ContentResolver. It then stores the bitmap in the static
 * EditAbleThumbnailActivity.blendBitmap and passes further work to a ThumbnailRunnable on a
 * one-thread executor. Any other result code, or a result with no data, changes nothing.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This is a raw ActivityResultCallback, so the result arrives as an Object and is cast to
 * ActivityResult.
 */
public final class ImageResultCallback implements ActivityResultCallback {
    public final ImageEditActivity activity;
    public ImageResultCallback(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ImageEditActivity imageEditActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) result;
        Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                // updateSticker is called before the Uri is opened, so it runs whether or not
                // decoding later succeeds.
                imageEditActivity.updateSticker(true, false, null, null, Boolean.TRUE);
                try {
                    Uri data2 = data.getData();
                    Intrinsics.checkNotNull(data2);
                    InputStream inputStream = null;
                    try {
                        // If the Uri cannot be opened, the exception is printed and inputStream
                        // stays null. An opened stream is closed right after decoding.
                        inputStream = imageEditActivity.getContentResolver().openInputStream(data2);
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                    }
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    Intrinsics.checkNotNullExpressionValue(decodeStream, "decodeStream(inputStream)");
                    // The bitmap goes into a static field, so it outlives this callback and is
                    // shared with any code that reads EditAbleThumbnailActivity.blendBitmap.
                    EditAbleThumbnailActivity.blendBitmap = decodeStream;
                    // A new single-thread executor runs the ThumbnailRunnable off the calling
                    // thread. It is given a Handler bound to the main looper, which can post back
                    // to the UI thread. shutdown() lets the queued task finish and then releases
                    // the thread.
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor()");
                    Handler handler = new Handler(Looper.getMainLooper());
                    newSingleThreadExecutor.execute(new ThumbnailRunnable(imageEditActivity, handler, 1));
                    newSingleThreadExecutor.shutdown();
                } catch (NullPointerException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
