/*
 * Base class for animations backed by a native object. The constructor creates the native
 * animation from an int type code and gives the handle to NativeObjectRef. Serialization, pose
 * lookup at a TimePosition, and begin and end times are each forwarded to native methods. Release
 * can happen through release() or free(), which share the mRelease flag. The nested classes hold
 * serialization settings, a typed list of time positions, and two time-type constants.
 */
package com.melsatra.arvbmg.common;

import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.util.Arrays;

public abstract class Animation extends NativeObjectRef {
    /**
     * Marks that nativeRelease has already run. free() checks it so that calling release() and
     * then free() releases the native side only once.
     */
    protected boolean mRelease = false;

    public Animation(int animationType, String comment) {
        super(nativeCreateAnimation(animationType), comment);
    }

    public String getType() {
        // Returns the runtime subclass's fully qualified class name, not the int code passed to
        // the constructor.
        return this.getClass().getName();
    }

    /**
     * 序列化动画参数
     *
     * @param serializerInfo 序列化内容
     * @return 是否成功
     */
    public boolean serializeData(SerializerInfo serializerInfo) {
        return nativeSerialzeData(serializerInfo);
    }

    /**
     * 解析动画参数
     *
     * @param serializerInfo 序列化内容
     * @return 是否成功
     */
    public boolean deSerializeData(SerializerInfo serializerInfo) {
        return nativeDeSerializeData(serializerInfo);
    }

    public ModelState[] getModelStates() {
        // The base class returns null, so callers must handle null unless a subclass overrides
        // this.
        return null;
    }

    public ModelState getModelState(TimePosition position) {
        // Resolves to the two-argument helper below, which adds the int argument 1 before calling
        // native code. Smoothing and transform are always requested.
        return nativeGetModelState(position, true);
    }

    public TimePosition getBeginTime() {
        return nativeGetBeginTime();
    }

    public TimePosition getEndTime() {
        return nativeGetEndTime();
    }

    /**
     * 释放动画资源
     */
    public void release() {
        nativeRelease();
        mRelease = true;
    }

    @Override
    public void free() {
        if (!mRelease) {
            // Native release runs here only if release() has not run; super.free() is reached in
            // both cases.
            nativeRelease();
            mRelease = true;
        }
        super.free();
    }

    protected ModelState nativeGetModelState(TimePosition position, boolean smoothAndTransform) {
        // Fills the third native argument with 1. Subclasses can call the three-argument native
        // method directly to pass another value.
        return nativeGetModelState(position, smoothAndTransform, 1);
    }

    /**
     * 创建动画
     *
     * @param animationType 动画类型
     * @return 动画对象指针
     */
    private static native long nativeCreateAnimation(int animationType);

    protected native boolean nativeDeSerializeData(SerializerInfo serializerInfo);

    protected native boolean nativeSerialzeData(SerializerInfo serializerInfo);

    protected native ModelState nativeGetModelState(TimePosition position, boolean smoothAndTransform, int stabilizer);

    protected native TimePosition nativeGetBeginTime();

    protected native TimePosition nativeGetEndTime();

    protected native void nativeRelease();

    public static class SerializerInfo {
        public String serializedString;// config 配置
        public boolean readWriteToFile = false;// 是否存储到文件，或者从文件中读取
        public String filePath; //文件存储路径
    }

    public static class TimeRange {
        public TimePosition[] timePositions;
        public int type;

        public void setTimePositions(TimePosition[] timePositions) {
            this.timePositions = timePositions;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Arrays.toString prints "null" when timePositions is null, so toString does not
            // throw.
            return "TimeRange{" +
                    "timePositions=" + Arrays.toString(timePositions) +
                    ", type=" + type +
                    '}';
        }
    }

    public static class TimeType {
        public static final int normal = 0;
        public static final int repeat = 1;
    }

}
