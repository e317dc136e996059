package app.export.overlay;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;

/**
 * Creates {@link com.melsatra.arvbmg.previewer.ClipRenderInfo.FilterInfo} instances.
 */
public abstract class FilterInfoFactory {

    /**
     * Creates a new {@link com.melsatra.arvbmg.previewer.ClipRenderInfo.FilterInfo}
     * with the specified filter name.
     *
     * @param filterName the name of the filter
     * @return configured {@link com.melsatra.arvbmg.previewer.ClipRenderInfo.FilterInfo} instance
     */
    public static ClipRenderInfo.FilterInfo createFilterInfo(String filterName) {
        // Each call builds a fresh FilterInfo, so callers never share an instance; the name is
        // passed through unchanged, including null.
        ClipRenderInfo.FilterInfo filterInfo = new ClipRenderInfo.FilterInfo();
        filterInfo.setFilterName(filterName);
        return filterInfo;
    }

}
