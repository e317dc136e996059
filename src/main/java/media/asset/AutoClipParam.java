/*
 * Mutable holder of frame counts, image width, height and pitch, rates and sequence and timestamp
 * differences; toString prints every field except clipMode, starting with sample_rate and ending
 * with total_frame.
 */
package media.asset;

public final class AutoClipParam {
    public int auto_clip_data_storage;
    public int clipMode;
    public long fps;
    public long img_h;
    public long img_pitch;
    public long img_w;
    public long pts_diff;
    public float sample_rate;
    public long seq_diff;
    public long total_frame;

    @Override
    public final String toString() {
        return "AutoClipParam{sample_rate=" + this.sample_rate + ", img_w=" + this.img_w + ", img_h=" + this.img_h + ", img_pitch=" + this.img_pitch + ", auto_clip_data_storage=" + this.auto_clip_data_storage + ", fps=" + this.fps + ", seq_diff=" + this.seq_diff + ", pts_diff=" + this.pts_diff + ", total_frame=" + this.total_frame + "}";
    }
}
