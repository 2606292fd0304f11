/*
 * A shared, stateless click listener whose onClick does nothing when a view is clicked.
 */
package app.listeners;

import android.view.View;


public final class CollageActivityClickListener implements View.OnClickListener {
    public static final CollageActivityClickListener instance = new CollageActivityClickListener();

    @Override
    public final void onClick(View view) {
    }

}
