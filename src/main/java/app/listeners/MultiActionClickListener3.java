/*
 * Handles three unrelated clicks, selected by the constructor's type, and casts owner and payload
 * as each case needs. Type 0 raises the collage editor's neon text size seekbar by one and
 * rescales the sticker to match. Type 1 deletes the selected creation files and clears the
 * selection in the creations list. Any other type logs an analytics event and opens the full
 * template list for the tapped category. A mismatch between the type and the objects passed fails
 * with ClassCastException on click.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity;

import java.io.File;
import java.util.Objects;

import app.adapter.CreationAdapter;
import app.adapter.TemplateCategoryAdapter;
import app.sticker.text.Sticker;

import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public MultiActionClickListener3(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }


    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                CollageImageEditActivity imageEditActivity1 = (CollageImageEditActivity) owner;
                Sticker sticker = (Sticker) payload;
                Intrinsics.checkNotNullParameter(imageEditActivity1, "this$0");
                Intrinsics.checkNotNullParameter(sticker, "$sticker");
                // Parameters three to six are passed as their defaults, null.
                imageEditActivity1.pushUndoState(false, false, null, null, null, null);
                // Progress above 100 is only clamped. At exactly 100 the increase button is
                // disabled and no rescale happens, so the sticker scale tops out at 2.0.
                if (imageEditActivity1.getSeekbarNeonTextSize().getProgress() > 100) {
                    imageEditActivity1.getSeekbarNeonTextSize().setProgress(100);
                } else if (imageEditActivity1.getSeekbarNeonTextSize().getProgress() == 100) {
                    imageEditActivity1.getBtnIncreaseNeonTextSize().setEnabled(false);
                    imageEditActivity1.getBtnIncreaseNeonTextSize().setClickable(false);
                } else {
                    imageEditActivity1.getSeekbarNeonTextSize().setProgress(imageEditActivity1.getSeekbarNeonTextSize().getProgress() + 1);
                    // Example: progress 74 becomes 75, and the scale is 75/100*2 = 1.5.
                    float scaleValue = (((float) imageEditActivity1.getSeekbarNeonTextSize().getProgress()) / 100.0f) * 2.0f;
                    if (scaleValue < 0.0f) {
                        scaleValue = 0.5f;
                    }
                    StickerView stickerView = imageEditActivity1.stickerView;
                    Intrinsics.checkNotNull(stickerView);
                    stickerView.setStickerScale(sticker, scaleValue);
                }
                break;

            case 1:
                MyCreationActivity creationActivity = (MyCreationActivity) owner;
                AlertDialog dialog = (AlertDialog) payload;
                Intrinsics.checkNotNullParameter(creationActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$builder");
                // Equal sizes mean every creation is selected, so the empty-state view is shown
                // and the list and its action icons are hidden. This check must run before
                // filePaths is cleared at the end, when its size would be zero.
                if (creationActivity.getFilePaths().size() == creationActivity.getImgPath().size()) {
                    creationActivity.getLyNoThumbnail().setVisibility(View.VISIBLE);
                    creationActivity.findViewById(R.id.list_creation).setVisibility(View.GONE);
                    creationActivity.getIvShare().setVisibility(View.GONE);
                    creationActivity.getIvDelete().setVisibility(View.GONE);
                    creationActivity.getIvSelectAll().setVisibility(View.GONE);
                }
                int pathCount = creationActivity.getFilePaths().size();
                for (int i = 0; i < pathCount; i++) {
                    // The boolean returned by File.delete is ignored, so a file that cannot be
                    // deleted is still removed from the list below.
                    new File(creationActivity.getFilePaths().get(i)).delete();
                }
                CreationAdapter adapter = creationActivity.getCreationAdapter();
                // paths loses every item that getModelList() returns. The second
                // notifyDataSetChanged follows setItemsChecked(false), so the rows redraw with the
                // reset checked state.
                adapter.paths.removeAll(adapter.getModelList());
                adapter.notifyDataSetChanged();
                adapter.setItemsChecked(false);
                adapter.notifyDataSetChanged();
                creationActivity.getFilePaths().clear();
                dialog.dismiss();
                break;

            default:
                TemplateCategoryAdapter templateAdapter = (TemplateCategoryAdapter) owner;
                TemplateCategoryAdapter.CategoryViewHolder categoryViewHolder = (TemplateCategoryAdapter.CategoryViewHolder) payload;
                Intrinsics.checkNotNullParameter(templateAdapter, "this$0");
                Intrinsics.checkNotNullParameter(categoryViewHolder, "this$1");
                Activity activity = templateAdapter.activity;
                Bundle bundle = new Bundle();
                bundle.putString("btnViewAllTemplates", "btnViewAllTemplates");
                // Objects.requireNonNull throws NullPointerException if the adapter has no
                // activity. In that case no event is logged and no screen opens.
                FirebaseAnalytics.getInstance(Objects.requireNonNull(activity)).
                        logEvent("btnViewAllTemplates", bundle);
                Intent intent = new Intent(templateAdapter.activity, ViewAllTemplatesActivity.class);
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // bound, and that value is passed on unchanged as "position".
                intent.putExtra("position", categoryViewHolder.getAdapterPosition());
                templateAdapter.activity.startActivity(intent);
                break;
        }
    }
}
