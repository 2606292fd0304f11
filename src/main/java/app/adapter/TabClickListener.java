/*
 * Selects a text option tab: it stores the index, notifies the option listener, then redraws so
 * the highlight follows the click.
 */
package app.adapter;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    public final TextOptionsAdapter optionsAdapter;

    public final int position;

    public TabClickListener( TextOptionsAdapter textOptionsAdapter, int i ) {
        this.optionsAdapter = textOptionsAdapter;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        TextOptionsAdapter textOptionsAdapter = this.optionsAdapter;
        int i = position;
        textOptionsAdapter.selectedIndex = i;
        TextOptionsAdapter.OnOptionSelectedListener listener = textOptionsAdapter.listener;
        // There is no null check, so the adapter's listener must be set before any tab can be
        // clicked.
        listener.onOptionSelected( i );
        textOptionsAdapter.notifyDataSetChanged();
    }
}
