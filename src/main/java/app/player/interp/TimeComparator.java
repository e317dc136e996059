/*
 * Orders StatePoints by time through the int-truncated difference, so times less than one unit
 * apart, such as 0.4 and 0.9, compare equal.
 */
package app.player.interp;

import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.Comparator;

/**
 * 状态点时间比较器
 *
 */
public final class TimeComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        StatePoint firstPoint = (StatePoint)first;
        StatePoint secondPoint = (StatePoint)second;
        return (int)(firstPoint.getTime() - secondPoint.getTime());
    }
}
