/*
 * Holds the two input paths, the output path and the blend options that
 * SeparatedFisheyeStitchRunnable reads. The only constructor always turns colour adjustment on.
 * The angle and map-size constants appear only in toString and match the values the stitch
 * runnable sets itself.
 */
package processing.task;

public final class TemplateBlenderConfig {
    private static final float BLEND_ANGLE_8X = 8.0f;
    private static final int BLEND_MAP_SIZE_HEIGHT = 100;
    private static final int BLEND_MAP_SIZE_WIDTH = 200;
    /**
     * Passed to TemplateBlender.setFisheyeArrangement as given, while TemplateBlenderRunnable
     * always uses CONNECTED instead.
     */
    public final int fisheyeArrangement;
    public final String inputFilePath1;
    public final String inputFilePath2;
    public final boolean isColorAdjustment;
    public final String outFilePath;

    public TemplateBlenderConfig(String inputFilePath1, String inputFilePath2, String outFilePath, int fisheyeArrangement) {
        this.inputFilePath1 = inputFilePath1;
        this.inputFilePath2 = inputFilePath2;
        this.outFilePath = outFilePath;
        this.isColorAdjustment = true;
        this.fisheyeArrangement = fisheyeArrangement;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TemplateBlenderConfig{inputFilePath1='");
        sb.append(this.inputFilePath1);
        sb.append("', inputFilePath2='");
        sb.append(this.inputFilePath2);
        sb.append("', outFilePath='");
        sb.append(this.outFilePath);
        sb.append("', isColorAdjustment=");
        sb.append(this.isColorAdjustment);
        sb.append(", blendAngle=");
        sb.append(BLEND_ANGLE_8X);
        sb.append(", mapSizeWith=");
        sb.append(BLEND_MAP_SIZE_WIDTH);
        sb.append(", mapSizeHeight=");
        sb.append(BLEND_MAP_SIZE_HEIGHT);
        sb.append(", fisheyeArrangement=");
        sb.append(this.fisheyeArrangement);
        sb.append('}');
        return sb.toString();
    }
}
