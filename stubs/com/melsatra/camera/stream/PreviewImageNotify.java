// Stand-in for the camera driver package (com.melsatra.camera, absent): receives decoded preview
// images.
package com.melsatra.camera.stream;

import com.melsatra.onestream.ImageData;

public interface PreviewImageNotify {
    void onPreviewImage(ImageData[] images);
}
