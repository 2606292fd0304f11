/*
 * Lists a category's template thumbnails in a RecyclerView and opens the editor for a chosen one.
 * Each bind builds a thumbnail URL from ServerSettings.baseUrl, the category and the item's
 * imageName, loads it with Glide and sets the pro badge. goToNextActivity builds the same URL as a
 * background path and passes it to adShowCoroutine on an IO coroutine. goToNextActivityCoroutine
 * starts EditAbleThumbnailActivity on the main thread, and showRewardDialog shows a single
 * reusable dialog whose buttons use listener classes that take this adapter.
 */
package app.adapter

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.billing.PremiumDialog
import kotlinx.coroutines.CoroutineScope
import app.core3.PrefHelper
import kotlinx.coroutines.launch
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.ImageModel
import app.listeners.MultiClickListener
import app.listeners.NavigationClickListener2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewAllAdapter(
    @JvmField var context: Activity,
    @JvmField var items: ArrayList<ImageModel>,
    @JvmField var category: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Obtained once; isPremium is read on every bind, so a change in premium state shows only
     * after a row is rebound.
     */
    var prefs: PrefHelper
    @JvmField
    var progressDialog: AlertDialog? = null
    @JvmField
    var clickedPosition = 0

    init {
        prefs = PrefHelper.getInstance(context)
    }

    /**
     * Only items with non-empty details start the flow. Example: category "x" and imageName
     * "a.png" give baseUrl + "images/thumbnail/im_x/a.png". The new CoroutineScope is not tied to
     * the activity.
     */
    fun goToNextActivity(position: Int) {
        val pathBG: String =
            "${ServerSettings.baseUrl}images/thumbnail/im_" + category + "/" + items[position].imageName
        if (!items[position].details.isNullOrEmpty() && pathBG.isNotEmpty()) {
            try {
                CoroutineScope(Dispatchers.IO).launch { adShowCoroutine(position, pathBG) }
            } catch (exception: Exception) {
                exception.stackTrace
            }
        }
    }

    suspend fun goToNextActivityCoroutine(position: Int, pathBG: String?) {
        // Starting an activity and dismissing a dialog must happen on the main thread, so the body
        // switches to Dispatchers.Main even when the caller runs on an IO dispatcher.
        withContext(Dispatchers.Main) {
            val intent = Intent(context, EditAbleThumbnailActivity::class.java)
            intent.putExtra("details", items[position].details)
            intent.putExtra("category",category)
            intent.putExtra("pathBG", pathBG)
            clickedPosition = 0
            context.startActivity(intent)
            if (progressDialog != null) {
                try {
                    progressDialog!!.dismiss()
                } catch (e: Exception) {

                } finally {
                    // Cleared in finally, so a dismiss that throws, for example when its window is
                    // already gone, still drops the reference.
                    progressDialog = null
                }
            }

        }
    }

    @JvmField
    var rewardAdHelper: PremiumDialog? = null
    var rewardDialogView: View? = null
    @JvmField
    var rewardDialog: AlertDialog? = null

    @SuppressLint("MissingInflatedId")
    fun showRewardDialog(view: ImageView, position: Int) {
        // A call made while the dialog is showing does nothing, which keeps reward dialogs from
        // stacking.
        if (rewardDialog == null || !(rewardDialog!!.isShowing)) {
            try {
                val builder = AlertDialog.Builder(context)
                // The dialog layout is inflated once and reused by every later dialog.
                if (rewardDialogView == null) {
                    rewardDialogView = LayoutInflater.from(context)
                        .inflate(R.layout.reward_ad_dialog, null)
                }
                // A view can have only one parent, and the reused view may still sit in an earlier
                // dialog, so that parent's children are all removed before setView.
                if (rewardDialogView!!.parent != null) {
                    val viewGroup = rewardDialogView!!.parent as ViewGroup
                    viewGroup.removeAllViews()
                }
                val btnCancel = rewardDialogView!!.findViewById<Button>(R.id.buttonNo)
                val watchAd = rewardDialogView!!.findViewById<Button>(R.id.show_rewarded_btn_id)
                val buyPro = rewardDialogView!!.findViewById<Button>(R.id.buy_pro_btn_id)
                val title_dg_id = rewardDialogView!!.findViewById<TextView>(R.id.title_dg_id)
                val desc_dg_id = rewardDialogView!!.findViewById<TextView>(R.id.desc_dg_id)
                // A new PremiumDialog is created for each dialog; the cast needs context to be an
                // AppCompatActivity, otherwise the catch below swallows the exception and no
                // dialog appears.
                rewardAdHelper = PremiumDialog((context as AppCompatActivity?)!!)

                btnCancel.setOnClickListener(MultiClickListener(this, 3))
                watchAd.setOnClickListener(ProceedClickListener(this, position))
                buyPro.setOnClickListener(NavigationClickListener2(this, 4))
                builder.setView(rewardDialogView)
                rewardDialog = builder.create()
                // The dialog closes only through its buttons, not by back press or a tap outside.
                rewardDialog!!.setCancelable(false)
                rewardDialog!!.setCanceledOnTouchOutside(false)
                // A transparent window background lets the layout's own shape and corners show.
                if (rewardDialog!!.window != null) {
                    rewardDialog!!.window!!
                        .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                rewardDialog!!.show()
            } catch (ignored: Exception) {
            }
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView

        var proBadge: LinearLayout
        var loadingView: LottieAnimationView

        init {
            thumbnail = itemView.findViewById(R.id.imgTemplate)
            proBadge = itemView.findViewById(R.id.proBtn)
            loadingView = itemView.findViewById(R.id.pb_edit_templates_images)
            // The click listener is attached once when the holder is created, not on each bind,
            // and receives both the adapter and this holder.
            thumbnail.setOnClickListener(ConnectivityClickListener(this@ViewAllAdapter, this))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).apply {
            // With an empty category nothing is bound, so a recycled row keeps its previous image
            // and badge state.
            if (category.isNotEmpty()) {
                try {
                    // The first four items never show the pro badge
                    if (position < 4) {
                        proBadge.visibility = View.GONE
                    } else {
                        if (prefs.isPremium) {
                            proBadge.visibility = View.GONE
                        }else {
                            proBadge.visibility = View.VISIBLE
                        }
                    }
                    val requestOptions: RequestOptions = RequestOptions().transforms(RoundedCorners(10))
                    // The thumbnail URL and the editor background path both use imageName.
                    Glide.with(context).asBitmap().load("${ServerSettings.baseUrl}images/thumbnail/im_" + category + "/" + items[position].imageName)
                        .apply(requestOptions)
                        .addListener(ImageLoadListener(this))
                        .into(holder.thumbnail)
                } catch (e: Exception) {
                    Log.d("TAG", "onBindViewHolder: ${e.message}")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.view_all_item, parent, false)
        return ItemViewHolder(v)
    }
}
