/*
 * When a template is tapped, shows a full-screen loading dialog that the user cannot cancel and
 * stores it on the fragment. It then starts a Glide bitmap load of the tapped item's string and
 * hands the result to TemplateLoadListener, which dismisses the dialog on failure and otherwise
 * saves the bitmap.
 */
package app.template

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.adapter.TemplateAdapter
import com.pritanor.maker.cover.art.maker.watermark.R
import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide

class LoadingDialogClickListener(private val fragment: TemplatesFragment) : TemplateAdapter.OnItemClickListener {
    override fun onItemClick(v: View?, drawable: String?) {
        try {
            fragment.loadingDialog = Dialog(fragment.appCompatActivity)
            // The window calls sit in their own try blocks, so a failure there still lets the
            // dialog be shown.
            try {
                fragment.loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } catch (e: Exception) {
            }
            fragment.loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            fragment.loadingDialog?.setContentView(R.layout.custom_ad_loading)
            try {
                fragment.loadingDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } catch (e: Exception) {
            }
            // The dialog stays up until code dismisses it, as TemplateLoadListener does when the
            // load fails.
            fragment.loadingDialog?.setCancelable(false)
            fragment.loadingDialog?.setCanceledOnTouchOutside(false)
            fragment.loadingDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bitmapRef = Ref.ObjectRef<Bitmap>()

        // This runs even if showing the dialog failed. drawable must be non-null, because the !!
        // throws before any load starts.
        Glide.with(fragment.appCompatActivity)
            .asBitmap()
            .load(drawable)
            .listener(TemplateLoadListener(bitmapRef, fragment, drawable!!))
            .submit()
    }
}
