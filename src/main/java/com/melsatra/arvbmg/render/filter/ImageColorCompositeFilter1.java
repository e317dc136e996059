/*
 * Wraps a native colour filter with no setters; it registers under the name
 * ImageColorCompositeFilter, without the trailing 1 of the class name.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageColorCompositeFilter1 extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageColorCompositeFilter1(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageColorCompositeFilter", renderLifecycle);
    }

}
