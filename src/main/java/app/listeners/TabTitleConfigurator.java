package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Tab title strategy. Kind 0 reads GalleryTemplateActivity.mTabTitles, and any other kind reads
 * ViewAllTemplatesActivity.tabTitles.
 */
public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final Object owner;
    // selects which of the merged handlers runs
    public final int kind;

    public TabTitleConfigurator(AppCompatActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        switch (kind) {
            case 0:
                GalleryTemplateActivity activity = (GalleryTemplateActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(tab, "tab");
                ArrayList<String> arrayList = activity.mTabTitles;
                if (arrayList != null) {
                    // pos indexes mTabTitles directly, so it needs at least one entry per tab or it
                    // throws IndexOutOfBoundsException.
                    tab.setText(arrayList.get(pos));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTabTitles");
                    throw null;
                }
            default:
                ViewAllTemplatesActivity viewAllActivity = (ViewAllTemplatesActivity) this.owner;
                Intrinsics.checkNotNullParameter(viewAllActivity, "this$0");
                Intrinsics.checkNotNullParameter(tab, "tab");
                ArrayList<String> arrayList2 = viewAllActivity.tabTitles;
                if (arrayList2 != null) {
                    // Same rule: one tabTitles entry is needed per tab position.
                    tab.setText(arrayList2.get(pos));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabTitles");
                    throw null;
                }
        }
    }
}
