/*
 * Reacts to each templates Resource delivered to this androidx Observer. It keeps a copy of any
 * data for searching, then switches the screen between list, loading and error views according to
 * the resource status. Only status ordinal 0 builds a new TemplateCategoryAdapter over the data
 * and attaches it to the tab list. Ordinals 1 and 2 change visibility only, and any other ordinal
 * is ignored.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TemplateCategoryAdapter;
import app.core3.Resource;

import com.airbnb.lottie.LottieAnimationView;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TemplatesObserver implements Observer {
    public final TemplatesActivity activity;

    public TemplatesObserver(TemplatesActivity templatesActivity) {
        this.activity = templatesActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TemplatesActivity templatesActivity = this.activity;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(templatesActivity, "this$0");
        Object data = resource.data;
        if (data != null) {
            // filteredList takes a copy of any non-null data, whatever the status: the search
            // clears and refills the adapter's list, which is the data itself.
            templatesActivity.filteredList = new ArrayList((List) data);
        }
        // The status is matched by enum position: 0 shows the list, 1 shows the loading animation,
        // and 2 shows the error text.
        int state = resource.status.ordinal();
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    // Error view: the search is hidden but keeps its space, the list and loading
                    // animation are removed, and the error text is shown.
                    ViewGroup viewGroup = templatesActivity.searchView;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                    }
                    templatesActivity.getRvTemplateTab().setVisibility(View.GONE);
                    ((LottieAnimationView) templatesActivity.findViewById(R.id.pb_templates_tab)).setVisibility(View.GONE);
                    templatesActivity.getTvErrorTab().setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            // Loading view: the search is hidden but keeps its space, the list and error text are
            // removed, and the Lottie animation is shown.
            ViewGroup viewGroup2 = templatesActivity.searchView;
            if (viewGroup2 != null) {
                viewGroup2.setVisibility(View.INVISIBLE);
            }
            templatesActivity.getRvTemplateTab().setVisibility(View.GONE);
            templatesActivity.getTvErrorTab().setVisibility(View.GONE);
            ((LottieAnimationView) templatesActivity.findViewById(R.id.pb_templates_tab)).setVisibility(View.VISIBLE);
            return;
        }
        ViewGroup viewGroup3 = templatesActivity.searchView;
        if (viewGroup3 != null) {
            viewGroup3.setVisibility(View.VISIBLE);
        }
        templatesActivity.getRvTemplateTab().setVisibility(View.VISIBLE);
        ((LottieAnimationView) templatesActivity.findViewById(R.id.pb_templates_tab)).setVisibility(View.GONE);
        templatesActivity.getTvErrorTab().setVisibility(View.GONE);
        List list = (List) resource.data;
        // With null data the list views are still made visible, but the previous adapter stays in
        // place.
        if (list != null) {
            // The data list itself, not a copy, becomes templatesList and backs the new adapter.
            // It must be an ArrayList, or the cast throws.
            templatesActivity.templatesList = (ArrayList) list;
            StringBuilder builder = new StringBuilder().append("setupObserver: ");
            builder.append(list.size());
            // The same size is logged twice, under the tags search and search with a trailing
            // space.
            Log.e("search", builder.toString());
            Log.e("search ", "retrieveList: " + list.size());
            TemplateCategoryAdapter templateCategoryAdapter = new TemplateCategoryAdapter(templatesActivity.templatesList, templatesActivity);
            templatesActivity.templatesTabAdapter = templateCategoryAdapter;
            RecyclerView rvTemplateTab = templatesActivity.getRvTemplateTab();
            TemplateCategoryAdapter templateCategoryAdapter2 = templatesActivity.templatesTabAdapter;
            if (templateCategoryAdapter2 != null) {
                rvTemplateTab.setAdapter(templateCategoryAdapter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("templatesTabAdapter");
                throw null;
            }
        }
    }
}
