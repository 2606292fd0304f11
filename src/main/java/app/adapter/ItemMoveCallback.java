/*
 * Sets up ItemTouchHelper so a list can be reordered by long-press dragging up or down, with
 * swiping turned off. Each drag step is passed to ItemTouchListener as a pair of adapter
 * positions, from and to. The listener also hears when a LayerListAdapter row is picked up and
 * when it is released, so it can restyle the row while it is dragged.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    /**
     * LayerListAdapter implements this: onItemMoved reorders the data, and the other two restyle
     * the dragged row.
     */
    public interface ItemTouchListener{
        void onItemMoved( int from, int to );
        void onItemSelected( LayerListAdapter.LayerViewHolder holder );
        void onItemCleared( LayerListAdapter.LayerViewHolder holder );
    }

    public final ItemTouchListener listener;

    public ItemMoveCallback( ItemTouchListener listener ) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drags are allowed, and a swipe flag of 0 accepts no swipe direction.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags( dragFlags, swipeFlags );
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the listener must really
        // move the item in its data.
        listener.onItemMoved( source.getAdapterPosition(), target.getAdapterPosition() );
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        //nothing
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Idle means the interaction ended, so only the start of a drag notifies the listener, and
        // only for layer rows.
        if ( actionState != ItemTouchHelper.ACTION_STATE_IDLE ) {
            if ( viewHolder instanceof LayerListAdapter.LayerViewHolder ) {
                LayerListAdapter.LayerViewHolder vh = (LayerListAdapter.LayerViewHolder) viewHolder;
                listener.onItemSelected( vh );
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once the interaction is over; onItemCleared then restores the row's list
        // background.
        super.clearView(recyclerView, viewHolder);
        if ( viewHolder instanceof LayerListAdapter.LayerViewHolder ) {
            LayerListAdapter.LayerViewHolder vh = (LayerListAdapter.LayerViewHolder) viewHolder;
            listener.onItemCleared( vh );
        }
    }
}
