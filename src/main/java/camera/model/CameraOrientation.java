/*
 * Four orientation constants; their ordinals run from 0 for NORMAL to 3 for LEFT_ROTATE_90.
 */
package camera.model;

public enum  CameraOrientation {
    NORMAL,
    RIGHT_ROTATE_90,
    INVERTED,
    LEFT_ROTATE_90;
}
