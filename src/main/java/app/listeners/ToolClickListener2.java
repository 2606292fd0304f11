/*
 * Click handler for three editor actions, chosen by mode, with the host cast to the matching
 * activity. Mode 0 calls applyAction(1) on the collage editor's sticker view. Mode 1 logs an
 * analytics event and sets the camera permission list for the Android version. It then either
 * launches the camera with a new output URI stored on the template gallery activity or requests
 * the missing permissions. Any other mode logs an event, pops the image editor's newest undo entry
 * if there is one, pushes its reverse for redo, restores what the entry describes and refreshes
 * the undo and redo icons.
 */
package app.listeners;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.StickerModel;
import app.sticker.text.DrawableSticker;
import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.Arrays;

public final class ToolClickListener2 implements View.OnClickListener {
    /**
     * Held as Object so one class serves three activities; a host that does not match the mode
     * throws ClassCastException on click.
     */
    public final Object host;
    public final int mode;

    public ToolClickListener2(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final void onClick(View view) {
        // mode 0: collage sticker mode, 1: open camera from the template gallery, otherwise: undo in the image editor
        switch (this.mode) {
            case 0: {
                CollageImageEditActivity activity =
                        (CollageImageEditActivity) this.host;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                StickerView stickerView = activity.stickerView;
                // Nothing happens when the sticker view has not been created yet.
                if (stickerView != null) {
                    stickerView.applyAction(1);
                }
                break;
            }
            case 1: {
                GalleryTemplateActivity templateActivity =
                        (GalleryTemplateActivity) this.host;
                Bundle bundle;
                Intrinsics.checkNotNullParameter(templateActivity, "this$0");
                bundle = new Bundle();
                bundle.putString("btnOpenCameraGalleryTemplateAct", "btnOpenCameraGalleryTemplateAct");
                FirebaseAnalytics.getInstance(templateActivity).logEvent("btnOpenCameraGalleryTemplateAct", bundle);

                // The SDK level is read once; it also decides which kind of output URI is built
                // below.
                int sdkInt = Build.VERSION.SDK_INT;
                // From Android 13 only CAMERA is requested. Older versions also need external
                // storage read and write, because the photo is written to shared storage there.
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU)
                    templateActivity.perms = new String[]{Manifest.permission.CAMERA};
                else
                    templateActivity.perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                String[] perms = templateActivity.perms;
                if (perms == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("perms");
                    throw null;
                }
                String[] permsCopy = Arrays.copyOf(perms, perms.length);
                // Copies of the list are passed to EasyPermissions, and the camera launches only
                // when every listed permission is granted.
                if (EasyPermissions.hasPermissions(templateActivity, Arrays.copyOf(permsCopy, permsCopy.length))) {
                    // The name carries the current time in milliseconds, e.g. a time of 123 gives
                    // image_123.jpg.
                    String fileName = "image_" + System.currentTimeMillis() + ".jpg";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Android 7+: a MediaStore row (under Pictures from Android 10) receives the photo. If insert
                    // fails it returns null, and that null becomes mCapturedImageURI.
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        ContentResolver resolver = templateActivity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(resolver, "contentResolver");
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // RELATIVE_PATH exists only from Android 10, so older versions insert the
                        // row without it.
                        if (sdkInt >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        }
                        // The URI of the new row is both stored and passed as EXTRA_OUTPUT, so the
                        // camera writes into that row.
                        Uri imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        templateActivity.mCapturedImageURI = imgUri;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    } else {
                        // Below Android 7 the photo goes to a file URI under DCIM on external
                        // storage.
                        Uri imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM", fileName));
                        templateActivity.mCapturedImageURI = imgUri;
                        // The read grant flag is added only on this file URI path.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    }
                    // mCapturedImageURI is stored before launch so the result for request code 9971
                    // can locate the photo.
                    templateActivity.startActivityForResult(intent, 9971);
                } else {
                    // The request uses code 123, so the activity's permission result handling has
                    // to recognise that code.
                    String[] perms1 = templateActivity.perms;
                    if (perms1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("perms");
                        throw null;
                    }
                    permsCopy = Arrays.copyOf(perms1, perms1.length);
                    EasyPermissions.requestPermissions(templateActivity, "We need permissions because this feature can't work without permission", 123, Arrays.copyOf(permsCopy, permsCopy.length));
                }
                break;
            }
            default: {
                ImageEditActivity imageEditActivity =
                        (ImageEditActivity) this.host;
                Intrinsics.checkNotNullParameter(imageEditActivity, "this$0");
                // The undo event is logged before the list is checked, so it fires even when there
                // is nothing to undo.
                Bundle undoBundle = new Bundle();
                undoBundle.putString("btnUndoImageEditAct", "btnUndoImageEditAct");
                FirebaseAnalytics.getInstance(imageEditActivity).logEvent("btnUndoImageEditAct", undoBundle);
                // undoArrayList works as a stack: the newest entry is the last one, and an empty
                // list goes straight to the icon refresh.
                if (imageEditActivity.undoArrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                    throw null;
                } else if (imageEditActivity.undoArrayList.size() > 0) {
                    // isBusy is cleared on every undo and set back to true only when a newly added
                    // text is being removed.
                    imageEditActivity.isBusy = false;
                    if (imageEditActivity.undoArrayList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoArrayList");
                        throw null;
                    } else {
                        StickerModel item = CollectionsKt.removeLast(imageEditActivity.undoArrayList);
                        if (imageEditActivity.redoundoArrayList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redoundoArrayList");
                            throw null;
                        } else {
                            // Redo gets back what this undo takes away.
                            imageEditActivity.redoundoArrayList.add(imageEditActivity.reverseEntry(item));
                            // Entry kinds are tested in this order: background change, added text,
                            // deleted text, then property change. areEqual treats a null
                            // background flag as false, and an entry with several flags set takes
                            // only the first matching branch.
                            if (Intrinsics.areEqual(item.isBackgroundTransaction, true)) {
                                // Any exception while the background images are restored is caught
                                // and its message shown as a short toast.
                                try {
                                    ((ImageView) imageEditActivity.findViewById(R.id.img_main)).setImageDrawable(null);
                                    ((ImageView) imageEditActivity.findViewById(R.id.img_main)).setImageResource(0);
                                    ((ImageView) imageEditActivity.findViewById(R.id.img_main)).setImageDrawable(item.drawable);
                                    ((ImageView) imageEditActivity.findViewById(R.id.overlay_light)).setImageDrawable(item.drawableOverLay);

                                    // The overlay alpha comes from the entry; a null opacity gives
                                    // 0, which makes the overlay fully transparent.
                                    ImageView overlayView = (ImageView) imageEditActivity.findViewById(R.id.overlay_light);
                                    Float overLayOpacity = item.overLayOpacity;
                                    float alpha;
                                    if (overLayOpacity != null) {
                                        alpha = overLayOpacity;
                                    } else {
                                        alpha = 0.0F;
                                    }

                                    overlayView.setAlpha(alpha);
                                    ((ImageView) imageEditActivity.findViewById(R.id.img_main)).setColorFilter(item.colorFilter);
                                } catch (Exception e) {
                                    Toast.makeText(imageEditActivity, String.valueOf(e.getMessage()), 0).show();
                                }
                            } else if (item.newTextAdded) {
                                // Undoing an added text removes its sticker from the view and
                                // redraws.
                                imageEditActivity.isBusy = true;
                                // Each view call is skipped if the sticker view is null.
                                if (imageEditActivity.stickerView != null) {
                                    imageEditActivity.stickerView.removeSticker(item.sticker);
                                }
                                if (imageEditActivity.stickerView != null) {
                                    imageEditActivity.stickerView.invalidate();

                                }
                            } else if (item.textDeleted) {
                                // Undoing a delete appends the saved sticker directly to the
                                // view's stickers list, not through a view method, and then
                                // redraws.
                                if (imageEditActivity.stickerView != null) {
                                    Sticker sticker = item.sticker;
                                    imageEditActivity.stickerView.stickers.add(sticker);
                                }
                                if (imageEditActivity.stickerView != null) {
                                    imageEditActivity.stickerView.invalidate();
                                }
                            } else {
                                // Any other entry restores the sticker's saved scale, rotation and
                                // style.
                                Sticker sticker = item.sticker;
                                // The entry's textSize field holds the scale passed to
                                // setStickerScale.
                                float scale = item.textSize;
                                StickerView stickerView = imageEditActivity.stickerView;
                                Intrinsics.checkNotNull(stickerView);
                                stickerView.setStickerScale(sticker, scale);
                                // The rotation is truncated to int, and values below 180 get 360
                                // added, e.g. 90 becomes 450, -30 becomes 330 and 200 stays 200.
                                // The same value goes to the ruler and to the sticker.
                                int rotation = (int) item.rotateStickerValue;
                                if (rotation < 180) {
                                    rotation += 360;
                                }
                                Log.d("updateSticker: ", "/" + rotation);
                                imageEditActivity.getRulerPicker().selectValue(rotation);
                                if (imageEditActivity.stickerView != null) {
                                    imageEditActivity.stickerView.setStickerRotation(sticker, rotation);
                                }
                                if (sticker instanceof TextSticker) {
                                    ((TextSticker) sticker).applyTextStyle(item);

                                    // For a TextSticker, applyTextStyle(item) runs first. The
                                    // entry's color, text, bold, shader, italic, underline, caps,
                                    // stroke, arc, shadow, alpha and spacing are then set one by
                                    // one, and fitTextToBounds runs after all of them.
                                    int textColor = item.textColor;

                                    ((TextSticker) sticker).textPaint.setColor(textColor);
                                    ((TextSticker) sticker).text = item.text;

                                    ((TextSticker) sticker).setBold(item.isBold);
                                    ((TextSticker) sticker).text = item.text;

                                    ((TextSticker) sticker).textPaint.setShader(item.textShader);
                                    ((TextSticker) sticker).setItalic(item.isItalic);


                                    ((TextSticker) sticker).setUnderline(item.isUnderLine);

                                    ((TextSticker) sticker).setAllCaps(item.isCapital);

                                    ((TextSticker) sticker).setStrokeSize((int) item.strokeWidth);

                                    ((TextSticker) sticker).setStrokeColor(item.strokeColor);

                                    ((TextSticker) sticker).arcStart = item.startArcAngle;

                                    ((TextSticker) sticker).arcSweep = item.setArcSweepAngle;

                                    ((TextSticker) sticker).curved = item.arcText;
                                    // Shadow arguments go in as blur, x offset, y offset, then
                                    // color.
                                    TextSticker textSticker = (TextSticker) sticker;
                                    textSticker.setShadow(item.shadowBlur, item.xShadowPosition, item.yShadowPosition, item.shadowColor);


                                    ((TextSticker) sticker).withAlpha(item.textAlpha);

                                    ((TextSticker) sticker).withLetterSpacing(item.textHorizontalSpacing);

                                    ((TextSticker) sticker).fitTextToBounds();
                                } else if (sticker instanceof DrawableSticker) {
                                    // Drawable stickers get back only their opacity here, in
                                    // addition to the scale and rotation already set.
                                    int stickerOpacity = item.stickerOpacity;
                                    ((DrawableSticker) sticker).drawable.setAlpha(stickerOpacity);
                                }
                                if (imageEditActivity.stickerView != null) {
                                    imageEditActivity.stickerView.invalidate();
                                }
                            }
                        }
                    }
                }
                // Icons refresh after every undo tap, including when the list was empty.
                imageEditActivity.updateUndoRedoIcons();
            }
        }
    }
}
