/*
 * Passes two kinds of callback on to activities. A finished ad moves the main screen on to the
 * templates screen, and a picked-image result loads a bitmap for the collage editor. Which
 * interface method runs fixes the owner's type, so an instance needs a MainActivity owner for ad
 * use and a CollageImageEditActivity owner for result use.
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

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MainActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity;

import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared callback: the type of the owner depends on which interface method is invoked.
 */
public final class ActivityResultHandler implements ActivityResultCallback, AdManager.AdCallback {
    public final Object owner;

    public ActivityResultHandler(Object o) {
        this.owner = o;
    }

    @Override
    public void onAdCompleted(boolean z) {
        final MainActivity activity = (MainActivity) this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // When z is true the ads counter is set back to 1; when it is false the counter is left
        // alone, but the templates screen opens in both cases.
        if (z) {
            activity.getPrefHelper().setAdsCounter(1);
        }
        activity.startActivity(new Intent(activity, TemplatesActivity.class));
    }

    @Override
    public void onActivityResult(Object obj) {
        final CollageImageEditActivity activity = (CollageImageEditActivity) this.owner;
        final ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Cancelled results, or results carrying no Intent, are ignored and leave the undo history
        // untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The undo entry is pushed before decoding, so it is recorded even when the image
                // later fails to load.
                activity.pushUndoState(true, false, null, null, Boolean.TRUE, null);
                try {
                    Uri uri = data.getData();
                    Intrinsics.checkNotNull(uri);
                    InputStream inputStream = null;
                    // If opening the URI fails, the error is printed and inputStream stays null;
                    // whatever decoding then returns is checked below.
                    try {
                        inputStream = activity.getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A null bitmap throws NullPointerException here, as a null URI does above.
                    // Both are caught at the end, so the static blendBitmap keeps its previous
                    // value and no thumbnail work starts.
                    Intrinsics.checkNotNullExpressionValue(bitmap, "decodeStream(inputStream)");
                    EditAbleThumbnailActivity.blendBitmap = bitmap;
                    // Builds the thumbnail off the main thread on a one-thread executor, giving it
                    // a main-looper Handler to post back with. Calling shutdown right after
                    // execute still lets the queued task run, and the thread ends afterwards.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Intrinsics.checkNotNullExpressionValue(executor, "newSingleThreadExecutor()");
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new ThumbnailRunnable(activity, handler, 0));
                    executor.shutdown();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
