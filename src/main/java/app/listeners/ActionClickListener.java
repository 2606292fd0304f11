/*
 * Dispatches a click to one of three activity-specific handlers, chosen by the action code fixed
 * at construction. Each branch casts the stored activity to the type it expects, so the caller
 * must pair each code with the matching activity: 0 with the collage image editor, 1 with the
 * thumbnail editor, and any other value with onboarding. A mismatch fails with a
 * ClassCastException at click time.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.OnBoardingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    // selects which handler branch runs
    public final int action;
    /**
     * Held as Object so one class can serve several activity types; each branch casts it back.
     */
    public final Object target;

    public ActionClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CollageImageEditActivity activity = (CollageImageEditActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Flips the lock flag on the current sticker and then picks the lock icon from the
                // new value, so the icon matches the flag just set.
                activity.getSticker().isLocked = !activity.getSticker().isLocked;
                if (activity.getSticker().isLocked) {
                    activity.getIvLockedLayer().setImageResource(R.drawable.ic_lock_active);
                } else {
                    activity.getIvLockedLayer().setImageResource(R.drawable.ic_lock);
                }
                // A null sticker container only skips the redraw; the layers adapter is refreshed
                // either way.
                FrameLayout frameLayout = activity.stickerView;
                if (frameLayout != null) {
                    frameLayout.invalidate();
                }
                activity.getLayersAdapter().notifyDataSetChanged();
                return;
            }
            case 1: {
                EditAbleThumbnailActivity activity = (EditAbleThumbnailActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Marks the filter tab as selected and the overlay tab as unselected by swapping
                // background and text colour, then hides the overlay slider and list and shows the
                // filter list.
                activity.getTvSelectOverlayTab().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_text_option));
                activity.getTvSelectOverlayTab().setTextColor(activity.getResources().getColor(R.color.toolbar_icon_color_grey));
                activity.getTvSelectFilterTab().setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_text_option_red));
                activity.getTvSelectFilterTab().setTextColor(activity.getResources().getColor(R.color.white));
                activity.getSeekbarOverLay().setVisibility(View.GONE);
                ViewGroup viewGroup = activity.rvOverLay;
                // An unset overlay list throws the uninitialized-property exception here, after
                // the tabs are restyled and the slider hidden but before either list changes
                // visibility.
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvOverLay");
                    throw null;
                }
                viewGroup.setVisibility(View.GONE);
                ViewGroup viewGroup2 = activity.rvFilterTab;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvFilterTab");
                    throw null;
                }
                viewGroup2.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                OnBoardingActivity activity = (OnBoardingActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int i2 = activity.currentPage;
                // Advances only when the current page is a valid index below the last one; with 3
                // pages, page 1 moves to page 2 with smooth scrolling, while page 2 or a negative
                // page does nothing.
                if (i2 >= 0 && i2 < activity.getFragmentList().size() - 1) {
                    activity.getViewPager().setCurrentItem(activity.currentPage + 1, true);
                }
                return;
            }
        }
    }
}
