/*
 * Renders a view off screen into a new ARGB_8888 bitmap of the requested size. It forces an exact
 * measure, lays the view out at the origin, then draws it onto a canvas backed by the bitmap.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ScreenShotUtil {

    fun viewToBitmap(v: View,width: Int,height:Int): Bitmap {
        v.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        // This final layout sets the bounds to width by height, which fixes the bitmap size. A
        // zero size makes createBitmap throw. At 1080×1920 the bitmap takes about 8.3 MB.
        v.layout(0,0,width,height)
        val screenShot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(screenShot))
        return screenShot
    }
}
