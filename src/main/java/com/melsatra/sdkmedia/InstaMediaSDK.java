package com.melsatra.sdkmedia;

import android.app.Application;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insta360.basemedia.MediaModule;

import java.io.File;

/**
 * Entry point of the media SDK: sets up the media module's folders and loads the native engines;
 * call once with the application before building works, players or exports.
 */
public class InstaMediaSDK {

    private static String sCacheTemplateBlenderRootPath;

    public static void init(Application application) {
        MediaModule.init(application);
        // If a loader throws, init stops there and the cache path stays null.
        RenderLibsLoader.load();
        InsMediaLibsLoader.load();
        ARVBMGLibsLoader.load();
        // Only the path is built here, and the folder is not created. It lies in the app's cache
        // directory, which the system may clear.
        sCacheTemplateBlenderRootPath = application.getCacheDir() + File.separator + "template_blender";
    }

    /**
     * Where template blending keeps its cache; null before init.
     */
    public static String getCacheTemplateBlenderRootPath() {
        return sCacheTemplateBlenderRootPath;
    }
}
