/*
 * Time map over a native buffer whose last range is resized so that the source lengths of all
 * ranges add up to durationMs. Earlier ranges are returned unchanged.
 */
package app.work.buffer;

import com.melsatra.arvbmg.util.FixTimeMapNativeBuffer;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class FixedDurationTimeMap extends FixTimeMapNativeBuffer {
    public final double durationMs;

    public FixedDurationTimeMap(NativeBuffer buffer, double durationMs) {
        super(buffer);
        this.durationMs = durationMs;
    }

    @Override
    public final FixTimeMapNativeBuffer.TimeMapRange getTimeMapRangeStartMs(int index) {
        // For the last index, the earlier ranges are summed again on every call. For example,
        // lengths 1000 and 1500 with durationMs 4000 set the last end to start + 1500.
        if (index == (getTimeMapRangeCount() - 1)) {
            double totalDuration = 0.0;
            for (int i = 0; i < (getTimeMapRangeCount() - 1); i++) {
                FixTimeMapNativeBuffer.TimeMapRange range = super.getTimeMapRangeStartMs(i);
                totalDuration += (range.endSrcTimeMs - range.startSrcTimeMs);
            }
            FixTimeMapNativeBuffer.TimeMapRange range = super.getTimeMapRangeStartMs(index);
            range.endSrcTimeMs = (range.startSrcTimeMs + durationMs) - totalDuration;
            range.originalEndSrcTimeMs = (range.originalStartSrcTimeMs + durationMs) - totalDuration;
            return range;
        }
        return super.getTimeMapRangeStartMs(index);
    }
}
