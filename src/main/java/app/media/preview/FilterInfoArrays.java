package app.media.preview;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;

import java.util.Arrays;

/**
 * Helpers for SDK FilterInfo arrays used by preview/export clip rendering.
 */
public abstract class FilterInfoArrays {

    /** 把 extras 中非 null 的 filterInfo 追加到 base 之后 */
    public static ClipRenderInfo.FilterInfo[] appendFilterInfos(
            final ClipRenderInfo.FilterInfo[] base, final ClipRenderInfo.FilterInfo... extras) {
        // 复制
        ClipRenderInfo.FilterInfo[] result = Arrays.copyOf(base, base.length);
        // 添加到数组尾
        if (extras != null) {
            // Grows the array by one per non-null extra. The base array is never changed, and a
            // null extras array leaves a plain copy.
            for (ClipRenderInfo.FilterInfo extra : extras) {
                if (extra != null) {
                    result = Arrays.copyOf(result, result.length + 1);
                    result[result.length - 1] = extra;
                }
            }
        }
        return result;
    }

}
