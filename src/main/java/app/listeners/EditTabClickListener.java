/*
 * Handles a tap on one edit-menu option by storing its index in the activity's selectedMode and
 * then changing which tool panels of the activity are visible. Each mode maps to one panel: 0
 * shows ly_neon_options_main, 1 opens a text dialog with a default font, 2 shows ll_stickers, 3
 * ll_effect, 4 ll_shapes, 5 ll_hsl with the colour filters re-applied, 6 ll_emojis, and any other
 * value hides all of them plus ll_adjust. Index 0 with a text sticker selected takes an early path
 * that returns after its own switch. Every other tap goes through a general dispatch that reads
 * the mode back from the activity and handles 0 and 1 apart from the rest. The option adapter is
 * notified on every path so the list redraws after the selection changes.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;

/**
 * Click listener for edit tab menu items
 */
public final class EditTabClickListener implements View.OnClickListener {
    /**
     * The activity whose selectedMode, stickerView, mainMenuLabels and views are read or changed;
     * every panel is found by id through it, so its layout must contain each id used below, or
     * setVisibility is called on null and throws.
     */
    public final ImageEditActivity activity;
    /**
     * Index of the tapped option, fixed when the listener is built; onClick copies it into
     * activity.selectedMode, and the panel shown depends only on this value and, for index 5, on
     * the API level and menu labels.
     */
    public final int position;
    /**
     * Adapter of the option list; notifyDataSetChanged is called on it after each tap so the list
     * redraws its rows once selectedMode has changed.
     */
    public final ImageEditActivity.OptionListAdapter adapter;
    
    /**
     * Only stores the three references; no view lookup happens until a click, so the activity's
     * layout only has to be ready by the time the user taps.
     */
    public EditTabClickListener(ImageEditActivity activity, int position, ImageEditActivity.OptionListAdapter adapter) {
        this.activity = activity;
        this.position = position;
        this.adapter = adapter;
    }
    
