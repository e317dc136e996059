/*
 * Declares a callback that receives a start and end time.
 */
package app.range.callback;

public interface RangeCallback {

    void onTimeRange(long startTime, long endTime);
}
