package app.core3

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import cachekey.CacheKey

import com.bumptech.glide.Glide

import diskcache.DiskCachePolicy

import flagvalues.FlagValues

import geometry.ScalePair

import java.io.File

import flags.FlagRegistry
import flags.FlagSet
import flags.FlagSupplier

import imaging.GlideRequestBuilder
import imaging.GlideRequestManager

import jsonparse.ValueReader
import jsonreader.JsonReadException
import jsonreader.TokenReader

open class ImageLoader() : FlagSupplier, ValueReader {
    companion object {
        @JvmField
        val defaultInstance: ImageLoader = ImageLoader()

        @JvmField
        val fallbackInstance: ImageLoader = ImageLoader()

        @JvmStatic
        fun loadImage(context: Context, imageView: ImageView, dataSource: String?) {
            // Null, empty and one-character sources are ignored.
            if (dataSource == null || dataSource.length <= 1) return
            if (dataSource.startsWith("http://") || dataSource.startsWith("https://")) {
                (((Glide.with(context) as GlideRequestManager)
                    .newRequest()
                        as GlideRequestBuilder)
                    .loadModel(dataSource) as GlideRequestBuilder)
                    .withCacheStrategy(DiskCachePolicy.REMOTE)
                    .into(imageView)
            } else if (dataSource.startsWith("drawable://")) {
                try {
                    val resId = dataSource.substring(11).toInt()
                    ((Glide.with(context) as GlideRequestManager)
                        .newRequest()
                            as GlideRequestBuilder
                            )
                        .loadResource(resId)
                        .into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (dataSource.startsWith("assets://")) {
                val asset = dataSource.substring(9)
                ((Glide.with(context) as GlideRequestManager)
                    .newRequest()
                            as GlideRequestBuilder)
                    .loadUri(Uri.parse("file:///android_asset/$asset"))
                    .withSignature(
                        CacheKey(
                            System.currentTimeMillis().toString()
                        )
                    )
                    .into(imageView)
            } else {
                ((Glide.with(context) as GlideRequestManager)
                    .newRequest()
                            as GlideRequestBuilder)
                    .loadModel(File(dataSource))
                    .into(imageView)
            }
        }
    }

    override fun get(): Any {
        val defaults: FlagSet = FlagRegistry.current
        return FlagValues.instance.snapshot().longFlag().toInt()
    }

    @Throws(JsonReadException::class)
    override fun parse(reader: TokenReader, scale: Float): Any {
        // Token 1 starts an array.
        val isArray: Boolean = reader.peekToken() == 1
        if (isArray) {
            reader.beginArray()
        }
        val x: Float = reader.nextDouble()
            .toFloat()
        val y: Float = reader.nextDouble()
            .toFloat()
        // Values after the first two are skipped, so endArray finds the closing bracket.
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }
        // Inputs are percentages, so x of 50 with scale 2 gives 1.0.
        return ScalePair((x / 100f) * scale, (y / 100f) * scale)
    }
}
