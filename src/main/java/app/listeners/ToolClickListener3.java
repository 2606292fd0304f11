/*
 * Routes clicks from three unrelated owners by action code. Code 0 toggles the image editor's
 * layer list, 1 leaves My Creations for the templates screen, and any other code closes a
 * templates adapter's reward dialog. The layer branch builds the list each time it opens, storing
 * a new LayerListAdapter on the activity as layersAdapter, the adapter ActionClickListener7
 * refreshes after a lock toggle. The next tap clears the container again.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemMoveCallback;
import app.adapter.LayerListAdapter;
import app.adapter.TemplatesAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.R;
import com.pritanor.maker.cover.art.maker.watermark.sticker.StickerView;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.ImageEditActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.MyCreationActivity;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.TemplatesActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class ToolClickListener3 implements View.OnClickListener
{
	/**
	 * Chooses the branch and the type target is cast to: ImageEditActivity for 0,
	 * MyCreationActivity for 1 and TemplatesAdapter otherwise.
	 */
	public final int action;
	public final Object target;

	public ToolClickListener3(Object target, int action)
	{
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View it)
	{
		switch(action)
		{
			case 0 :
				ImageEditActivity imageActivity = (ImageEditActivity) target;
				Intrinsics.checkNotNullParameter(imageActivity, "this$0");
				Bundle bundle4 = new Bundle();
				bundle4.putString("btnLayersImageEditAct", "btnLayersImageEditAct");
				FirebaseAnalytics.getInstance(imageActivity)
						.logEvent("btnLayersImageEditAct", bundle4);
				View layersView = imageActivity.findViewById(R.id.ly_relative_layers);
				Intrinsics.checkNotNullExpressionValue(layersView, "findViewById(R.id.ly_relative_layers)");
				// The container is looked up and stored on every tap, before the sticker check, so
				// getLayerContainer() below returns this view.
				imageActivity.layerContainer = (RelativeLayout) layersView;

				StickerView stickerView = imageActivity.stickerView;
				// The list opens only when stickerView exists and holds at least one sticker. A
				// missing view, a null collection or an empty one all fall through to the toast.
				if((stickerView != null ? stickerView.getAllSticker() : null) != null)
				{
					Collection allStickers;
					stickerView = imageActivity.stickerView;
					if(stickerView != null)
						allStickers = stickerView.getAllSticker();
					else
						allStickers = null;

					Intrinsics.checkNotNull(allStickers);
					if(!allStickers.isEmpty())
					{
						// The toolbar swap happens on both opening and closing taps.
						imageActivity.getLyLayersToolbarItems().setVisibility(View.VISIBLE);
						imageActivity.getLyToolbarMainItems().setVisibility(View.GONE);

						// a second tap closes the open layer list
						if(imageActivity.getLayerContainer().isShown())
						{
							// isShown is true only when the container and every ancestor are
							// visible. Removing the inflated views before hiding keeps a later
							// open from stacking a second list in the container.
							imageActivity.getLayerContainer().removeAllViewsInLayout();
							imageActivity.getLayerContainer().removeAllViews();
							imageActivity.getLayerContainer().setVisibility(View.GONE);
							return;
						}
						else
						{
							imageActivity.getLayerContainer().setVisibility(View.VISIBLE);

							LayoutInflater layoutInflater = LayoutInflater.from(imageActivity);
							View layersLayout = layoutInflater.inflate(R.layout.layers_demo, null);
							LayerListAdapter layerListAdapter = new LayerListAdapter(imageActivity, imageActivity,
									(stickerView = imageActivity.stickerView) != null ? stickerView.getAllSticker() : null, imageActivity);
							imageActivity.layersAdapter = layerListAdapter;

							View recyclerLayout = layersLayout.findViewById(R.id.recycler_view_id);
							Intrinsics.checkNotNullExpressionValue(recyclerLayout, "layoutInflater.findViewById(R.id.recycler_view_id)");
							RecyclerView recyclerView = (RecyclerView) recyclerLayout;
							recyclerView.setLayoutManager(new LinearLayoutManager(imageActivity));

							// The drag callback wraps the same adapter the recycler shows, so
							// moves reported by ItemTouchHelper go to that adapter.
							ItemTouchHelper.Callback callback = new ItemMoveCallback(imageActivity.getLayersAdapter());
							ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
							touchHelper.attachToRecyclerView(recyclerView);
							recyclerView.setAdapter(imageActivity.getLayersAdapter());
							imageActivity.getLayerContainer().addView(layersLayout);
							return;
						}
					}
				}
				Toast.makeText(imageActivity, "No Layer Found..!", 0).show();
				return;

			case 1 :
				MyCreationActivity creationActivity = (MyCreationActivity) target;
				Intrinsics.checkNotNullParameter(creationActivity, "this$0");
				Bundle bundle3 = new Bundle();
				bundle3.putString("btnCreateNewMyCreationAct", "btnCreateNewMyCreationAct");
				FirebaseAnalytics.getInstance(creationActivity)
						.logEvent("btnCreateNewMyCreationAct", bundle3);
				Intent intent = new Intent(creationActivity, TemplatesActivity.class);
				creationActivity.startActivity(intent);
				// finish removes My Creations from the back stack, so Back from the templates
				// screen does not return here.
				creationActivity.finish();
				return;

			default :
				TemplatesAdapter templatesAdapter = (TemplatesAdapter) target;
				Intrinsics.checkNotNullParameter(templatesAdapter, "this$0");
				AppCompatDialog rewardDialog = templatesAdapter.rewardDialog;
				// rewardDialog must be set; a null value throws instead of being ignored.
				Intrinsics.checkNotNull(rewardDialog);
				rewardDialog.dismiss();
		}
	}
}
