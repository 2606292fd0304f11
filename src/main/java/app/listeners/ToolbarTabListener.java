/*
 * Handles a tap on one of the editor's bottom option tabs, which is identified by a fixed index.
 * Each click logs an analytics event built from the index and stores the index on the activity. It
 * then shows at most one panel for that index and hides the rest, finding each view through
 * findViewById. Most branches first pass ll_views and the ly_neon_options_main id through
 * TabConfigHelper and then set visibilities through PanelVisibilityHelper. Index 1 opens the text
 * input dialog instead of a panel, index 5 can rebuild the filtered preview, and the options
 * adapter is refreshed at the end.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

public final class ToolbarTabListener implements View.OnClickListener {
    /**
     * The activity whose views are toggled and whose selectedIndex is written on each click.
     */
    public final EditAbleThumbnailActivity activity;
    /**
     * The fixed tab position set when the listener is created; it names the analytics event and
     * chooses the switch branch.
     */
    public final int index;
    /**
     * The adapter of the options list; notifyDataSetChanged at the end of onClick makes it bind
     * its items again.
     */
    public final EditAbleThumbnailActivity.OptionsAdapter adapter;

    public ToolbarTabListener(EditAbleThumbnailActivity activity, int index, EditAbleThumbnailActivity.OptionsAdapter adapter) {
        this.activity = activity;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        EditAbleThumbnailActivity editAbleThumbnailActivity = this.activity;
        int i = this.index;
        RecyclerView.Adapter adapter = this.adapter;

        // The event name is the prefix with the index appended, so index 3 gives
        // btnBottomMainOptionsEditableAct3. The same string is the event name and both the key and
        // the value in the bundle.
        StringBuilder sb = new StringBuilder();
        sb.append("btnBottomMainOptionsEditableAct");
        sb.append(i);
        String obj = sb.toString();
        String obj2 = obj;
        Bundle bundle = new Bundle();
        bundle.putString(obj, obj2);
        FirebaseAnalytics.getInstance(editAbleThumbnailActivity).logEvent(obj2, bundle);

        // selectedIndex is written before the switch, so it already holds the new tab when the
        // panels change and when the adapter is refreshed.
        editAbleThumbnailActivity.selectedIndex = i;
        switch (i) {
            case 0:
                // Index 0 passes ll_views, a color string and the ly_neon_options_main id to
                // TabConfigHelper, and it uses the returned view as the panel.
                RelativeLayout relativeLayout4 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                RelativeLayout relativeLayout5 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#601C1C1C",
                        relativeLayout4,
                        editAbleThumbnailActivity,
                        R.id.ly_neon_options_main
                );
                // Only this branch makes that panel visible. The text options list and text items
                // layout are hidden, along with the effect, sticker, hsl, emoji and shape panels.
                PanelVisibilityHelper.setPanelVisibilities(relativeLayout5, View.VISIBLE, editAbleThumbnailActivity, View.GONE, View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                ((ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl)).setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes)).setVisibility(View.GONE);
                break;

            case 1:
                // Index 1 takes ll_views from getLyViews rather than from findViewById, and it
                // gives TabConfigHelper the ll_views id with a white color string.
                RelativeLayout relativeLayout = editAbleThumbnailActivity.getLyViews();
                RelativeLayout relativeLayout2 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#ffffff",
                        relativeLayout,
                        editAbleThumbnailActivity,
                        R.id.ll_views
                );
                relativeLayout2.setBackgroundColor(Color.parseColor("#ffffff"));

                // The dialog's typeface is loaded from the bundled asset again on every tap of
                // this tab.
                Typeface createFromAsset = Typeface.createFromAsset(editAbleThumbnailActivity.getAssets(), "font/made_tommy_regular.otf");

                // Black is the starting text color.
                editAbleThumbnailActivity.showTextInputDialog(null, false, "", Color.BLACK, createFromAsset);

                // Index 1 does not go through PanelVisibilityHelper, so the text options list and
                // text items layout keep their current visibility; every other panel,
                // ly_neon_options_main included, is hidden.
                RelativeLayout relativeLayout3 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ly_neon_options_main);
                relativeLayout3.setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                ScrollView scrollView = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView.setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis)).setVisibility(View.GONE);
                LinearLayout linearLayout8 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout8.setVisibility(View.GONE);
                break;

            // Index 6 shows the emoji panel and hides the others.
            case 6:
                // The ly_neon_options_main panel returned by TabConfigHelper is hidden here, as it
                // is in every branch except index 0.
                RelativeLayout relativeLayout8 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                RelativeLayout relativeLayout9 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#601C1C1C",
                        relativeLayout8,
                        editAbleThumbnailActivity,
                        R.id.ly_neon_options_main
                );

                PanelVisibilityHelper.setPanelVisibilities(relativeLayout9, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect)).setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers)).setVisibility(View.GONE);
                ((LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis)).setVisibility(View.VISIBLE);
                ScrollView scrollView3 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView3.setVisibility(View.GONE);
                LinearLayout linearLayout15 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout15.setVisibility(View.GONE);
                break;

            case 5:
                // At API level 27 or lower with exactly six font names loaded, index 5 shows the
                // emoji panel instead of the hsl panel and leaves without touching the preview.
                // Every other case continues to the log call and the hsl setup below.
                if (Build.VERSION.SDK_INT <= 27) {
                    String[] strArr = editAbleThumbnailActivity.fontNames;
                    // A null fontNames array fails this test and takes the hsl path.
                    if ((strArr != null && strArr.length == 6)) {
                        Log.e(editAbleThumbnailActivity.logTag, "onBindViewHolder: true");

                        RelativeLayout relativeLayout11 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                        RelativeLayout relativeLayout12 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                                "#601C1C1C",
                                relativeLayout11,
                                editAbleThumbnailActivity,
                                R.id.ly_neon_options_main
                        );

                        // This branch sets ll_effect, ll_emojis, ll_hsl and ll_shapes, but leaves
                        // ll_stickers at whatever visibility it already had.
                        PanelVisibilityHelper.setPanelVisibilities(relativeLayout12, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                        LinearLayout linearLayout10 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect);
                        linearLayout10.setVisibility(View.GONE);
                        LinearLayout linearLayout12 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis);
                        linearLayout12.setVisibility(View.VISIBLE);
                        ScrollView scrollView2 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                        scrollView2.setVisibility(View.GONE);
                        LinearLayout linearLayout13 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                        linearLayout13.setVisibility(View.GONE);
                        // The break leaves the whole switch, which skips the hsl setup and the
                        // preview filters below.
                        break;
                    }
                }
                // Logs the API level and the font count, or null when fontNames is absent; for
                // example, API 30 with six fonts logs onBindViewHolder: false = 30 size = 6.
                String str4 = editAbleThumbnailActivity.logTag;
                StringBuilder a2 = new StringBuilder("onBindViewHolder: false = ");
                a2.append(Build.VERSION.SDK_INT);
                a2.append(" size = ");
                String[] strArr2 = editAbleThumbnailActivity.fontNames;
                a2.append(strArr2 != null ? Integer.valueOf(strArr2.length) : null);
                Log.e(str4, a2.toString());

                // On the hsl path every panel except ll_hsl is hidden, and ll_hsl is shown.
                RelativeLayout relativeLayout14 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                RelativeLayout relativeLayout15 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#601C1C1C",
                        relativeLayout14,
                        editAbleThumbnailActivity,
                        R.id.ly_neon_options_main
                );

                PanelVisibilityHelper.setPanelVisibilities(relativeLayout15, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                LinearLayout linearLayout14 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect);
                linearLayout14.setVisibility(View.GONE);
                LinearLayout linearLayout35 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers);
                linearLayout35.setVisibility(View.GONE);
                ScrollView scrollView8 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView8.setVisibility(View.VISIBLE);
                LinearLayout linearLayout16 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis);
                linearLayout16.setVisibility(View.GONE);
                LinearLayout linearLayout17 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout17.setVisibility(View.GONE);

                // The preview is reset to the original bitmap first. The three filters are then
                // applied in order from the current seekbar positions.
                editAbleThumbnailActivity.setPreviewBitmap(editAbleThumbnailActivity.getOriginalBitmap());
                // The seekbar ids tie hue to the first filter, brightness to the second and
                // saturation to the third.
                editAbleThumbnailActivity.applyFirstFilter(((SeekBar) editAbleThumbnailActivity.findViewById(R.id.seekbar_hue)).getProgress());
                editAbleThumbnailActivity.applySecondFilter(((SeekBar) editAbleThumbnailActivity.findViewById(R.id.seekbar_brightness)).getProgress());
                editAbleThumbnailActivity.applyThirdFilter(((SeekBar) editAbleThumbnailActivity.findViewById(R.id.seekbar_saturation)).getProgress());
                break;

            case 3:
                // Index 3 shows ll_effect and hides the sticker, hsl, emoji and shape panels along
                // with the neon options panel.
                RelativeLayout relativeLayout6 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                RelativeLayout relativeLayout17 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#601C1C1C",
                        relativeLayout6,
                        editAbleThumbnailActivity,
                        R.id.ly_neon_options_main
                );
                // Every branch that calls PanelVisibilityHelper, except index 0, passes GONE for
                // all three of its visibilities, so the text options list and text items layout
                // close on those taps.
                PanelVisibilityHelper.setPanelVisibilities(relativeLayout17, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                LinearLayout linearLayout18 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect);
                linearLayout18.setVisibility(View.VISIBLE);
                LinearLayout linearLayout19 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers);
                linearLayout19.setVisibility(View.GONE);
                ScrollView scrollView4 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView4.setVisibility(View.GONE);
                LinearLayout linearLayout20 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis);
                linearLayout20.setVisibility(View.GONE);
                LinearLayout linearLayout21 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout21.setVisibility(View.GONE);
                break;

            case 2:
                // Index 2 shows only ll_stickers among the panels it sets.
                RelativeLayout relativeLayout18 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                RelativeLayout relativeLayout19 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#601C1C1C",
                        relativeLayout18,
                        editAbleThumbnailActivity,
                        R.id.ly_neon_options_main
                );

                PanelVisibilityHelper.setPanelVisibilities(relativeLayout19, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                LinearLayout linearLayout22 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect);
                linearLayout22.setVisibility(View.GONE);
                LinearLayout linearLayout23 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers);
                linearLayout23.setVisibility(View.VISIBLE);
                ScrollView scrollView5 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView5.setVisibility(View.GONE);
                LinearLayout linearLayout24 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis);
                linearLayout24.setVisibility(View.GONE);
                LinearLayout linearLayout25 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout25.setVisibility(View.GONE);
                break;

            case 4:
                // Index 4 shows only ll_shapes among the panels it sets.
                RelativeLayout relativeLayout21 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ll_views);
                RelativeLayout relativeLayout22 = (RelativeLayout) TabConfigHelper.setColorAndFindView(
                        "#601C1C1C",
                        relativeLayout21,
                        editAbleThumbnailActivity,
                        R.id.ly_neon_options_main
                );

                PanelVisibilityHelper.setPanelVisibilities(relativeLayout22, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                LinearLayout linearLayout26 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout26.setVisibility(View.VISIBLE);
                LinearLayout linearLayout27 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect);
                linearLayout27.setVisibility(View.GONE);
                LinearLayout linearLayout28 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers);
                linearLayout28.setVisibility(View.GONE);
                ScrollView scrollView6 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView6.setVisibility(View.GONE);
                LinearLayout linearLayout29 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis);
                linearLayout29.setVisibility(View.GONE);
                break;


            default:
                // Any other index finds ly_neon_options_main directly, without TabConfigHelper, so
                // ll_views is left unchanged. It hides every panel, including ll_adjust, which no
                // numbered branch touches.
                RelativeLayout relativeLayout24 = (RelativeLayout) editAbleThumbnailActivity.findViewById(R.id.ly_neon_options_main);
                PanelVisibilityHelper.setPanelVisibilities(relativeLayout24, View.GONE, editAbleThumbnailActivity, View.GONE, View.GONE);
                LinearLayout linearLayout30 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_effect);
                linearLayout30.setVisibility(View.GONE);
                LinearLayout linearLayout31 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_stickers);
                linearLayout31.setVisibility(View.GONE);
                LinearLayout linearLayout32 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_adjust);
                linearLayout32.setVisibility(View.GONE);
                ScrollView scrollView7 = (ScrollView) editAbleThumbnailActivity.findViewById(R.id.ll_hsl);
                scrollView7.setVisibility(View.GONE);
                LinearLayout linearLayout33 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_emojis);
                linearLayout33.setVisibility(View.GONE);
                LinearLayout linearLayout34 = (LinearLayout) editAbleThumbnailActivity.findViewById(R.id.ll_shapes);
                linearLayout34.setVisibility(View.GONE);
                break;
        }
        // For every index except 1 the adapter is notified here and again on the next line; for
        // index 1 only the second call runs.
        if (i != 1) {
            adapter.notifyDataSetChanged();
        }
        // The refresh runs after the switch, once the panels and selectedIndex are in their new
        // state.
        adapter.notifyDataSetChanged();
    }
}
