/*
 * Mutable record of one tracking result: a timestamp, a four-element rotation, camera projection
 * values and a four-element rectangle.
 */
package com.melsatra.arvbmg.Applets;

public class TrackResult {
    public float timeStamp ;
    public float[] rotation ;//长度为4
    public float cameraYfov ;//千万不要随便赋值
    public float aspect;
    public float distance = 800;//千万不要随便赋值
    public float zFar = 10000;
    public float zNear = 1;
    public float[] rect;//长度为4


    /**
     * Leaves rotation and rect null and keeps the defaults: distance 800, zFar 10000, zNear 1.
     */
    public TrackResult() {

    }
    /**
     * Copies the first four entries of rotation and rect into new arrays, so later edits to the
     * caller's arrays don't reach this object. Shorter arrays throw
     * ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public TrackResult(float timeStamp, float[] rotation, float cameraYfov, float aspect, float distance, float zFar, float zNear, float[] rect) {
        this.timeStamp = timeStamp;
        this.rotation = new float[4];
        for (int i=0;i<4;i++) {
            this.rotation[i] = rotation[i];
        }
        this.cameraYfov = cameraYfov;
        this.aspect = aspect;
        this.distance = distance;
        this.zFar = zFar;
        this.zNear = zNear;
        this.rect = new float[4];
        for (int i=0;i<4;i++) {
            this.rect[i] = rect[i];
        }
    }
}
