/*
 * Selects a neon font row. It stores the index, and if a listener exists it reports the index with
 * its name from fontNames and redraws the rows.
 */
package app.adapter;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {

    public final NeonFontAdapter neonFontAdapter;

    public final int i;

    public ListItemClickListener( NeonFontAdapter neonFontAdapter2, int i2 ) {
        this.neonFontAdapter = neonFontAdapter2;
        this.i = i2;
    }

    @Override
    public final void onClick( View view ) {
        NeonFontAdapter neonFontAdapter2 = this.neonFontAdapter;
        int i = this.i;
        // selectedIndex changes even without a listener, but the rows are redrawn only when a
        // listener is set.
        neonFontAdapter2.selectedIndex = i;
        NeonFontAdapter.OnFontSelectedListener listener = neonFontAdapter2.listener;
        if ( listener != null ) {
            String[] strArr = neonFontAdapter2.fontNames;
            // i must be a valid index into fontNames.
            listener.onFontSelected( i, strArr[i] );
            neonFontAdapter2.notifyDataSetChanged();
        }
    }
}
