/*
 * Names four recording kinds, including panoramic stitch and plane recording.
 */
package live;

public enum PanoRecordingType {
    /**
     * 拼接录制
     */
    PANO_STITCH,
    PANO_CAPTURE,
    /**
     * 平面录制
     */
    PLANE,
    OTHER_RECORDING
}
