/*
 * Chooses which MediaInfoBean describes a video. When extra data is wanted for an OriginalWork, it
 * prefers the lrv bean if that bean's first URL is non-empty. Otherwise it falls back to the bean
 * stored for the requested quality type.
 */
package app.media.preview;

import android.text.TextUtils;

import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.model.work.OriginalWork;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public abstract class MediaInfoSelector {

    public static final MediaLogger logger = MediaLogger.getLogger(MediaInfoSelector.class);

    public static MediaInfoBean getMediaInfoBean(IVideoParams videoParams, boolean forExtraData, WorkUrlQualityType qualityType) {
        // Both conditions must hold before the lrv bean is considered. A null bean, a null URL
        // array or an empty URL array skips the logging and goes straight to the quality-typed
        // lookup below.
        if (forExtraData && videoParams.getInnerWork() instanceof OriginalWork) {
            MediaInfoBean lrvMediaInfoBean = videoParams.getLrvMediaInfoBean();
            if (lrvMediaInfoBean != null && lrvMediaInfoBean.urls != null
                    && lrvMediaInfoBean.urls.length > 0) {
                // lrv 链接为空字符串时改用主 MediaInfoBean
                if (!TextUtils.isEmpty(lrvMediaInfoBean.urls[0])) {
                    logger.d("getMediaInfoBean, use lrvMediaInfoBean");
                    return lrvMediaInfoBean;
                }
                logger.d("getMediaInfoBean, use lrvMediaInfoBean, but lrvMediaInfoBean url is empty, use mainMediaInfoBean instead");
            }
        }
        return videoParams.getMediaInfoBeanByType(qualityType);
    }
}