    /**
     * Runs on the UI thread for each tap; the clicked View v is never read, so the result depends
     * only on the stored position and the activity's current state.
     */
    @Override
    public void onClick(View v) {
        // Local copies of the final fields that shadow them for the rest of the method; they refer
        // to the same objects and hold the same index.
        ImageEditActivity activity = this.activity;
        int position = this.position;
        ImageEditActivity.OptionListAdapter adapter = this.adapter;

        // The mode is stored before any branch runs, so every later read of activity.selectedMode
        // in this method, including the general dispatch, sees the tapped index.
        activity.selectedMode = position;

        // Index 0 gets a separate path only when the sticker view exists and its current sticker
        // is a TextSticker; stickerView is tested for null first so getCurrentSticker is never
        // called on a null view.
        if (position == 0) {
            if (activity.stickerView != null && activity.stickerView.getCurrentSticker() != null && activity.stickerView.getCurrentSticker() instanceof TextSticker) {

                // Example: tapping index 0 while a text sticker is selected stores 0 above, so
                // case 0 runs here, shows ly_neon_options_main with the five LinearLayout panels
                // hidden, and the method then returns after notifying the adapter.
                switch (activity.selectedMode) {
                    case 0:
                        // ViewVisibilityHelper.setVisibilities receives the neon options layout
                        // with VISIBLE, the activity and two GONE values; the LinearLayout panels
                        // are then hidden one by one, so of the views set here only the neon
                        // layout is left visible.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.VISIBLE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    case 1: {
                        // Typeface.createFromAsset reads the font from the app's assets on every
                        // tap and throws a RuntimeException if the asset is not found, so this
                        // path must match a font file under assets.
                        Typeface font = Typeface.createFromAsset(activity.getAssets(),
                                "font/made_tommy_regular.otf");
                        // The dialog call comes before the panels are hidden, so if it throws, the
                        // panels keep their earlier visibility; it receives null, false, an empty
                        // string, black and the font loaded above.
                        activity.showTextDialog(null, false, "", Color.BLACK, font);
                        ((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    }
                    case 2:
                        // Each case from here passes GONE for the neon layout to the helper, then
                        // sets one LinearLayout VISIBLE and the others GONE; the order of these
                        // calls has no effect on the end state because each one touches a
                        // different view.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    case 3:
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    case 4:
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        break;
                    case 5: {
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        // The original bitmap goes to the HSL view first, then the current slider
                        // positions are passed on: hue, brightness and saturation.
                        Bitmap mainBitmap = activity.getOriginalBitmap();
                        activity.setHslBitmap(mainBitmap);
                        // Each slider is looked up by id and cast to SeekBar, and its current
                        // progress, a value inside that bar's configured range, becomes the
                        // argument of the matching filter call.
                        activity.applyFirstFilter(((SeekBar) activity.findViewById(R.id.seekbar_hue)).getProgress());
                        activity.applySecondFilter(((SeekBar) activity.findViewById(R.id.seekbar_brightness)).getProgress());
                        activity.applyThirdFilter(((SeekBar) activity.findViewById(R.id.seekbar_saturation)).getProgress());
                        break;
                    }
                    case 6:
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    default:
                        // A mode outside 0 to 6 hides the neon layout and all six LinearLayout
                        // panels, including ll_adjust, which no numbered case changes.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_adjust)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        ((RelativeLayout) activity.findViewById(R.id.ll_views)).setBackgroundColor(
                                Color.parseColor("#CC1C1C1C"));
                        break;
                }

                // Notifying before the early return lets the list redraw for the new mode; the
                // return then skips the general dispatch below and the notification at the end of
                // the method.
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // Reads the mode back from the activity, where it was set to position above. Example: a
        // tap on index 0 with no sticker, or with a non-text sticker selected, reaches here with i
        // = 0 and takes the else branch.
        int i = activity.selectedMode;
        // Modes other than 0 and 1 go through the first switch, and the adapter is notified at the
        // end of that branch as well as after the if-else; modes 0 and 1 use the second switch.
        if (i != 1 && i != 0) {

            switch (i) {
                case 0:
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.VISIBLE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 1: {
                    Typeface font = Typeface.createFromAsset(activity.getAssets(),
                            "font/made_tommy_regular.otf");
                    activity.showTextDialog(null, false, "", Color.BLACK, font);
                    ((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                }
                case 2:
                    // Example: tapping index 2 gives i = 2, so this case hides the neon layout
                    // through the helper and shows only ll_stickers among the LinearLayouts.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 3:
                    // Index 3 shows ll_effect and hides the neon layout, ll_stickers, ll_hsl,
                    // ll_emojis and ll_shapes.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 4:
                    // Index 4 shows ll_shapes; it is set before the other panels are hidden, which
                    // is harmless since none of the later calls touch it.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    break;
                case 5: {
                    // mainMenuLabels may be null; a null array or one whose length is not six
                    // sends index 5 to the HSL panel even on API 27 and lower. Example: API 26
                    // with six labels shows ll_emojis, while API 28, or API 26 with seven labels,
                    // shows ll_hsl.
                    String[] strArr2 = activity.mainMenuLabels;
                    // On API 27 and lower with six menu labels, this slot opens the emojis
                    if (Build.VERSION.SDK_INT <= 27 && strArr2 != null && strArr2.length == 6) {
                        // Like case 6, this path also hides ll_stickers.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    } else {
                        // Reached on API 28 and above, or when the label array is null or not six
                        // long; index 5 then shows ll_hsl and refreshes its image.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        // The original bitmap is handed to the HSL view before the filters run.
                        // The hue, brightness and saturation sliders' progress goes to
                        // applyFirstFilter, applySecondFilter and applyThirdFilter. The sliders are
                        // not reset here, so they keep whatever positions they had before.
                        Bitmap mainBitmap = activity.getOriginalBitmap();
                        activity.setHslBitmap(mainBitmap);
                        // The sliders are looked up again on each tap; a view under one of these
                        // ids that is not a SeekBar throws ClassCastException, and a missing one
                        // throws NullPointerException when getProgress is called.
                        activity.applyFirstFilter(((SeekBar) activity.findViewById(R.id.seekbar_hue)).getProgress());
                        activity.applySecondFilter(((SeekBar) activity.findViewById(R.id.seekbar_brightness)).getProgress());
                        activity.applyThirdFilter(((SeekBar) activity.findViewById(R.id.seekbar_saturation)).getProgress());
                        break;
                    }
                }
                // Both branches of case 5 end in break, so control never falls through from there
                // into this case.
                case 6:
                    // ll_stickers is hidden here along with the other panels.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                default:
                    // Unlike the default in the text-sticker path, this one leaves the ll_views
                    // background unchanged, so a colour set there stays in place.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_adjust)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
            }

            adapter.notifyDataSetChanged();

        } else {
            // Example: a tap on index 1 reaches here with i = 1 and opens the text dialog through
            // case 1 whether or not a sticker is selected, since the text-sticker path above only
            // takes index 0.
            switch (i) {
                case 0:
                    // Index 0 without a selected text sticker ends here with the same panel state
                    // as the text-sticker path: ly_neon_options_main shown and the five
                    // LinearLayout panels hidden.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.VISIBLE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 1: {
                    // Uses the same font asset and dialog arguments as the other case 1 blocks, so
                    // changing the default text style means editing each copy.
                    Typeface font2 = Typeface.createFromAsset(activity.getAssets(),
                            "font/made_tommy_regular.otf");
                    activity.showTextDialog(null, false, "", Color.BLACK, font2);
                    ((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                }
                case 2:
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 3:
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                case 4:
                    // Same panel state as index 4 in the first switch: ll_shapes shown, the neon
                    // layout and the other four LinearLayouts hidden.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);

                    break;
                case 5: {
                    // The same API level and label-count test as the first switch decides between
                    // the emoji and HSL panels here.
                    String[] strArr4 = activity.mainMenuLabels;
                    // On API 27 and lower with six menu labels, this slot opens the emojis
                    if (Build.VERSION.SDK_INT <= 27 && strArr4 != null && strArr4.length == 6) {
                        // This emoji branch does not set ll_stickers, so that panel keeps whatever
                        // visibility it had before the tap.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        break;
                    } else {
                        // Shows ll_hsl with every other panel hidden, matching the HSL branch of
                        // the first switch.
                        ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                        ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                        // Changing the HSL refresh means editing it in all three case 5 blocks,
                        // each of which sets the bitmap before the three filter calls.
                        Bitmap mainBitmap2 = activity.getOriginalBitmap();
                        activity.setHslBitmap(mainBitmap2);
                        activity.applyFirstFilter(((SeekBar) activity.findViewById(R.id.seekbar_hue)).getProgress());
                        activity.applySecondFilter(((SeekBar) activity.findViewById(R.id.seekbar_brightness)).getProgress());
                        activity.applyThirdFilter(((SeekBar) activity.findViewById(R.id.seekbar_saturation)).getProgress());
                        break;
                    }
                }
                // This case 6 does not set ll_stickers, unlike case 6 in the first switch, so a
                // sticker panel that was visible stays visible alongside ll_emojis.
                case 6:
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
                default:
                    // Same hiding as the first switch's default, also without touching the
                    // ll_views background.
                    ViewVisibilityHelper.setVisibilities((RelativeLayout) activity.findViewById(R.id.ly_neon_options_main), View.GONE, activity, View.GONE, View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_adjust)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                    break;
            }
        }
        // Runs after both switches of the general dispatch; for modes 0 and 1 it is the only
        // adapter notification, and the text-sticker path never reaches it because of its return.
        adapter.notifyDataSetChanged();
    }
}
