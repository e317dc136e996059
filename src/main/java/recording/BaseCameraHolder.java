/*
 * Gives subclasses one camera reference, set once when they are constructed.
 */
package recording;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

public abstract class BaseCameraHolder {
  public final BaseCamera camera;

  public BaseCameraHolder(BaseCamera camera) {
    this.camera = camera;
  }
}
