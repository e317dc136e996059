/*
 * Single-method interface, so a lambda can supply it, mapping a timestamp and state to a
 * StatePoint.
 */
package app.media.preview;

import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

public interface PlayStateMapper {
    StatePoint mapState(double timestamp, StatePoint playState);
}
