/*
 * Plain data holder for one render job. It holds the input image path, the output path, camera
 * yawRadius, pitchRadius and rollRadius, fovRadius, and a normalized distance. The single
 * constructor sets all of them, and Simple2x1PhotoRender.renderPic reads them field by field.
 */
package com.melsatra.arvbmg.apei.picrender;

/**
 * 图片渲染请求 实体类
 */
public class PicRenderRequest {
    public String picFilePath;

    public String outputPath;

    public double yawRadius;

    public double pitchRadius;

    public double rollRadius;

    public double fovRadius;

    public double distanceNormalized;

    public PicRenderRequest(String picFilePath, String outputPath, double yawRadius, double pitchRadius, double rollRadius, double fovRadius, double distanceNormalized)
    {
        this.picFilePath = picFilePath;
        this.outputPath = outputPath;
        this.yawRadius = yawRadius;
        this.pitchRadius = pitchRadius;
        this.rollRadius = rollRadius;
        this.fovRadius = fovRadius;
        this.distanceNormalized = distanceNormalized;
    }
}//PicRenderRequest
