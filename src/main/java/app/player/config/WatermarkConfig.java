/*
 * Watermark settings: an on/off flag, a calculator for its rectangle and the folder path holding
 * its resources.
 */
package app.player.config;

import app.project.callback.WatermarkRectCalculator;

public interface WatermarkConfig {
    /**
     * 是否开启水印
     */
    boolean isWatermarkEnabled();

    /**
     * 获取水印矩形的计算器
     */
    WatermarkRectCalculator getWatermarkRectCalculator();

    /**
     *  获取水印资源的存放文件夹路径
     */
    String getWatermarkResourcesPath();
}
