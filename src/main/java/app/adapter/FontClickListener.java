/*
 * Marks the clicked font row as selected and passes that font's typeface to the adapter's listener
 * if one is set. It then rebinds all rows so the highlight moves.
 */
package app.adapter;

import android.view.View;

import java.util.ArrayList;

import app.model.FontFamilyModel;

public final class FontClickListener implements View.OnClickListener {

    public final FontAdapter fontAdapter;

    public final int position;

    public FontClickListener( FontAdapter fontAdapter2, int i ) {
        this.fontAdapter = fontAdapter2;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        FontAdapter fontAdapter2 = this.fontAdapter;
        int i = this.position;
        // selectedIndex changes even when no listener is set, so the highlight still follows the
        // click.
        fontAdapter2.selectedIndex = i;
        FontAdapter.OnFontClickListener fontClickListener = fontAdapter2.listener;
        ArrayList<FontFamilyModel> arrayList = fontAdapter2.fonts;
        if ( fontClickListener != null ) {
            fontClickListener.onFontClick( view, arrayList.get( i ).typeface );
        }
        fontAdapter2.notifyDataSetChanged();
    }
}
