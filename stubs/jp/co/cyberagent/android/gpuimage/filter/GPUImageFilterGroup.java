// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage): see GPUImage.java.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Filters drawn one after the other, in the order they were added. */
public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();
    private final List<GPUImageFilter> mergedFilters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
        if (filter instanceof GPUImageFilterGroup) {
            mergedFilters.addAll(((GPUImageFilterGroup) filter).getMergedFilters());
        } else {
            mergedFilters.add(filter);
        }
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    /** The filters with the nested groups opened up. */
    public List<GPUImageFilter> getMergedFilters() {
        return mergedFilters;
    }

    @Override
    public Bitmap draw(Bitmap picture) {
        for (GPUImageFilter filter : mergedFilters) {
            picture = filter.draw(picture);
        }
        return picture;
    }
}
