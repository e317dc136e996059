/*
 * Runs a native image-tagging model on single frames and collects scored class names. The
 * constructor obtains a native handle from createNativeWrap. init builds a root RenderModel from a
 * ClipRenderInfo and passes it to native init with the model paths, source type, frame size,
 * vertical field of view and distance. run then hands one frame and an ImageTagsResultList to
 * native code, and ImageTagsResultList.addElement appends one score-and-name pair per call.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.ArrayList;

public class ImageTags extends BMGNativeObjectRef {
    /**
     * Values for init's sourceType argument, which the native method receives under the parameter
     * name isPano: plan is 0 and pano is 1.
     */
    public class sourceType {
        public static final int plan = 0;
        public static final int pano = 1;

    }

    public ImageTags() {
        super(createNativeWrap(), "ImageTags");
    }

    public int init(ClipRenderInfo renderInfo, ModelIDPath[] modelPath, int sourceType, int width, int height, float yFov, float distance) {
        // Rejects a null renderInfo before any native work, since the RenderModel below is built
        // from it.
        if (renderInfo == null) {
            throw new NullPointerException("cliprenderinfo should not null");
        }
        // A new root RenderModel is built on every init call, with null as the second argument.
        RenderModel renderModel = RenderModelUtil.createRootRenderModel(renderInfo, null);

        return nativeInit(modelPath, renderModel, sourceType, width, height, yFov, distance);
    }


    /**
     * The native method takes its arguments in the opposite order: the result list first, then the
     * frame.
     */
    public int run(FrameExporterSample frameBuffer, ImageTagsResultList resultList) {
        return nativeRun(resultList, frameBuffer);
    }

    public void setDebug(boolean debug, boolean verbose, String cacheFolder) {
        nativeSetDebug(debug, verbose, cacheFolder);
    }


    private static native long createNativeWrap();


    private native int nativeInit(ModelIDPath[] modeIDPath, RenderModel renderModel, int isPano, int frameWidth, int frameHeight, float yFov, float distance);

    private native int nativeRun(ImageTagsResultList resultList, FrameExporterSample frameBuffer);

    public native void nativeSetDebug(boolean debug, boolean verbose, String cacheFolder);

    public static class ImageTagsResultList {
        public ArrayList<ImageTagsResult> list;

        /**
         * The list is created here, so addElement always has a list to append to.
         */
        public ImageTagsResultList() {
            list = new ArrayList<ImageTagsResult>();
        }

        /**
         * Wraps the score and name in a new ImageTagsResult and appends it, keeping the order of
         * the calls.
         */
        public void addElement(Float score,String name) {
            ImageTagsResult result = new ImageTagsResult(score,name);
            list.add(result);
        }

        public static class ImageTagsResult {
            public Float scores;
            public String clsNames;

            public ImageTagsResult(Float scores, String clsNames) {
                this.scores = scores;
                this.clsNames = clsNames;
            }

        }
    }
}
