/*
 * Builds the full image URL of the clicked template and hands it to the adapter's item click
 * listener. The URL is made from the server base URL, the adapter's category and the item's image
 * name.
 */
package app.adapter;

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings;
import android.view.View;

public final class TemplateClickListener implements View.OnClickListener {

    public final TemplateAdapter adapter;

    public final TemplateAdapter.TemplateViewHolder holder;

    public TemplateClickListener( TemplateAdapter templateAdapter, TemplateAdapter.TemplateViewHolder templateViewHolder ) {
        this.adapter = templateAdapter;
        this.holder = templateViewHolder;
    }

    @Override
    public final void onClick( View view ) {
        TemplateAdapter templateAdapter = this.adapter;
        TemplateAdapter.TemplateViewHolder templateViewHolder = this.holder;
        // The position is read at click time, so the URL follows the row's current place in the
        // list.
        int bindingAdapterPosition = templateViewHolder.getPosition();
        // Example: category c and image name x.png give baseUrl followed by
        // images/category_images/c/x.png.
        String imageUrl = ServerSettings.baseUrl + "images/category_images/" + templateAdapter.category + "/" + templateAdapter.items.get( bindingAdapterPosition ).getImagesName();
        // Any exception thrown while calling the listener, including a null listener, is
        // swallowed, so the click then does nothing.
        try {
            TemplateAdapter.OnItemClickListener onItemClickListener = templateAdapter.listener;
            onItemClickListener.onItemClick( view, imageUrl );
        } catch ( Exception e ) {
        }
    }
}
