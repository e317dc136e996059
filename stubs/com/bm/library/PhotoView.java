// Stands in for bm-x PhotoView (com.bm.library, not served by Maven Central): an image view whose pinch, drag and
// double-tap zoom is off until enable() is called. The zooming is chrisbanes' PhotoView stand-in's.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomable(false);
    }

    public void enable() {
        setZoomable(true);
    }
}
