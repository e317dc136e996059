/*
 * Wraps a native video-analysis engine and the data types it exchanges with Java. An instance
 * created through nativeCreateObj takes paths and a Config in init or reset, returns an int array
 * of frame indices from getFrameIndex, accepts frames with their index through processFrame, and
 * fills a caller-supplied MiddleResult or PartialFrontendResult; each of these steps returns an
 * Error object rather than throwing. Two static entry points need no instance:
 * getMiddleResultByByteArray takes a byte array, size and duration values and a caller-supplied
 * MiddleResult, and getSections takes a list of MiddleResults plus a caller-supplied Section list.
 * Several nested types map their enum field to and from the ints 0 and 1.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.algorithm.ImuSectionGenerator;
import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.ArrayList;

public class AutoClipV3 extends BMGNativeObjectRef {
    /**
     * Settings passed to init and reset; each model-type field starts at 1 and flowState starts at
     * true.
     */
    public static class Config {
        public double fps;
        public String mnnOclCacheDir;
        public int width;
        public int height;
        public int frameCount;
        public boolean flowState = true;
        public ModelIDPath[] modelIDPathList;
        /**
         * Stored in radians: the 55.36-degree default is converted once when the Config is
         * constructed.
         */
        public float yFov = (float) Math.toRadians(55.36);
        public float distance = 0.0F;
        public String videoName;
        public boolean isSpecialVideo = false;
        public boolean isTC2Mode = false;
        public boolean isTC2Prior = false;
        public String debugPath;
        public String audioPath;
        public boolean useSnpe;
        public int personModelType = 1;
        public int animalModelType = 1;
        public int babyModelType = 1;
        public int hightlightModelType = 1;
        public int doingModelType = 1;
        public int occlusionModelType = 1;
        public int relicModelType = 1;
        public int faceModelType = 1;
        public int emotionModelType = 1;
        public int povModelType = 1;
        public int placesModelType = 1;
        public int vadModelType = 1;
        public boolean isDebug = false;
    }

    /**
     * Status object returned by the native calls in place of exceptions; code starts at 0 until
     * setCode changes it.
     */
    public static class Error {
        public int code = 0;
        public String desc;

        public void setCode(int code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * One scored span of a source video or image, with its tags, duck spans and time scales held
     * in ArrayLists.
     */
    public static class Section {
        public int start;
        public int end;
        public float score;
        public String videoName;
        public MaterialType type = MaterialType.video;
        public ArrayList<String> tags;
        public ArrayList<AutoClipV3TimePair> audioDuckSection;
        public ArrayList<TimeScale> timeScales;
        /**
         * Starts at -1 until setImageDuration assigns a value.
         */
        public float imageDuration = -1;
        public String speedEffectType;

        /**
         * set
         */

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }

        public void setAudioDuckSection(ArrayList<AutoClipV3TimePair> audioDuckSection) {
            this.audioDuckSection = audioDuckSection;
        }

        public void setTimeScales(ArrayList<TimeScale> timeScales) {
            this.timeScales = timeScales;
        }

        public void setSpeedEffectType(String speedEffectType) {
            this.speedEffectType = speedEffectType;
        }

        /**
         * get
         */
        public String getSpeedEffectType() {
            return speedEffectType;
        }

        /**
         * types
         */
        public void setType(int index) {
            // Maps 0 to video and 1 to image; any other index, for example 2, leaves type as it
            // was.
            if (index == 0) {
                this.type = MaterialType.video;
            } else if (index == 1) {
                this.type = MaterialType.image;
            }
        }

        /**
         * Inverse of setType; because type is a public field it may be null, and null falls
         * through to the final branch and reads as 0, the same as video.
         */
        public int getType() {
            if (this.type == MaterialType.video) {
                return 0;
            } else if (this.type == MaterialType.image) {
                return 1;
            } else {
                return 0;
            }
        }

        public void setImageDuration(float imageDuration) {
            this.imageDuration = imageDuration;
        }
    }

    /**
     * Pair of int bounds used for audio duck spans in Section and trim spans in MiddleResult.
     */
    public static class AutoClipV3TimePair {
        public int start;
        public int end;

        /**
         * set
         */

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    public static class TimeScale {
        public float start;
        public float end;
        public float factor;
        public float factorEnd;

        /**
         * set
         */

        public void setStart(float start) {
            this.start = start;
        }

        public void setEnd(float end) {
            this.end = end;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setFactorEnd(float factorEnd) {
            this.factorEnd = factorEnd;
        }

    }

    /**
     * Snapshot of partial engine output: startFrameId, startFrameIndex and buffer are private with
     * public setters and getters, while serializePath and isEncypt are public fields.
     */
    public static class PartialFrontendResult {
        private int startFrameId;
        private int startFrameIndex;
        private byte[] buffer;
        public String serializePath;
        public boolean isEncypt;

        /**
         * Passes the whole object to a static native method, so every field, including the private
         * buffer, is available to it; returns the native success flag.
         */
        public boolean serialize() {
            return nativeSerialize(this);
        }

        public boolean deSerialize() {
            return nativeDeSerialize(this);
        }

        public byte[] getBuffer() {
            return buffer;
        }

        public int getStartFrameId() {
            return startFrameId;
        }

        public int getStartFrameIndex() {
            return startFrameIndex;
        }

        private static native boolean nativeSerialize(PartialFrontendResult ref);

        private static native boolean nativeDeSerialize(PartialFrontendResult ref);

        /**
         * set
         */
        public void setBuffer(byte[] mBuffer) {
            buffer = mBuffer;
        }

        public void setStartFrameId(int mStartFrameId) {
            startFrameId = mStartFrameId;
        }

        public void setStartFrameIndex(int mStartFrameIndex) {
            startFrameIndex = mStartFrameIndex;
        }

        /**
         * get
         */
        public String getSerializePath() {
            return serializePath;
        }

        public boolean isEncypt() {
            return isEncypt;
        }
    }

    public enum MaterialType {
        video,
        image
    }

    /**
     * Intermediate result for one source, holding an IMU section, trim spans, a private byte
     * buffer, the names used for serialization, and a material type defaulting to video.
     */
    public static class MiddleResult {
        public ImuSectionGenerator.ImuSection imuSection;
        public ArrayList<AutoClipV3TimePair> trimSections;
        private byte[] buffer;
        public String videoName;
        public String filePath;
        public boolean isEncypt = false;
        public MaterialType type = MaterialType.video;

        public String getFilePath() {
            return filePath;
        }

        public String getVideoName() {
            return videoName;
        }

        public byte[] getBuffer() {
            return buffer;
        }

        public ImuSectionGenerator.ImuSection getImuSection() {
            return imuSection;
        }

        public ArrayList<AutoClipV3TimePair> getTrimSections() {
            return trimSections;
        }

        /**
         * Computed from buffer by native code on every call; no value is cached on the Java side.
         */
        public float getFps() {
            return nativeGetFps(buffer);
        }

        /**
         * set
         */
        public void setBufferAndVideoName(String videoName, byte[] buffer) {
            // Sets the name and the bytes together through one setter.
            this.videoName = videoName;
            this.buffer = buffer;
        }

        /**
         * types
         */

        public void setType(int index) {
            if (index == 0) {
                this.type = MaterialType.video;
            } else if (index == 1) {
                this.type = MaterialType.image;
            }
        }

        public int getType() {
            if (this.type == MaterialType.video) {
                return 0;
            } else if (this.type == MaterialType.image) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * 序列化与反序列化
         */

        public boolean serialize() {
            // Passes only the buffer and three fields, not this object, so imuSection,
            // trimSections and type are not among its arguments.
            return nativeSerialize(buffer, filePath, videoName, isEncypt);
        }

        /**
         * Unlike serialize, passes this object as well as the path, name and encryption flag.
         */
        public boolean deSerialize() {
            return nativeDeSerialize(this, filePath, videoName, isEncypt);
        }

        private static native boolean nativeSerialize(byte[] middleResultBytes, String path, String videoName, boolean isEncypt);

        private static native boolean nativeDeSerialize(MiddleResult ref, String path, String videoName, boolean isEncypt);

        private static native float nativeGetFps(byte[] middleResultBytes);
    }

    /**
     * Instance natives act on the object behind this handle; the static ones further down need no
     * instance.
     */
    private native Error nativeInit(String[] paths, String cacheDir, Stabilizer stabilizer, Config config);

    private native Error nativeReset(String[] paths, String cacheDir, Stabilizer stabilizer, Config config);

    private native void nativeResetRender();

    private native int[] nativeGetFrameIndexArray();

    private native Error nativeProcessFrame(FrameExporterSample frameBuffer, int frameIndex);

    private native Error nativeGetMiddleResult(MiddleResult ref);

    private native Error nativeGetPartialFrontendResult(PartialFrontendResult ref);

    private native Error nativeLoadPartialFrontendResult(PartialFrontendResult ref);

    private static native long nativeCreateObj();

    private static native Error nativeGetMiddleResultByBytes(byte[] buffer, String path, float duration, int width, int height, int clipCount, boolean isEncrypted, MiddleResult ref);

    private static native Error nativeGetSection(ArrayList<MiddleResult> mids, ArrayList<Section> sections, ArrayList<String> paths, int maxVideoCount);

    /**
     * Forwards to native init and returns its Error unchanged.
     */
    public Error init(String[] paths, String cacheDir, Stabilizer stabilizer, Config config) {
        return nativeInit(paths, cacheDir, stabilizer, config);
    }

    /**
     * Takes the same four arguments as init.
     */
    public Error reset(String[] paths, String cacheDir, Stabilizer stabilizer, Config config) {
        return nativeReset(paths, cacheDir, stabilizer, config);
    }

    public void resetRender() {
        nativeResetRender();
    }

    public int[] getFrameIndex() {
        return nativeGetFrameIndexArray();
    }

    /**
     * Takes the frame together with its index; getCurrentTimeMs converts such an index to
     * milliseconds.
     */
    public Error processFrame(FrameExporterSample frameBuffer, int frameIndex) {
        return nativeProcessFrame(frameBuffer, frameIndex);
    }

    public Error getMiddleResult(MiddleResult ref) {
        return nativeGetMiddleResult(ref);
    }

    public Error getPartialFrontendResult(PartialFrontendResult ref) {
        return nativeGetPartialFrontendResult(ref);
    }

    public Error loadPartialFrontendResult(PartialFrontendResult ref) {
        return nativeLoadPartialFrontendResult(ref);
    }

    /**
     * Static, so it can run without an AutoClipV3 instance; every argument goes to native code
     * unchanged.
     */
    public static Error getMiddleResultByByteArray(byte[] buffer, String serializeMiddleResultPath, float duration, int width, int height, int clipCount, boolean isEncrypted, MiddleResult result) {
        return nativeGetMiddleResultByBytes(buffer, serializeMiddleResultPath, duration, width, height, clipCount, isEncrypted, result);
    }

    /**
     * Static and instance-free; the ArrayLists are passed by reference, so any change native code
     * makes to them is visible to the caller.
     */
    public static Error getSections(ArrayList<MiddleResult> mids, ArrayList<Section> sections, ArrayList<String> paths, int maxVideoCount) {
        return nativeGetSection(mids, sections, paths, maxVideoCount);
    }

    /**
     * Private: outside code gets a handle only through the public constructor, which creates a new
     * native object.
     */
    private AutoClipV3(final long cppObjPtr) {
        super(cppObjPtr, "AutoClipV3");
    }

    public AutoClipV3(){
        this(nativeCreateObj());
    }

    /**
     * Computes frameIndex * 1000.0 / fps in double arithmetic; for example frame 45 at 30 fps
     * gives 1500.0 ms. An fps of 0 gives Infinity for a positive index and NaN for index 0, since
     * no exception is raised.
     */
    public static double getCurrentTimeMs(int frameIndex, double _fps) {
        return frameIndex * 1000.0 / _fps;
    }
}
