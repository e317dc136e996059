// Stand-in for the panorama texture of the photo viewer's renderer (com.tools.theta.PanoTexture,
// absent): the equirectangular picture to show.
package com.tools.theta;

import android.graphics.Bitmap;

public class PanoTexture {
    private final Bitmap bitmap;

    public PanoTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
