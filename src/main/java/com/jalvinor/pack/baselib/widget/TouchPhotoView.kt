/*
 * Extends PhotoView so that a parent may take over single-finger drags at the image edge but not
 * multi-finger gestures.
 */
package com.jalvinor.pack.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.github.chrisbanes.photoview.PhotoView

class TouchPhotoView : PhotoView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Multi-touch gestures (zooming) must not be taken over by the parent
        if (event!!.pointerCount > 1) {
            setAllowParentInterceptOnEdge(false)
        } else {
            setAllowParentInterceptOnEdge(true)
        }
        return super.dispatchTouchEvent(event)
    }

}
