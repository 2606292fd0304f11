/*
 * Handles a tap on one entry of the collage editor's options list, identified by a position fixed
 * at construction. Each tap logs a Firebase Analytics event named after that position and stores
 * the position in the activity's selectedIndex. It then switches the activity's option panels
 * (neon, effect, stickers, HSL, emojis, shapes, and for unknown positions also adjust) so the
 * chosen option's views show and the other panels named in that case are hidden. Position 1
 * instead opens the activity's text dialog with a bundled font and hides the panels. The
 * position-5 case can also reset the working bitmap and re-run three filter calls using the
 * current seekbar values. Finally the adapter is notified that its data changed, so its rows can
 * be rebound against the new selectedIndex.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the activity, option position and adapter given at construction; all three are final, so
 * one listener instance always acts for the same position.
 */
public final class CollageOptionClickListener implements View.OnClickListener {
    /**
     * Activity whose views, fields and methods every branch reads or changes; it is checked for
     * null at the start of each click, not when it is stored.
     */
    public final CollageImageEditActivity activity;

    /**
     * Option index; it forms the analytics event name, becomes the activity's selectedIndex and
     * picks the switch case.
     */
    public final int position;

    /**
     * Adapter refreshed after the panels change; it is an inner class of the activity and below is
     * used only through the RecyclerView.Adapter type.
     */
    public final CollageImageEditActivity.OptionsAdapter adapter;

