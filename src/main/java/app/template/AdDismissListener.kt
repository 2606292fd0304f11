package app.template

import android.content.Intent
import app.ads.AdManager
import app.core3.PrefHelper
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CropImageActivity

/**
 * Written for the missing ad callback of TemplateLoadListener: after the ad step the loading
 * dialog closes and the chosen background opens for cropping.
 */
class AdDismissListener(private val host: TemplatesFragment, private val imageUrl: String) : AdManager.AdCallback {
    override fun onAdCompleted(adShown: Boolean) {
        if (adShown) {
            PrefHelper.getInstance(host.appCompatActivity).setAdsCounter(0)
        }
        host.loadingDialog?.dismiss()
        val intent = Intent(host.appCompatActivity, CropImageActivity::class.java)
        // CropImageActivity takes templateImage in place of image when fromTemplate is set.
        intent.putExtra("fromTemplate", true)
        intent.putExtra("templateImage", imageUrl)
        host.appCompatActivity.startActivity(intent)
    }
}
