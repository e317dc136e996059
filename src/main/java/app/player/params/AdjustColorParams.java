/*
 * Mutable holder for twelve integer color adjustments (contrast, saturation, exposure and the
 * rest), plus an auto flag and a mode. All fields are public and start at 0, except mode, which
 * starts at -1. clone, equals and hashCode all cover the same fourteen fields, so a clone equals
 * its source and has the same hash.
 */
package app.player.params;

import java.util.Objects;

/**
 * 调色参数封装
 */
public final class AdjustColorParams implements Cloneable {
    // 对比度
    public int contrastFilter = 0;
    // 饱和度
    public int saturationFilter = 0;
    // 曝光度
    public int exposureFilter = 0;
    // 色温
    public int colorTemperatureFilter = 0;
    // 高光
    public int highLightFilter = 0;
    // 阴影
    public int shadowFilter = 0;
    // 色调
    public int toneFilter = 0;
    // 光辉
    public int brillianceFilter = 0;
    // 亮度
    public int brightnessFilter = 0;
    // 黑点
    public int blackPointFilter = 0;
    // 鲜艳度
    public int vibranceFilter = 0;
    // 清晰度
    public int definitionFilter = 0;
    // 是否为自动调色
    public int autoFlag = 0;
    /**
     * Starts at -1 while every other field starts at 0, so a fresh instance does not equal one
     * whose mode has been set to 0.
     */
    public int mode = -1;

    @Override
    public Object clone() {
        AdjustColorParams params = new AdjustColorParams();
        params.contrastFilter = contrastFilter;
        params.saturationFilter = saturationFilter;
        params.exposureFilter = exposureFilter;
        params.colorTemperatureFilter = colorTemperatureFilter;
        params.highLightFilter = highLightFilter;
        params.shadowFilter = shadowFilter;
        params.toneFilter = toneFilter;
        params.brillianceFilter = brillianceFilter;
        params.brightnessFilter = brightnessFilter;
        params.blackPointFilter = blackPointFilter;
        params.vibranceFilter = vibranceFilter;
        params.definitionFilter = definitionFilter;
        params.autoFlag = autoFlag;
        params.mode = mode;
        return params;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AdjustColorParams params = (AdjustColorParams) obj;
        return params.contrastFilter == contrastFilter && params.saturationFilter == saturationFilter && params.exposureFilter == exposureFilter &&
                params.colorTemperatureFilter == colorTemperatureFilter && params.highLightFilter == highLightFilter && params.shadowFilter == shadowFilter &&
                params.toneFilter == toneFilter && params.brillianceFilter == brillianceFilter && params.brightnessFilter == brightnessFilter &&
                params.blackPointFilter == blackPointFilter && params.vibranceFilter == vibranceFilter && params.definitionFilter == definitionFilter &&
                params.autoFlag == autoFlag && params.mode == mode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                contrastFilter, saturationFilter, exposureFilter, colorTemperatureFilter, highLightFilter, shadowFilter, toneFilter, brillianceFilter, brightnessFilter, blackPointFilter, vibranceFilter, definitionFilter, autoFlag, mode
        );
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("AdjustColorParams")
                .append('{')
                .append("mContrastFilter=").append(contrastFilter)
                .append(", mSaturationFilter=").append(saturationFilter)
                .append(", mExposureFilter=").append(exposureFilter)
                .append(", mColorTemperatureFilter=").append(colorTemperatureFilter)
                .append(", mHighLightFilter=").append(highLightFilter)
                .append(", mShadowFilter=").append(shadowFilter)
                .append(", mToneFilter=").append(toneFilter)
                .append(", mBrillianceFilter=").append(brillianceFilter)
                .append(", mBrightnessFilter=").append(brightnessFilter)
                .append(", mBlackPointFilter=").append(blackPointFilter)
                .append(", mVibranceFilter=").append(vibranceFilter)
                .append(", mDefinitionFilter=").append(definitionFilter)
                .append(", mAuto=").append(autoFlag)
                .append(", mMode=").append(mode)
                .append('}')
                .toString();
    }
}
