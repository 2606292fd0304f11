package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity;

import kotlin.jvm.internal.Intrinsics;
import app.core3.OverlayCatalog;

/**
 * Holds no state, so the two shared instances behave identically.
 */
public final class TabConfigHelper implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabConfigHelper INSTANCE = new TabConfigHelper();
    public static final TabConfigHelper ALT_INSTANCE = new TabConfigHelper();

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // position indexes OverlayCatalog.graphicNames directly, so the list needs an entry for every
        // tab or get throws.
        tab.setText(OverlayCatalog.graphicNames.get(position));
    }

    /** Applies the parsed colour to the layout's background and returns the view with the given id. */
    public static View setColorAndFindView(String color, RelativeLayout layout, EditAbleThumbnailActivity activity, int id) {
        // parseColor throws IllegalArgumentException for an unrecognised colour string, before any
        // view lookup.
        layout.setBackgroundColor(Color.parseColor(color));
        return activity.findViewById(id);
    }
}
