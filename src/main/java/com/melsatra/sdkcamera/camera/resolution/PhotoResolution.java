/*
 * Lists photo sizes in pixels, each paired with the number the camera uses for it.
 */
package com.melsatra.sdkcamera.camera.resolution;

@Deprecated
public enum PhotoResolution {

    PHOTO_4000_3000 (4000 , 3000 , 3),
    PHOTO_4000_2250 (4000 , 2250 , 4),
    PHOTO_8000_6000 (8000 , 6000 , 7),
    PHOTO_8000_4500 (8000 , 4500 , 8),

    PHOTO_2976_2976 (2976 ,2976 , 9),
    PHOTO_5984_5984 (5984 ,5984 , 10),
    PHOTO_11968_5984 (11968 ,5984 , 11),
    PHOTO_5952_2976 (5952 ,2976 , 12);

    public int height;
    public int width;
    public int valueInCamera;


    /**
     * Takes width before height, so PHOTO_4000_2250 gives width 4000 and height 2250.
     */
    PhotoResolution(int width , int height , int valueInCamera){
        this.width = width;
        this.height = height;
        this.valueInCamera = valueInCamera;
    }

}
