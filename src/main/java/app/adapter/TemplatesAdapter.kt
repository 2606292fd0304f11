/*
 * Binds a grid of template thumbnails that Glide loads from the server's per-category thumbnail
 * folder, and shows a pro badge on items from the fifth onward for non-premium users. The adapter
 * also holds the shared state that TemplateClickListener2, GoToActivityCoroutine and the
 * reward-dialog button listeners read and write: the isNavigating flag, the loading and reward
 * dialogs, the cached dialog layout and the PremiumDialog helper. Each view holder attaches its
 * click listener once, when it is created.
 */
package app.adapter

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.PremiumDialog
import app.core3.PrefHelper
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.ImageModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.pritanor.maker.cover.art.maker.watermark.R

/**
 * The images list is used by reference and is indexed by adapter position both when binding and
 * when a click opens the editor.
 */
class TemplatesAdapter(imagesList: ArrayList<ImageModel>, context: Activity, i: Int, cat: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var images: ArrayList<ImageModel>
    @JvmField
    var activity: Activity
    @JvmField
    var category: String
    /**
     * This is read for the premium check both here and in TemplateClickListener2, and is asserted
     * non-null at each use.
     */
    var premiumHelper: PrefHelper? = null
    /**
     * GoToActivityCoroutine dismisses and clears this once the editor has been started.
     */
    @JvmField
    var loadingDialog: AlertDialog? = null
    @JvmField
    var adsHelper: PremiumDialog? = null
    // 1 while a template click is being handled, 0 otherwise
    @JvmField
    var isNavigating: Int = 0
    @JvmField
    var rewardDialog : AlertDialog? = null
    /**
     * Reward dialog layout, inflated once by TemplateClickListener2 and reused for every later
     * dialog.
     */
    var dialogView: View?=null
    init {
        images = imagesList
        activity = context
        category = cat
        premiumHelper = PrefHelper.getInstance(context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TemplateViewHolder
        try {
            // With an empty category nothing is bound, so the holder keeps whatever it showed
            // before.
            if (category.isNotEmpty()) {
                try {
                    // The badge follows the same rule as the click lock: positions 0 to 3 never
                    // show it, and later positions show it only for non-premium users, so position
                    // 5 for a premium user stays hidden.
                    if (position < 4) {
                        viewHolder.proButtonContainer.visibility = View.GONE
                    } else {
                        if (premiumHelper!!.isPremium) {
                            viewHolder.proButtonContainer.visibility = View.GONE
                        } else {
                            viewHolder.proButtonContainer.visibility = View.VISIBLE
                        }
                    }
                    Log.e( "bgImages", "${ServerSettings.baseUrl}images/thumbnail/im_" + category + "/" + images[position].getImageName())
                    val options =
                        RequestOptions().transforms(RoundedCorners(10)) as RequestOptions
                    Glide.with(activity)
                        .asDrawable()
                        .load("${ServerSettings.baseUrl}images/thumbnail/im_" + category + "/" + images[position].getImageName())
                        .apply(options)
                        .listener(object : RequestListener<Drawable?> {
                            // Both callbacks hide the loading animation if it is still visible and
                            // running, then return false so Glide still delivers the image or
                            // error to the ImageView.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                                return try {
                                    if (viewHolder.proAnimation.visibility == View.VISIBLE && viewHolder.proAnimation.isAnimating) {
                                        viewHolder.proAnimation.visibility = View.GONE
                                    }
                                    false
                                } catch (ex: Exception) {
                                    false
                                }
                            }
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                Log.e("resourceReady", "onResourceReady: ")

                                return try {
                                    if (viewHolder.proAnimation.visibility == View.VISIBLE && viewHolder.proAnimation.isAnimating) {
                                        viewHolder.proAnimation.visibility = View.GONE
                                    }
                                    false
                                } catch (ex: Exception) {
                                    false
                                }
                            }
                        })
                        .into(viewHolder.thumbnail)
                } catch (e: Exception) {
                    Log.d("TAG", "onBindViewHolder: " + e.message)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.edit_templates_images_item, parent, false)
        return TemplateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The holder is an inner class so its click listener can be given the enclosing adapter.
     */
    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView
        var proAnimation: LottieAnimationView
        var proButtonContainer: LinearLayout

        init {
            thumbnail = itemView.findViewById(R.id.imgTemplate)

            proAnimation = itemView.findViewById(R.id.pb_edit_templates_images)
            proButtonContainer = itemView.findViewById(R.id.proBtn)
            // The listener is set once here rather than in onBindViewHolder, and it reads
            // adapterPosition when tapped, so a recycled holder acts on the item it currently
            // shows.
            thumbnail.setOnClickListener(
                TemplateClickListener2(
                    adapter = this@TemplatesAdapter,
                    holder = this
                )
            )
        }
    }


}
