/*
 * Drives template screens from loading states by toggling a content view, a Lottie progress view
 * and an error label, so that exactly one of them is visible for each handled state. The status
 * ordinal decides the branch: 0 shows content and uses the data, 1 shows progress, 2 shows the
 * error, and any other value changes nothing. When data arrives with status 0, the gallery
 * activity builds one tab title and one TemplatesFragment per category and then attaches a
 * TabLayoutMediator. The fragment instead copies the images of its own category into its adapter.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.GalleryTemplateActivity;

import app.core3.Resource;
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory;
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.ImageModel;
import app.model.TemplateCategory;
import app.adapter.ViewAllAdapter;
import app.template.TemplatesFragment;
import app.template.ViewAllFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer shared by two screens. Kind 0 expects a GalleryTemplateActivity owner and a Resource
 * holding a list of TemplateCategory. Any other kind expects a ViewAllFragment owner and a list of
 * EditCategory. A mismatched pair fails with ClassCastException.
 */
public final class TemplateStateObserver2 implements Observer {

    public final Object owner;
    // selects which of the merged handlers runs
    public final int kind;

    public TemplateStateObserver2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object o1) {
        switch (this.kind) {
            case 0:
                GalleryTemplateActivity activity = (GalleryTemplateActivity) this.owner;
                Resource typeResource = (Resource) o1;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The branches depend on the declaration order of the status enum, so reordering
                // its constants changes which view appears for each state.
                int j = typeResource.status.ordinal();
                if (j != 0) {
                    if (j == 1) {
                        activity.getTabLayout().setVisibility(View.GONE);
                        activity.getTvErrorTab().setVisibility(View.GONE);
                        ((LottieAnimationView) activity.findViewById(R.id.pb_templates_tab)).setVisibility(View.VISIBLE);
                    } else {
                        // Ordinals above 2 return without touching any view.
                        if (j != 2) {
                            return;
                        }
                        activity.getTabLayout().setVisibility(View.GONE);
                        ((LottieAnimationView) activity.findViewById(R.id.pb_templates_tab)).setVisibility(View.GONE);
                        activity.getTvErrorTab().setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.getTabLayout().setVisibility(View.VISIBLE);
                    ((LottieAnimationView) activity.findViewById(R.id.pb_templates_tab)).setVisibility(View.GONE);
                    activity.getTvErrorTab().setVisibility(View.GONE);
                    // A null data list with status 0 still switches the views to content, but adds
                    // no tabs and attaches no mediator.
                    List<TemplateCategory> list = (List<TemplateCategory>) typeResource.data;
                    if (list != null) {
                        // Names and fragments are appended in the same order, so position N in
                        // mTabTitles titles fragment N. TabTitleConfigurator reads mTabTitles by tab
                        // position. Entries are only ever added, so a second success adds the
                        // categories again.
                        for (TemplateCategory category : list) {
                            TemplatesFragment fragment = new TemplatesFragment();
                            ArrayList<String> arrayList = activity.mTabTitles;
                            if (arrayList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mTabTitles");
                                throw null;
                            }
                            arrayList.add(category.getCatName());
                            String catName = category.getCatName();
                            // The category name serves both as the tab title added above and as
                            // the fragment's categoryId.
                            Intrinsics.checkNotNullParameter(catName, "category");
                            fragment.categoryId = catName;

                            // The activity's fromCollage and fromSticker values are copied onto
                            // each fragment as isLoading and isRefreshing, so every fragment gets
                            // the values read at this moment, not later changes.
                            boolean fromCollage = activity.fromCollage;
                            boolean fromSticker = activity.fromSticker;
                            fragment.isLoading = fromCollage;
                            fragment.isRefreshing = fromSticker;
                            List<Fragment> list2 = activity.fragList;
                            if (list2 != null) {
                                list2.add(fragment);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fragList");
                                throw null;
                            }
                        }
                        // The mediator is attached only after every title and fragment has been
                        // added, so TabTitleConfigurator kind 0 finds a title for each position it
                        // is asked about.
                        new TabLayoutMediator(activity.getTabLayout(), activity.getViewPager2(), new TabTitleConfigurator(activity, 0)).attach();
                        break;
                    }
                    break;
                }
                break;
            default:
                ViewAllFragment viewAllFragment = (ViewAllFragment) this.owner;
                Resource typeResource2 = (Resource) o1;
                int i2 = ViewAllFragment.INITIAL_TAB;
                Intrinsics.checkNotNullParameter(viewAllFragment, "this$0");
                int j2 = typeResource2.status.ordinal();
                if (j2 != 0) {
                    if (j2 == 1) {
                        viewAllFragment.getRvTemplateImages().setVisibility(View.GONE);
                        viewAllFragment.getTvErrorImages().setVisibility(View.GONE);
                        ((LottieAnimationView) viewAllFragment.getCachedView(R.id.pb_templates_images)).setVisibility(View.VISIBLE);
                        return;
                    }
                    // As in the activity case, ordinals above 2 leave the views unchanged.
                    if (j2 != 2) {
                        return;
                    }
                    viewAllFragment.getRvTemplateImages().setVisibility(View.GONE);
                    ((LottieAnimationView) viewAllFragment.getCachedView(R.id.pb_templates_images)).setVisibility(View.GONE);
                    viewAllFragment.getTvErrorImages().setVisibility(View.VISIBLE);
                    return;
                }

                viewAllFragment.getRvTemplateImages().setVisibility(View.VISIBLE);
                ((LottieAnimationView) viewAllFragment.getCachedView(R.id.pb_templates_images)).setVisibility(View.GONE);
                viewAllFragment.getTvErrorImages().setVisibility(View.GONE);
                List<EditCategory> list = (List<EditCategory>) typeResource2.data;
                // Every category whose name equals categoryId adds its images, so duplicate names
                // add all their images; areEqual also matches when both names are null, and with
                // no match nothing is added.
                if (list != null) {
                    int i3 = 0;
                    for (int size = list.size(); i3 < size; i3++) {
                        if (Intrinsics.areEqual((Object) ((EditCategory) list.get(i3)).getName(), (Object) viewAllFragment.categoryId)) {
                            viewAllFragment.getImagesWithCatList().addAll(((EditCategory) list.get(i3)).getImages());
                        }
                    }
                    // addAll appends to the adapter's items instead of replacing them, and
                    // getImagesWithCatList also keeps whatever earlier calls added;
                    // notifyDataSetChanged then redraws the whole list.
                    ArrayList<ImageModel> arrayList2 = viewAllFragment.getImagesWithCatList();
                    ViewAllAdapter viewAllAdapter = viewAllFragment.templatesImagesAdapter;
                    if (viewAllAdapter != null) {
                        viewAllAdapter.items.addAll(arrayList2);
                        viewAllAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // templatesImagesAdapter is late-initialised; if the fragment has not
                        // created it yet, this throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("templatesImagesAdapter");
                        throw null;
                    }
                }
                return;
        }
    }
}
