/*
 * Runnable whose run does nothing, for places needing an empty task.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

class NoOpRunnable : Runnable {
    override fun run() {}
}
