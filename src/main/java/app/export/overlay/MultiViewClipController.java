package app.export.overlay;

import app.player.config.EmptyConfig;
import app.player.config.PlayerConfig;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds multi-view clip state for a set of video parameters and builds the default
 * {@link MultiViewRectInfo} layout.
 */
public final class MultiViewClipController {

    /**
     * Identity comparison against this shared instance is how buildMultiViewRect detects a
     * repeated dirty call.
     */
    public static final EmptyConfig sentinelState = new EmptyConfig();

    private static final MediaLogger logger = MediaLogger.getLogger("L\u4e281\u4e281\u4e28I");

    // ---- Fields ----
    public final AtomicInteger pendingCount = new AtomicInteger(Integer.MAX_VALUE);
    public final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    public final ArrayList listeners = new ArrayList();
    public final PanoCameraController controlState = new PanoCameraController();
    public EmptyConfig lastState;
    public IVideoParams videoParams;
    public PlayerConfig playerConfig;
    public ArrayList trackList;
    public ArrayList pendingClips;

    // ---- Constructor ----

    /**
     * Creates the controller and applies the VR360 config check.
     */
    public MultiViewClipController(){
        // Runs before videoParams can be assigned, so at this point the null check inside always
        // skips the config read.
        applyVr360Config();
    }

    /**
     * Builds the default {@link com.melsatra.arvbmg.previewer.MultiViewRectInfo} layout.
     * Returns null if {@code markDirty} is set and the sentinel state is already current.
     *
     * @param areaId    not used by the layout
     * @param markDirty if true, switch to the sentinel state; otherwise clear the state
     */
    public final com.melsatra.arvbmg.previewer.MultiViewRectInfo buildMultiViewRect(double areaId, boolean markDirty) {
        // Runs before any state change, so a clip list with entries aborts the build and leaves
        // lastState untouched.
        verifyNoMultiViewClips();

        if (markDirty) {
            // A second dirty call in a row returns null rather than a new layout; a non-dirty call
            // in between resets this.
            if (lastState == sentinelState) {
                return null;
            }
            lastState = sentinelState;
        } else {
            // Clearing the state means the next dirty call will build a layout again.
            lastState = null;
        }

        // Build the default multi-view layout
        MultiViewRectInfo.Rect topRect = new MultiViewRectInfo.Rect();
        MultiViewRectInfo.Rect innerBorderRect = new MultiViewRectInfo.Rect();
        // The zero-sized border rect is the same object in all three slots, so changing one field
        // changes every inner rect.
        innerBorderRect.mWidth = 0.0f;
        innerBorderRect.mHeight = 0.0f;

        MultiViewRectInfo.Rect[] innerRects = {
                innerBorderRect,
                innerBorderRect,
                innerBorderRect
        };

        return new com.melsatra.arvbmg.previewer.MultiViewRectInfo(
                innerRects,
                topRect,
                5,
                false
        );
    }
    /**
     * Throws a {@link ClassCastException} if the video parameters hold any multi-view clip.
     */
    public final void verifyNoMultiViewClips() {
        // Throws if videoParams is still null, which it is until a caller assigns it.
        List multiViewClipList = videoParams.getMultiViewClipList();
        if (multiViewClipList.size() > 0) {
            throw new ClassCastException();
        }
    }

    // ---- Public methods ----

    /**
     * Reads the multi-view config if the content is a 360 VR file.
     */
    public final void applyVr360Config() {
        IVideoParams params = videoParams;
        // Only VR360 files read the multi-view config; any other file type, or no params yet, does
        // nothing.
        if (params != null && params.getFileType() == FileType.VR360) {
            videoParams.getMultiViewConfig();
        }
    }}
