/*
 * Drives the all-templates screen from a stream of Resource values, and each status shows exactly
 * one of the tab strip, the loading animation and the error text while hiding the other two. When
 * loaded data arrives, each category becomes a tab title in tabTitles and a ViewAllFragment in the
 * fragment list, in the same order. The tab strip and view pager are then linked by a
 * TabLayoutMediator and given an adapter over those fragments.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FragmentStateListAdapter;
import app.core3.Resource;
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory;
import app.template.ViewAllFragment;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ViewAllTemplatesActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TemplateStateObserver implements Observer
{
	public final ViewAllTemplatesActivity activity;

	@Override
	public final void onChanged(Object it)
	{
		final ViewAllTemplatesActivity templatesActivity = activity;
		final Resource resource = (Resource) it;
		Intrinsics.checkNotNullParameter(templatesActivity, "this$0");

		// 0: loaded, 1: loading, 2: failed
		int status = resource.status.ordinal();
		// A status with any other ordinal matches no case and leaves the views as they are.
		switch(status)
		{
			case 0 :
				templatesActivity.getTabLayout().setVisibility(View.VISIBLE);
				((LottieAnimationView) templatesActivity.findViewById(R.id.pb_templates_tab)).setVisibility(View.GONE);
				templatesActivity.getTvErrorTab().setVisibility(View.GONE);
				List templates = (List) resource.data;
				// With null data the tab strip is still made visible, but no tabs, mediator or
				// adapter are set up.
				if(templates != null)
				{
					Iterator iterator = templates.iterator();
					while(iterator.hasNext())
					{
						EditCategory category = (EditCategory) iterator.next();
						ViewAllFragment fragment = new ViewAllFragment();
						ArrayList<String> tabTitles = templatesActivity.tabTitles;
						// The activity must have created tabTitles first; otherwise this throws on
						// the first category.
						if(tabTitles == null)
						{
							Intrinsics.throwUninitializedPropertyAccessException("fragName");
							throw null;
						}
						// The title and the fragment are appended in the same pass, so tab i's
						// title and page i's fragment come from the same category. For example,
						// three categories give three titles and three pages.
						tabTitles.add(category.getName());

						String categoryName = category.getName();
						Intrinsics.checkNotNullParameter(categoryName, "category");
						// The fragment receives the category's name as categoryId; a null name
						// throws on the check above.
						fragment.categoryId = categoryName;
						templatesActivity.getFragList().add(fragment);
					}

					TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(templatesActivity.getTabLayout(),
							templatesActivity.getViewPager2(), new TabTitleConfigurator(templatesActivity, 1));
					tabLayoutMediator.attach();
					RecyclerView.Adapter adapter = new FragmentStateListAdapter(templatesActivity,
							templatesActivity.getFragList());
					templatesActivity.getViewPager2().setAdapter(adapter);
				}
				return;

			case 1 :
				templatesActivity.getTabLayout().setVisibility(View.GONE);
				templatesActivity.getTvErrorTab().setVisibility(View.GONE);
				((LottieAnimationView) templatesActivity.findViewById(R.id.pb_templates_tab)).setVisibility(View.VISIBLE);
				return;

			case 2 :
				templatesActivity.getTabLayout().setVisibility(View.GONE);
				((LottieAnimationView) templatesActivity.findViewById(R.id.pb_templates_tab)).setVisibility(View.GONE);
				templatesActivity.getTvErrorTab().setVisibility(View.VISIBLE);
		}
	}

	public TemplateStateObserver(ViewAllTemplatesActivity activity) { this.activity = activity; }
}
