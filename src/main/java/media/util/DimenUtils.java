/*
 * Converts density-independent pixels to whole pixels with the application's display metrics.
 */
package media.util;

import android.util.TypedValue;

import com.melsatra.insta360.basemedia.MediaModule;

public abstract class DimenUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(float dpValue) {
        float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, MediaModule.getApplication().getResources().getDisplayMetrics());
        // A result of zero or below falls back to the raw dp value; the cast truncates, so 4.125
        // becomes 4.
        return (int) ((result > 0) ? result : dpValue);
    }
}
