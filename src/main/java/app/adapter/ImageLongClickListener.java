/*
 * A long press on a saved creation toggles it in the adapter's selection list and turns on
 * selection mode through allSelected. ImageSelectClickListener reads that flag, so plain taps also
 * toggle once it is on. Each toggle keeps three things in step: the holder's selection mark, the
 * model list and the OnFilePathListener.
 */
package app.adapter;

import android.view.View;

import app.model.FileModel;

import com.pritanor.maker.cover.art.maker.watermark.R;

public final class ImageLongClickListener implements View.OnLongClickListener {

    public final CreationAdapter adapter;

    public final FileModel model;

    public final CreationAdapter.CreationViewHolder holder;

    public ImageLongClickListener( CreationAdapter creationAdapter, CreationAdapter.CreationViewHolder creationViewHolder, FileModel fileModel ) {
        this.adapter = creationAdapter;
        this.holder = creationViewHolder;
        this.model = fileModel;
    }

    @Override
    public final boolean onLongClick( View view ) {
        CreationAdapter creationAdapter = this.adapter;
        CreationAdapter.CreationViewHolder creationViewHolder = this.holder;
        FileModel fileModel = this.model;
        // This is set on every long press, even when the press deselects the last item.
        creationAdapter.allSelected = true;
        // An item counts as selected if its mark is visible or it is already in the list; either
        // case deselects it.
        if ( creationViewHolder.getUnSelectedImage().isShown() || creationAdapter.getModelList().contains( fileModel ) ) {
            FileModel fileModel2 = fileModel;
            creationViewHolder.getUnSelectedImage().setVisibility( View.GONE );
            CreationAdapter.OnFilePathListener listener = creationAdapter.filePath;
            listener.onFilePathChanged( fileModel2.filePath, false );
            creationAdapter.getModelList().remove( fileModel2 );
        } else {
            FileModel fileModel3 = fileModel;
            creationViewHolder.getUnSelectedImage().setVisibility( View.VISIBLE );
            creationViewHolder.getUnSelectedImage().setImageResource( R.drawable.ic_selected );
            CreationAdapter.OnFilePathListener listener2 = creationAdapter.filePath;
            listener2.onFilePathChanged( fileModel3.filePath, true );
            creationAdapter.getModelList().add( fileModel3 );
        }
        // Returning true consumes the long press, so a normal click is not also delivered for it.
        return true;
    }
}
