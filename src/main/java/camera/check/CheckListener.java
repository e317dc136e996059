/*
 * Empty interface; CameraCheckChain implements it and passes itself to each check's startCheck.
 */
package camera.check;

public interface CheckListener {
}
