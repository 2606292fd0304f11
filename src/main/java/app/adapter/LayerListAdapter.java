/*
 * Shows an editor's stickers as a list of layers: text stickers appear as styled text, other
 * stickers as their drawable. Drag events come from ItemMoveCallback; the adapter reorders the
 * sticker list in place and tells LayersChangeListener. Tapping a row selects that layer:
 * selectedPosition is updated and every row is rebound. The rebind of the selected row then
 * reports its sticker to SelectionListener. items is the list reference passed to the constructor,
 * so reorders made here are visible to the caller.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.text.Sticker;
import app.sticker.text.TextSticker;

import com.pritanor.maker.cover.art.maker.watermark.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveCallback.ItemTouchListener {
    public interface LayersChangeListener {
        void onLayersChanged();
    }

    public interface SelectionListener {
        void onLayerSelected(Sticker sticker);
    }

    /**
     * This may be null at construction; getItemCount replaces a null list with an empty one.
     */
    public List<Sticker> items;
    public final LayersChangeListener listener;
    public final Context context;

    /**
     * Index of the highlighted row. It starts at 0, so the first row is reported as selected on
     * its first bind.
     */
    public   int selectedPosition = 0;
    public SelectionListener selectionListener;
    public LayerListAdapter( LayersChangeListener listener,
                             Context context,
                             List<Sticker> data,SelectionListener selectionListener1) {
        this.items = data;
        this.listener = listener;
        this.context = context;
        selectionListener=selectionListener1;
    }

    @Override
    public void onItemMoved( int start, int end ) {
        if ( start < end ) {
            for ( int i = start; i < end; i++ ) {
                Collections.swap( items, i, i+1 );
            }
        } else {
            for ( int i = start; i > end; i-- ) {
                Collections.swap( items, i, i-1 );
            }
        }
        notifyItemMoved( start, end );
        if ( listener != null ) {
            listener.onLayersChanged();
        }
    }

    @Override
    public void onItemSelected(LayerViewHolder vh ) {
        // A black background marks the row being dragged, and onItemCleared puts the list
        // background back.
        vh.container.setBackgroundColor( ContextCompat.getColor( vh.container.getContext(), R.color.black ) );
    }

    @Override
    public void onItemCleared(LayerViewHolder vh ) {
        vh.container.setBackground(ContextCompat.getDrawable(vh.container.getContext(), R.drawable.bg_layers_list));
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final RelativeLayout container;
        public final ImageView icon;

        public LayerViewHolder( @NonNull View itemView ) {
            super( itemView );
            label = itemView.findViewById( R.id.sticker_text_type_id );
            container = itemView.findViewById( R.id.main_item_layout_id );
            icon = itemView.findViewById( R.id.imgSticker );
        }
    }

    @Override public int getItemCount() {
        // Replacing null here lets later binds and moves rely on a non-null items.
        if ( items == null ) {
            items = new ArrayList<>();
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Sticker sticker = items.get( position );
        final LayerViewHolder vh = (LayerViewHolder) holder;
        // Text stickers show their own text, color, typeface and underline, and the icon is
        // hidden.
        if ( sticker instanceof TextSticker ) {
            final TextSticker textSticker = (TextSticker) sticker;
            final String text = textSticker.text;
            int colorValue = textSticker.getTextColor();
            Typeface tf = textSticker.textPaint.getTypeface();
            Boolean underline = textSticker.isUnderline();
            vh.label.setText( text );
            vh.label.setTextColor( colorValue );
            vh.label.setTypeface( tf );
            // Only the underline flag is changed; the label's other paint flags are kept.
            if(underline){
            vh.label.setPaintFlags(vh.label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);}
            else{
            vh.label.setPaintFlags(vh.label.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);}
            vh.icon.setVisibility( View.GONE );
            vh.label.setVisibility( View.VISIBLE );
        } else {
            // Other stickers show their drawable; the label is hidden and given a fixed text.
            vh.icon.setVisibility( View.VISIBLE );
            vh.label.setVisibility( View.GONE );
            vh.label.setText("Sticker");
            vh.icon.setImageDrawable( sticker.getDrawable() );
        }

        // Every tap rebinds all rows, so the selection listener is also called from here for the
        // selected row, on top of the direct call in the click handler.
        if(selectedPosition==position){
            vh.container.setBackground(context.getResources().getDrawable(R.drawable.bg_layers_titile) );
            selectionListener.onLayerSelected(sticker);
        }else
        {
            vh.container.setBackground(context.getResources().getDrawable(R.drawable.bg_layers_list) );
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               selectionListener.onLayerSelected(sticker);
                // getAdapterPosition is read at click time, so the row's current position is
                // stored even after drags have moved it.
                selectedPosition=vh.getAdapterPosition();
               // A full rebind lets the old row lose the selected background and the new row gain
               // it.
               notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and a LayerViewHolder; the row is
        // inflated without attaching it to parent.
        return new LayerViewHolder(LayoutInflater.from( parent.getContext() ).inflate(R.layout.layers_items_layout1, parent, false));
    }
}
