package listeners

import android.media.MediaScannerConnection
import android.net.Uri

/** The media scan of a saved picture needs nothing done once it completes. */
class ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }

    companion object {
        @JvmField
        val instance = ScanCompletedListener()
    }
}
