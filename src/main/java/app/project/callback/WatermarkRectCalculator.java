package app.project.callback;

/**
 * 水印矩阵计算器
 */
public interface WatermarkRectCalculator {
    /**
     * 计算一个矩阵，用于描述水印的位置和大小
     *
     * @param videoWidth          原视频宽
     * @param videoHeight         原视频高
     * @param glovalRenderWidth   程序画布宽
     * @param glovalRenderHeight  程序画布高
     * @return 水印矩阵
     */
    float[] computeRect(int videoWidth, int videoHeight, int glovalRenderWidth, int glovalRenderHeight);
}
