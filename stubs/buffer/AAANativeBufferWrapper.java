/*
 * Stand-in for the native buffer that carries a clip's camera 3A (exposure, white balance, focus)
 * data to the render engine, which is not in this tree. The project's code only hands it on.
 */
package buffer;

public class AAANativeBufferWrapper {
}
