/*
 * Builds DeFringeContext objects for de-fringe filtering and caches them by screen id and model
 * level. ensureContext gets the level from selectModelLevel and reuses a cached DeFringeConfig
 * with the same screen id and level. Otherwise it picks an HR or LR model path from MediaModule
 * and appends a new entry. The cache is a static list shared by all callers, and ensureContext is
 * synchronized on the singleton returned by getInstance.
 */
package app.media.preview;

import android.util.Pair;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.FilterConfig.DeFringeContext;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import media.asset.EmPlaylistAssetHolder;

import java.util.ArrayList;

/**
 * build and cache dePurpleContext .
 */
public final class DeFringeContextHolder {
    public static final ArrayList<DeFringeConfig> entries = new ArrayList<>();
    public final static MediaLogger LOG = MediaLogger.getLogger("DeFringeContextHolder");
    public static volatile DeFringeContextHolder sInstance;

    public static DeFringeContextHolder getInstance() {
        // volatile on sInstance lets this unlocked check see a fully built instance. The second
        // check under the class lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (DeFringeContextHolder.class) {
                if (sInstance == null) {
                    sInstance = new DeFringeContextHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * ensure that dePurpleContext is not empty .
     */
    public synchronized void ensureContext(String screenId, Pair<Integer, Integer> videoSize, boolean isExport, int projectType) {
        // The cache key is screen id and level only, so a later call with a different size that
        // maps to the same level reuses the context built for the first size. For example,
        // exporting 3840×2160 and then 4000×3000 on a plain project both give HR and share one
        // context.
        int level = selectModelLevel(videoSize, isExport, projectType);

        // check memory
        DeFringeConfig dePurpleContext = null;
        if (!entries.isEmpty()) {
            for (DeFringeConfig config : entries) {
                // A null screenId throws NullPointerException here once the list has entries.
                if (screenId.equals(config.name) && level == config.level) {
                    dePurpleContext = config;
                    break;
                }
            }
        }

        LOG.d("model level = " + ModelLevel.levelName(level) + ", size = " + videoSize);

        // reuse dePurpleContext if it exists
        if (dePurpleContext != null && level == dePurpleContext.level) {
            LOG.d("buildDePurpleContext >>> get from memory");
        } else {
            LOG.d("buildDePurpleContext >>> build a new one");
            // The down-sample setting is read only when a context is built, so a cached context
            // keeps the value it was built with.
            boolean isDownSample = MediaModule.isPreviewDePurpleFringeDownSample();
            // choose model
            String modelPath = "";
            // selectModelLevel runs again with the same arguments, so it yields the same level.
            // Any kind other than 0 or 1 leaves modelPath empty, as does a null path from
            // MediaModule, and the context is still built and cached.
            switch (EmPlaylistAssetHolder.resolveKind(selectModelLevel(videoSize, isExport, projectType))) {
                case 0: // HR
                    ModelIDPath modelPathHR = MediaModule.getHrDePurpleFringeModelPath(screenId);
                    if (modelPathHR != null) {
                        modelPath = modelPathHR.modelPath;
                    }
                    break;
                case 1: // LR
                    ModelIDPath modelPathLR = MediaModule.getLrDePurpleFringeModelPath(screenId);
                    if (modelPathLR != null) {
                        modelPath = modelPathLR.modelPath;
                    }
                    break;
                default:
                    break;
            }
            // create new dePurpleContext
            DeFringeContext dePurpleFringeContext = new DeFringeContext(videoSize.first, videoSize.second, isDownSample, screenId, modelPath);
            // cache it
            entries.add(new DeFringeConfig(screenId, level, dePurpleFringeContext));
        }
    }

    /**
     * Preview always uses LR (2). Export uses HR (1) when the longer side reaches 5760 for project
     * type 11, or 3840 for any other type. So 5760×2880 on type 11 is HR, 3840×2160 on type 11 is
     * LR, and 3840×2160 on any other type is HR.
     */
    public static int selectModelLevel(Pair<Integer, Integer> videoSize, boolean isExport, int projectType) {
        int level;
        if (!isExport) {
            LOG.i("preview use lr model");
            level = 2; // LR
        } else {
            if (projectType == 11) { // panorama project
                int videoSizeMax = org.joml.Math.max(videoSize.first.intValue(), videoSize.second.intValue());
                if (videoSizeMax >= 5760) {
                    LOG.i("export pano use hr model");
                    level = 1; // HR
                } else {
                    LOG.i("export pano use lr model");
                    level = 2; // LR
                }
            } else {
                int videoSizeMax = org.joml.Math.max(videoSize.first.intValue(), videoSize.second.intValue());
                if (videoSizeMax >= 3840) {
                    LOG.i("export plane use hr model");
                    level = 1; // HR
                } else {
                    LOG.i("export plane use lr model");
                    level = 2; // LR
                }
            }
        }
        return level;
    }

}
