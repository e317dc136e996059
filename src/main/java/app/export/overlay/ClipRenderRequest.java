package app.export.overlay;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

/**
 * Pairs a clip render info with its associated video parameters.
 */
public final class ClipRenderRequest {

    /** 剪辑渲染信息。 */
    public final ClipRenderInfo clipInfo;

    /** 视频参数。 */
    public final IVideoParams videoParams;

    /**
     * Both references are stored as given, without a copy or null check.
     */
    public ClipRenderRequest(ClipRenderInfo info, IVideoParams params) {
        this.clipInfo = info;
        this.videoParams = params;
    }

}
