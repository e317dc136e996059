/*
 * Builds the watermark filter for an export from a WatermarkConfig. buildWatermarkFilter returns
 * null unless the watermark is requested and enabled, its resource file exists, and the file
 * parses as an image asset. On success it stores the asset and a placement rect under fixed
 * parameter keys. The rect comes from the config's calculator, or from a built-in default when
 * there is none, with its values rounded and reordered.
 */
package app.export.overlay;

import android.text.TextUtils;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import app.player.config.WatermarkConfig;
import app.project.callback.WatermarkRectCalculator;
import media.asset.ImageAssetFactory;
import media.asset.LockedImageAsset;

import java.io.File;
import java.util.HashMap;

public final class WatermarkFilterBuilder {
    public static final MediaLogger logger = MediaLogger.getLogger(WatermarkFilterBuilder.class);

    public final WatermarkConfig watermarkSource;

    public WatermarkFilterBuilder(WatermarkConfig cfg) {
        this.watermarkSource = cfg;
    }

    /**
     * Returns null for any failed condition. Only a parse failure is logged.
     */
    public final ClipRenderInfo.FilterInfo buildWatermarkFilter(int exWidth, int exHeight, boolean watermarkRequested) {
        if (!this.isWatermarkAllowed(watermarkRequested)) {
            return null;
        } else {
            String wmPath = this.watermarkSource.getWatermarkResourcesPath();
            if (!TextUtils.isEmpty(wmPath) && (new File(wmPath)).exists()) {
                ClipRenderInfo.FilterInfo wmFilter = FilterInfoFactory.createFilterInfo("watermark_filter");
                HashMap paramMap = new HashMap();
                LockedImageAsset asset = ImageAssetFactory.createImageAsset(wmPath);
                // The parse must succeed before the asset's width and height are read for the
                // rect.
                if (asset.parse(256)) {
                    paramMap.put("watermark_imageasset", asset);
                    float[] rect = this.computeWatermarkRect(exWidth, exHeight, asset.getWidth(), asset.getHeight());
                    paramMap.put("watermark_rect", rect);
                    wmFilter.setFilterParams(paramMap);
                    return wmFilter;
                } else {
                    logger.t(new RuntimeException("parse asset fail"));
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public final boolean isWatermarkAllowed(boolean watermarkRequested) {
        return watermarkRequested && this.watermarkSource.isWatermarkEnabled();
    }

    public final float[] computeWatermarkRect(int exWidth, int exHeight, int imgWidth, int imgHeight) {
        WatermarkRectCalculator wrc = this.watermarkSource.getWatermarkRectCalculator();
        // This default is used only when the config supplies no calculator.
        float[] rect = new float[]{200.0F, 100.0F, 0.0F, 0.0F};
        if (wrc != null) {
            rect = wrc.computeRect(exWidth, exHeight, imgWidth, imgHeight);
        } else {
            logger.e("watermarkRectCalculator is null!");
        }

        // Halving then doubling cancels out, so each value is rounded to the nearest whole number,
        // e.g. 99.5 gives 100.
        int firstRounded = Math.round(rect[0] / 2.0F * 2.0F);
        // Worked example: the default {200, 100, 0, 0} comes back as {0, 0, 200, 100}.
        int secondRounded = Math.round(rect[1] / 2.0F * 2.0F);
        // the last two values come first in the result
        return new float[]{Math.round(rect[2] / 2.0F * 2.0F), Math.round(rect[3] / 2.0F * 2.0F), firstRounded, secondRounded};
    }
}
