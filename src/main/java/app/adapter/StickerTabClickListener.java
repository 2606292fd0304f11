/*
 * Makes the clicked tab the selected one, passes its position to the tab listener and redraws the
 * tabs.
 */
package app.adapter;

import android.view.View;

public final class StickerTabClickListener implements View.OnClickListener {

    public final TabAdapter stickerTabAdapter;

    public final int position;

    public StickerTabClickListener( TabAdapter tabAdapter, int i ) {
        this.stickerTabAdapter = tabAdapter;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        TabAdapter tabAdapter = this.stickerTabAdapter;
        int i = position;
        tabAdapter.selectedIndex = i;
        TabAdapter.OnTabClickListener stickerTabListener = tabAdapter.listener;
        // The listener is called without a null check, so TabAdapter must have one set before any
        // tab is clicked.
        stickerTabListener.onTabClick( view, i );
        tabAdapter.notifyDataSetChanged();
    }
}
