/*
 * Supplies the media-info bean of a video's inner LRV work, taken from the params given at
 * construction. get() fills its cache lazily from the work's default bean. init() loads the work's
 * extra data once, stores the outcome, and on success replaces the cache with the low-quality
 * bean, so a get() after a successful init() returns that bean.
 */
package media.lrv;

import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.video.ISubMediaInfoBeanProvider;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.SimpleVideoParams;

public final class LrvMediaInfoProvider implements ISubMediaInfoBeanProvider {
    public final IVideoParams params;
    /**
     * Null means init() has not run yet; once set it is never reset, so later init() calls return
     * the stored outcome without touching the work again.
     */
    public Boolean initialized = null;
    public MediaInfoBean mediaInfo = null;

    public LrvMediaInfoProvider(SimpleVideoParams params) {
        this.params = params;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.video.ISubMediaInfoBeanProvider
    public final MediaInfoBean get() {
        // With no inner work the cache stays null, and each later call asks the params again.
        if (this.mediaInfo == null) {
            Work innerLrvWork = this.params.getInnerLrvWork();
            if (innerLrvWork != null) {
                this.mediaInfo = innerLrvWork.getMediaInfoBean();
            }
        }
        return this.mediaInfo;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.video.ISubMediaInfoBeanProvider
    public final boolean init() {
        if (this.initialized == null) {
            Work innerLrvWork = this.params.getInnerLrvWork();
            if (innerLrvWork != null) {
                boolean loadExtraData = innerLrvWork.loadExtraData();
                if (loadExtraData) {
                    this.mediaInfo = innerLrvWork.getMediaInfoBeanByType(WorkUrlQualityType.LOW);
                    this.initialized = Boolean.valueOf(loadExtraData);
                } else {
                    this.initialized = Boolean.valueOf(loadExtraData);
                }
            } else {
                this.initialized = Boolean.FALSE;
            }
        }
        return this.initialized.booleanValue();
    }
}
