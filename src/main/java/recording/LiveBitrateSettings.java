/*
 * Keeps a static default live bitrate that any code can reassign; no camera is held.
 */
package recording;

import com.melsatra.sdkcamera.camera.model.LiveBitrate;

public final class LiveBitrateSettings extends BaseCameraHolder {

  protected LiveBitrateSettings() {
    super(null);
  }
  public static LiveBitrate defaultBitrate = LiveBitrate.BITRATE8;

}
