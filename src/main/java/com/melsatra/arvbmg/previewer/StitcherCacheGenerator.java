/*
 * Builds a stitching map cache entry for a clip: the static method copies render options from a
 * ClipRenderInfo onto a new RenderModelType, then wraps that model in a StitcherMapDataCache
 * together with the caller's hash, size, precache flag and default fixed id. Most options follow a
 * sentinel convention: -1 for ints, null for objects and boxed Booleans, or a value not above 0
 * for counts and rates leaves the model's own default in place. A group of flags is copied
 * unconditionally. The nested BlenderType only holds int constants.
 */
package com.melsatra.arvbmg.previewer;

import android.util.Log;

import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.StitcherMapDataCache;

public class StitcherCacheGenerator {

    public static StitcherMapDataCache generatorCacheWithClipRenderInfo(ClipRenderInfo clipRenderInfo, String hash, int currentWidth, int currentHeight, boolean isPrecache, int defaultFixedId) {
        // The model starts from the clip's model type value; every later setter refines this one
        // object before it is wrapped.
        RenderModelType modelType = new RenderModelType(clipRenderInfo.getModelType());
        // Each of the four offsets is applied only when the clip supplies it, so a missing offset
        // keeps the model's default.
        if (clipRenderInfo.getOffset() != null) {
            modelType.setOffsetV1(clipRenderInfo.getOffset());
        }

        if (clipRenderInfo.getOffset2() != null) {
            modelType.setOffsetV2(clipRenderInfo.getOffset2());
        }
        if (clipRenderInfo.getOffset3() != null) {
            modelType.setOffsetV3(clipRenderInfo.getOffset3());
        }

        if (clipRenderInfo.getOffset6() != null) {
            modelType.setOffsetV6(clipRenderInfo.getOffset6());
        }

        // Only a positive rate overrides the default; 0 or a negative value is ignored.
        if (clipRenderInfo.getDynamicStitchOcclusionRate() > 0) {
            modelType.setDynamicStitchOcclusionRate(clipRenderInfo.getDynamicStitchOcclusionRate());
        }

        // These three values are copied for every clip, with no sentinel check.
        modelType.setImageLayoutValue(clipRenderInfo.getImageLayout());
        modelType.setPlaneRotationDegree(clipRenderInfo.getPlaneRotationDegreee());
        modelType.setBlackBackground(clipRenderInfo.getBlackBackground());

        // Slices and stacks are applied only when positive.
        if (clipRenderInfo.getSphereSlices() > 0) {
            modelType.setSphereSlices(clipRenderInfo.getSphereSlices());
        }

        if (clipRenderInfo.getSphereStacks() > 0) {
            modelType.setSphereStacks(clipRenderInfo.getSphereStacks());
        }

        // preferDynamic is true only when a stabilizer is present and its type is DYNAMIC_VERTEX;
        // without a stabilizer it is false. When a stabilizer is set, getStabilizingType must be
        // non-null, because equals is called on it.
        if (clipRenderInfo.getStabilizer() != null) {
            if (clipRenderInfo.getStabilizingType().equals(ClipRenderInfo.StabilizingType.DYNAMIC_VERTEX)) {
                Log.i("arvbmg", "RenderModelUtil prefer dynamic true");
                modelType.setPreferDynamic(true);
            } else {
                Log.i("arvbmg", "RenderModelUtil prefer dynamic false");
                modelType.setPreferDynamic(false);
            }
        } else {
            modelType.setPreferDynamic(false);
        }

        // Maps the enum to int codes OFF 0, IMAGE 1, VIDEO 2, TEMPLATE 3; any other value leaves
        // the model's type unchanged. The value must be non-null.
        ClipRenderInfo.DynamicStitchType dynamicStitchType = clipRenderInfo.getDynamicStitchType();
        if (dynamicStitchType.equals(ClipRenderInfo.DynamicStitchType.OFF)) {
            Log.i("arvbmg", "RenderModelUtil dynamic stitch undefined");
            modelType.setDynamicStitchType(0);
        } else if (dynamicStitchType.equals(ClipRenderInfo.DynamicStitchType.IMAGE)) {
            Log.i("arvbmg", "RenderModelUtil dynamic stitch image");
            modelType.setDynamicStitchType(1);
        } else if (dynamicStitchType.equals(ClipRenderInfo.DynamicStitchType.VIDEO)) {
            Log.i("arvbmg", "RenderModelUtil dynamic stitch video");
            modelType.setDynamicStitchType(2);
        } else if (dynamicStitchType.equals(ClipRenderInfo.DynamicStitchType.TEMPLATE)) {
            Log.i("arvbmg", "RenderModelUtil dynamic stitch template");
            modelType.setDynamicStitchType(3);
        }

        // AI model paths are set only together with an optical flow type. When a SNPE path exists,
        // the main, SNPE and rollback paths go in together; otherwise only the main path is set.
        if (clipRenderInfo.getOpticalFlowType() != -1) {
            Log.i("arvbmg", "RenderModelUtil set opt flow type " + clipRenderInfo.getOpticalFlowType());
            modelType.setOpticalFlowType(clipRenderInfo.getOpticalFlowType());
            if (clipRenderInfo.getAIModelPathSnpePath() != null) {
                modelType.setAIModels(clipRenderInfo.getAIModelPath(), clipRenderInfo.getAIModelPathSnpePath(), clipRenderInfo.getRollBackAIModelPath());
            } else {
                modelType.setAIModelPath(clipRenderInfo.getAIModelPath());
            }
        }

        // -1 means unset for the content mode and for each int option below that uses the same
        // check.
        if (clipRenderInfo.getContentMode() != -1) {
            Log.i("arvbmg", " RenderModelUtil set content mode " + clipRenderInfo.getContentMode());
            modelType.setContentMode(clipRenderInfo.getContentMode());
        }

        if (clipRenderInfo.getColdShoeMode() != -1) {
            // coldShoeMode
            Log.i("arvbmg", "RenderModelUtil set code shoe mode " + clipRenderInfo.getColdShoeMode());
            modelType.setColdShoeMode(clipRenderInfo.getColdShoeMode());
        }

        // Image fusion is always copied, so a false value switches it off.
        modelType.setImageFusionEnable(clipRenderInfo.isImageFusion());

        // Only a positive blend angle replaces the default.
        if (clipRenderInfo.getBlendAngleRad() > 0) {
            modelType.setBlendAngleRad(clipRenderInfo.getBlendAngleRad());
        }

        if (clipRenderInfo.getDynamicStitchAccuracyLevel() != -1) {
            modelType.setDynamicStitchAccuracyLevel(clipRenderInfo.getDynamicStitchAccuracyLevel());
        }

        if (clipRenderInfo.getPovMode() != -1) {
            modelType.setPovMode(clipRenderInfo.getPovMode());
        }

        if (clipRenderInfo.getHwAccelFlags() != -1) {
            modelType.setHwAccelFlags(clipRenderInfo.getHwAccelFlags());
        }

        if (clipRenderInfo.getStitchInterval() != -1) {
            modelType.setStitchInterval(clipRenderInfo.getStitchInterval());
        }

        // These booleans are always copied, so each can switch its feature on or off.
        modelType.setAsyncStitch(clipRenderInfo.isAsyncStitch());

        modelType.setColorAdjustEnable(clipRenderInfo.isColorAdjust());

        modelType.setDNGCorrection(clipRenderInfo.getDNGCorrection());

        modelType.setEnableCloudDirectionLock(clipRenderInfo.getEnableCloudDirectionLock());

        modelType.setPlaneStitchDirectionalEnable(clipRenderInfo.getEnablePlaneStitchDirectional());

        // The setter takes no argument, so this path can only enable external maps, never disable
        // them.
        if (clipRenderInfo.isExternalMapWhileDynamicStitch()) {
            Log.i("arvbmg", "RenderModelUtil setUseExternalMapWhileDynamicStitch ");
            modelType.setUseExternalMapWhileDynamicStitch();
        }

        // A null Boolean leaves the model's default; TRUE and FALSE are both passed through.
        if (clipRenderInfo.getPreferOffsetV2V3() != null) {
            Log.i("arvbmg", "RenderModelUtil setPreferOffsetV2V3 " + clipRenderInfo.getPreferOffsetV2V3().booleanValue());
            modelType.setPreferOffsetV2V3(clipRenderInfo.getPreferOffsetV2V3());
        }

        if (clipRenderInfo.getSecondaryModelType() != -1) {
            modelType.setSecondaryModelType(clipRenderInfo.getSecondaryModelType());
        }

        // The four projection fields are passed as separate values in the order the setter takes
        // them.
        if (clipRenderInfo.getProjectionDesc() != null) {
            ClipRenderInfo.ProjectionDesc projectionDesc = clipRenderInfo.getProjectionDesc();
            modelType.setProjectionDesc(projectionDesc.projectionType, projectionDesc.panoWidth, projectionDesc.baseCubeWidthExtend, projectionDesc.width);
        }

        if (clipRenderInfo.getBlendAngleOptimizeEnable() != null) {
            Log.i("arvbmg", "RenderModelUtil setBlendAngleOptimizeEnable " + clipRenderInfo.getBlendAngleOptimizeEnable().booleanValue());
            modelType.setBlendAngleOptimizeEnable(clipRenderInfo.getBlendAngleOptimizeEnable());
        }

        if (clipRenderInfo.getOpticalFlowResolutionLevel() != -1) {
            Log.i("arvbmg", "RenderModelUtil setOpticalFlowResolutionLevel " + clipRenderInfo.getOpticalFlowResolutionLevel());
            modelType.setOpticalFlowResolutionLevel(clipRenderInfo.getOpticalFlowResolutionLevel());
        }

        if (clipRenderInfo.getX3Selfie() != null) {
            Log.i("arvbmg", "RenderModelUtil setHalfFisheye " + clipRenderInfo.getX3Selfie().booleanValue());
            modelType.setIsX3Selfie(clipRenderInfo.getX3Selfie());
        }

        if (clipRenderInfo.getX3BulletTime() != null) {
            Log.i("arvbmg", "RenderModelUtil setIsX3BulletTime " + clipRenderInfo.getX3BulletTime().booleanValue());
            modelType.setIsX3BulletTime(clipRenderInfo.getX3BulletTime());
        }

        if (clipRenderInfo.getBulletTimeDynamicStitchOptimize() != null) {
            Log.i("arvbmg", "RenderModelUtil setIsX3BulletTimeDynamicstitch " + clipRenderInfo.getBulletTimeDynamicStitchOptimize().booleanValue());
            modelType.setBulletTimeDynamicStitchOptimize(clipRenderInfo.getBulletTimeDynamicStitchOptimize());
        }

        if (clipRenderInfo.getBuiltinSecondarySteramSupportEnable() != null) {
            modelType.setBuiltinSecondarySteramSupportEnable(clipRenderInfo.getBuiltinSecondarySteramSupportEnable());
        }

        // -1 leaves the sub-stream layout at the model's default.
        if (clipRenderInfo.getSubStreamImageLayout() != -1) {
            modelType.setSecondarySreamImageLayout(clipRenderInfo.getSubStreamImageLayout());
        }

        if (clipRenderInfo.getSecondaryModelType() != -1) {
            modelType.setSecondaryModelType(clipRenderInfo.getSecondaryModelType());
        }

        if (clipRenderInfo.getmDynamicAlphaFlag() != null) {
            modelType.setBlendDynamicAlphaFlag(clipRenderInfo.getmDynamicAlphaFlag());
        }

        if (clipRenderInfo.getmBlendUsingFisheyeMask() != null) {
                modelType.setBlendUsingFisheyeMask(clipRenderInfo.getmBlendUsingFisheyeMask());
        }

        // The debug setting is made only when a debug path is given.
        if (clipRenderInfo.getDebugPath() != null) {
            modelType.setDebug(10, clipRenderInfo.getDebugPath());
        }

        // Torch mode is always copied.
        modelType.setIsTorchMode(clipRenderInfo.getTorchMode());

        if (clipRenderInfo.getmCoolingCase() != null) {
            modelType.setHasCoolingCase(clipRenderInfo.getmCoolingCase());
        }
		if (clipRenderInfo.getCameraType() != null) {
            modelType.setCameraType(clipRenderInfo.getCameraType());
        }
        if (clipRenderInfo.getmEnablePlaneHorizonCorrect() != null) {
            modelType.setEnablePlaneHorizonCorrect(clipRenderInfo.getmEnablePlaneHorizonCorrect());
            Log.i("arvbmg", "BMGSessionRender Set EnablePlaneHorizonCorrect : " + clipRenderInfo.getmEnablePlaneHorizonCorrect());
        }
        // These AI flow and export settings are copied unconditionally, with no sentinel check.
        modelType.setExpandFlowWorkRegion(clipRenderInfo.getExpandFlowWorkRegion());
		modelType.setAIBottomPrecision(clipRenderInfo.getAIFlowBottomOptPrecision());
        modelType.setStitchClassifyFlag(clipRenderInfo.getStitchClassifyFlag());
        modelType.setAIFlowVersion(clipRenderInfo.getAiFlowVersion());
        modelType.setAIFlowFrameInterval(clipRenderInfo.getAIFlowFrameIntervalNum());
        modelType.setIsExportMode(clipRenderInfo.getIsExportMode());

        // Crop is applied only when present, with source size, destination size and offset passed
        // as six values.
        if(clipRenderInfo.getCropInfo() != null){
            com.melsatra.arvbmg.previewer.ClipRenderInfo.CropInfo cropinfo = clipRenderInfo.getCropInfo();
            modelType.setCropInfo(cropinfo.getmSrcWidth(), cropinfo.getmSrcHeight(), cropinfo.getmDstWidth(), cropinfo.getmDstHeight(), cropinfo.getmOffsetX(), cropinfo.getmOffsetY());
        }

        // The finished model is wrapped with the caller's hash, current size, precache flag and
        // default fixed id.
        return new StitcherMapDataCache(modelType, hash, currentWidth, currentHeight, isPrecache, defaultFixedId);
    }

    /**
     * Groups blender names by pixel format and backend (CPU, OpenCL, CUDA, OpenCL2, Metal,
     * Vulkan); every constant here equals 0.
     */
    public class BlenderType {

        public final static int YUV420P_CPU = 0;

        public final static int NV12_CPU = 0;

        public final static int BGR_CPU = 0;

        public final static int RAW_CPU = 0;

        public final static int YUV420P_OPENCL = 0;

        public final static int NV12_OPENCL = 0;

        public final static int BGR_OPENCL = 0;

        public final static int RAW_OPENCL = 0;

        public final static int YUV420P_CUDA = 0;

        public final static int NV12_CUDA = 0;
        public final static int NV12_CUDA_HPC = 0;
        public final static int NV12_CUDA_ARRAY = 0;

        public final static int BGR_CUDA = 0;

        public final static int RAW_CUDA = 0;

        public final static int YUV420P_OPENCL2 = 0;

        public final static int NV12_OPENCL2 = 0;

        public final static int BGR_OPENCL2 = 0;

        public final static int OPENCL2_SVM = 0;

        public final static int RAW_OPENCL2 = 0;

        public final static int METAL = 0;

        public final static int VULKAN = 0;

    }

}
