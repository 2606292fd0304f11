package editor

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

/**
 * Sets the wrapped filter's parameter from a slider's 0..100 progress, as GPUImage's sample
 * FilterAdjuster does, over the ranges the other editors use: contrast 0 to 2, brightness -1 to 1,
 * sharpness -4 to 4. Other filters have no adjuster.
 */
class ImageEditor(filter: GPUImageFilter) {

    fun interface Adjuster {
        fun adjust(percentage: Int)
    }

    val adjuster: Adjuster? = when (filter) {
        is GPUImageContrastFilter -> Adjuster { filter.setContrast(range(it, 0f, 2f)) }
        is GPUImageBrightnessFilter -> Adjuster { filter.setBrightness(range(it, -1f, 1f)) }
        is GPUImageSharpenFilter -> Adjuster { filter.setSharpness(range(it, -4f, 4f)) }
        else -> null
    }

    /** 0 gives start, 100 gives end, e.g. 50 over -1..1 gives 0. */
    private fun range(percentage: Int, start: Float, end: Float): Float {
        return (end - start) * percentage / 100f + start
    }
}
