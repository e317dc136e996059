package app.player.params;

import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

/**
 * Supplies the StatePoint for the current play state.
 */
public interface StatePointProvider {
    /**
     * 获取状态点
     */
    StatePoint getStatePoint();
}