    /**
     * Stores the arguments unchanged, so a null activity or adapter is only reported by the checks
     * in onClick, at the first tap.
     */
    public CollageOptionClickListener(CollageImageEditActivity collageImageEditActivity, int position, CollageImageEditActivity.OptionsAdapter optionsAdapter) {
        this.activity = collageImageEditActivity;
        this.position = position;
        this.adapter = optionsAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Copies the final fields into locals; everything after this reads only the locals.
        CollageImageEditActivity collageImageEditActivity = this.activity;
        int position = this.position;
        // Widening to RecyclerView.Adapter is enough here because the only call made on it is
        // notifyDataSetChanged.
        RecyclerView.Adapter adapter = this.adapter;
        // These checks throw if the activity or adapter is null, before any event is logged or any
        // view is touched.
        Intrinsics.checkNotNullParameter(collageImageEditActivity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // The event name is the fixed prefix plus the position; for position 3 it is
        // "btnBottomMainCollageAct3".
        String eventName = "btnBottomMainCollageAct" + position;
        Bundle bundle = new Bundle();
        // The bundle holds one string whose key and value are both the event name.
        bundle.putString(eventName, eventName);
        // The analytics instance is fetched on every click, using the activity as the Context.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(collageImageEditActivity);
        Intrinsics.checkNotNull(eventName);
        instance.logEvent(eventName, bundle);
        // Set before either notifyDataSetChanged call, so any row binding that reads selectedIndex
        // during the refresh sees this position.
        collageImageEditActivity.selectedIndex = position;
        // Every option except the text one refreshes the adapter once more below.
        if (position != 1) {
            // Each case shows at most one panel and hides the others it names. Panels a case does
            // not name keep whatever state they had.
            switch (position) {
                // Neon option: the helper receives the neon main layout with VISIBLE, the neon
                // sub-category layout and neon options recycler are shown, and the five other
                // panels are hidden.
                case 0:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.VISIBLE, collageImageEditActivity, View.GONE, View.GONE);
                    // These two views are made visible only in this case; the other cases leave
                    // them as they were.
                    collageImageEditActivity.getLyNeonSubCategories().setVisibility(View.VISIBLE);
                    collageImageEditActivity.getTextNeonOptionsRecycler().setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 1: {
                    Typeface createFromAsset = Typeface.createFromAsset(collageImageEditActivity.getAssets(), "font/made_tommy_regular.otf");
                    Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(assets, …/made_tommy_regular.otf\")");
                    collageImageEditActivity.showTextDialog(null, false, "", Color.BLACK, createFromAsset);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                }
                // Stickers option: the neon main layout goes to the helper with GONE and, of the
                // panels set directly, only ll_stickers is made visible.
                case 2:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                // Effect option: the same helper call with GONE, then ll_effect is the only panel
                // set directly that is made visible.
                case 3:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                // Shapes option: ll_shapes is shown first, then the effect, stickers, HSL and
                // emoji panels are hidden.
                case 4:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    break;
                // Two outcomes. On API level 27 or lower with exactly six filter names, it behaves
                // like case 6 and shows the emoji panel. Otherwise it shows the HSL panel and
                // re-runs the filters. Example: API 26 with six names shows ll_emojis, while API
                // 26 with five names, or API 30 with any array, shows ll_hsl.
                case 5: {
                    if (Build.VERSION.SDK_INT <= 27) {
                        String[] filterNames = collageImageEditActivity.filterNames;
                        // A null array or any length other than 6 falls through to the HSL path
                        // below, even on older API levels.
                        if (filterNames != null && filterNames.length == 6) {
                            ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                            // This break leaves the whole switch, not just the if, so the HSL path
                            // and the filter calls below are skipped.
                            break;
                        }
                    }
                    // Reached on API level 28 and above, or when the filter-name check fails on
                    // older levels.
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    // The working bitmap is set from getOriginalBitmap before the three filter
                    // calls, so those calls run against that bitmap and not against a result left
                    // from an earlier tap.
                    collageImageEditActivity.setWorkingBitmap(collageImageEditActivity.getOriginalBitmap());
                    // The three calls run in a fixed order, first, second, third, each receiving
                    // the current progress of the hue, brightness and saturation seekbar. The
                    // values passed are whatever the sliders show now, not defaults.
                    collageImageEditActivity.applyFirstFilter(((SeekBar) collageImageEditActivity.findViewById(R.id.seekbar_hue)).getProgress());
                    collageImageEditActivity.applySecondFilter(((SeekBar) collageImageEditActivity.findViewById(R.id.seekbar_brightness)).getProgress());
                    collageImageEditActivity.applyThirdFilter(((SeekBar) collageImageEditActivity.findViewById(R.id.seekbar_saturation)).getProgress());
                    break;
                }
                // Emoji option: the same panel layout as the emoji path of case 5, but with no API
                // or array check.
                case 6:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                // Any position above 6 or below 0 lands here. This is the only case that also
                // hides ll_adjust. Example: position 7 logs "btnBottomMainCollageAct7" and hides
                // all six panels it sets directly.
                default:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_adjust)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch has finished changing the panels, so the refresh happens with
            // the final visibility and selectedIndex in place.
            adapter.notifyDataSetChanged();
        } else {
            switch (position) {
                case 0:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.VISIBLE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 1: {
                    // Typeface.createFromAsset throws a RuntimeException if the font asset is
                    // missing, before the dialog opens or any panel is hidden.
                    Typeface createFromAsset = Typeface.createFromAsset(collageImageEditActivity.getAssets(), "font/made_tommy_regular.otf");
                    // Throws if createFromAsset returned null; the message quotes the call that
                    // produced the value.
                    Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(assets, …/made_tommy_regular.otf\")");
                    // Opens the text dialog with null, false, empty text, black and the loaded font.
                    // All panels are then hidden.
                    collageImageEditActivity.showTextDialog(null, false, "", Color.BLACK, createFromAsset);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                }
                case 2:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 3:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 4:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    break;
                case 5: {
                    if (Build.VERSION.SDK_INT <= 27) {
                        String[] filterNames = collageImageEditActivity.filterNames;
                        if (filterNames != null && filterNames.length == 6) {
                            ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                            ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                            break;
                        }
                    }
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    collageImageEditActivity.setWorkingBitmap(collageImageEditActivity.getOriginalBitmap());
                    collageImageEditActivity.applyFirstFilter(((SeekBar) collageImageEditActivity.findViewById(R.id.seekbar_hue)).getProgress());
                    collageImageEditActivity.applySecondFilter(((SeekBar) collageImageEditActivity.findViewById(R.id.seekbar_brightness)).getProgress());
                    collageImageEditActivity.applyThirdFilter(((SeekBar) collageImageEditActivity.findViewById(R.id.seekbar_saturation)).getProgress());
                    break;
                }
                case 6:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                default:
                    ViewVisibilityHelper.setVisibilities((LinearLayout) collageImageEditActivity.findViewById(R.id.ly_neon_options_main), View.GONE, collageImageEditActivity, View.GONE, View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_adjust)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) collageImageEditActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
            }
        }
        // Runs for every position after either branch, so the adapter is notified at least once
        // per tap.
        adapter.notifyDataSetChanged();
    }
}
