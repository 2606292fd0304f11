package app.util

import android.view.View

/** Makes the view clickable again; posted after a tap turned its clicks off. */
class ClickEnableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
