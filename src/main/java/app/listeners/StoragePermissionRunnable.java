/*
 * Saves ImageEditActivity's edited bitmap once storage permissions are granted, or asks for them.
 * When EasyPermissions reports every permission in storagePermissions as granted, API 29 and later
 * save through saveImageToMediaStore and older versions through saveBitmapToFile. Otherwise the
 * permissions are requested with request code 123 and a message explaining why they are needed.
 */
package app.listeners;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import pub.devrel.easypermissions.EasyPermissions;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class StoragePermissionRunnable implements Runnable {
    public final ImageEditActivity activity;
    public StoragePermissionRunnable(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    @Override
    public final void run() {
        ImageEditActivity imageEditActivity = this.activity;
        Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
        // Any exception from checking, saving or requesting is caught here and reported to the
        // user with a short message.
        try {
            String[] perms = imageEditActivity.storagePermissions;
            if (perms == null) {
                Intrinsics.throwUninitializedPropertyAccessException("perms");
                throw null;
            }
            // Arrays.copyOf passes a fresh copy of the array to the library, so storagePermissions
            // itself is not handed over.
            if (EasyPermissions.hasPermissions(imageEditActivity, Arrays.copyOf(perms, perms.length))) {
                // API 29 is Android 10. From there on the image goes through the MediaStore; older
                // versions check the permissions again and then write to a file.
                if (Build.VERSION.SDK_INT >= 29) {
                    imageEditActivity.saveImageToMediaStore(imageEditActivity.getEditedBitmap());
                } else {
                    String[] strArr = imageEditActivity.storagePermissions;
                    if (strArr == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("perms");
                        throw null;
                    }
                    if (EasyPermissions.hasPermissions(imageEditActivity, Arrays.copyOf(strArr, strArr.length))) {
                        imageEditActivity.saveBitmapToFile(imageEditActivity.getEditedBitmap());
                    }
                }
            } else {
                String[] strArr2 = imageEditActivity.storagePermissions;
                if (strArr2 != null) {
                    // Request code 123 identifies this request when the activity receives the
                    // permission result.
                    EasyPermissions.requestPermissions(imageEditActivity, "We need permissions because this feature can't work without permission", 123, Arrays.copyOf(strArr2, strArr2.length));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("perms");
                    throw null;
                }
            }
        } catch (Exception e) {
            Log.e("StoragePermission", "Saving the edited image failed", e);
            // runOnUiThread lets the toast show even when this runnable runs on a background
            // thread.
            imageEditActivity.runOnUiThread(() -> Toast.makeText(imageEditActivity, "Could not save the image", Toast.LENGTH_SHORT).show());
        }
    }
}
