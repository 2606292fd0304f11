/*
 * A Glide request listener that hides a template cell's progress animation once its image is
 * ready.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProgressHideListener(val holder: TemplatesAdapter.TemplateViewHolder) :
            RequestListener<Any?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Any?>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide handle the failure itself; the progress animation
                // stays visible.
                return false
            }

            override fun onResourceReady(
                resource: Any?,
                model: Any?,
                target: Target<Any?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // This cast needs a bitmap load; any other non-null resource type throws here.
                val b = (resource) as Bitmap?
                holder.proAnimation.visibility = View.GONE
                // Returning false lets Glide set the resource on its target as usual.
                return false
            }
        }
