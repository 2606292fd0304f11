/*
 * On each tap, passes the photo at a fixed position to the adapter's remove listener, and does
 * nothing when no listener is set.
 */
package app.adapter

import android.view.View

internal class PhotoRemoveClickListener(
    private val adapter: SelectedPhotosAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.removeListener != null) {
            adapter.removeListener!!
                .onPhotoRemoved(adapter.photos[position])
        }
    }

}
