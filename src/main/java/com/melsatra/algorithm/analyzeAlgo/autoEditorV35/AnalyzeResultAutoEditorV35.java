/*
 * Reads the outputs of a native auto-editor V3.5 run: main and auxiliary section lists, the group
 * scene string, the maximum output duration, all child video names, and two int codes mapped to
 * Java enums. Each getter makes a fresh native call and keeps nothing in Java. The constructor is
 * protected, so subclasses can wrap native handles too.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV35;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;
import com.melsatra.arvbmg.aieditor.AutoClipV3Backend;

import java.util.List;

public class AnalyzeResultAutoEditorV35 extends AnalyzeResultBase {

    /**
     * Protected, unlike the V3 result, so a subclass can call it.
     */
    protected AnalyzeResultAutoEditorV35(long nativeHandle, String jni_class_name){
        super(nativeHandle, jni_class_name);
    }

    /**
     * The list comes from native code as is; Java neither copies nor checks it.
     */
    public List<AutoEditorSectionV35> getAutoEditorV35ResultSections(){
        return nativeGetAutoEditorV35ResultSections();
    }
    private native List<AutoEditorSectionV35> nativeGetAutoEditorV35ResultSections();

    public List<AutoEditorSectionV35> getAutoEditorV35ResultAuxSections(){
        return nativeGetAutoEditorV35ResultAuxSections();
    }
    private native List<AutoEditorSectionV35> nativeGetAutoEditorV35ResultAuxSections();

    public String getAutoEditorV35ResultGroupScene(){
        return nativeGetAutoEditorV35ResultGroupScene();
    }
    private native String nativeGetAutoEditorV35ResultGroupScene();

    public float getAutoEditorV35MaxOutputDuration(){
        return nativeGetAutoEditorV35MaxOutputDuration();
    }
    private native float nativeGetAutoEditorV35MaxOutputDuration();

    /**
     * Codes 1 to 4 map to a constant; any other code, such as 0, makes fromValue throw, which is
     * caught here, printed to standard output with the code, and turned into a null return, so
     * callers must handle null.
     */
    public AutoEditorV35MemoryType getAutoEditorV35MemoryType(){
        int type = nativeGetAutoEditorV35MemoryType();
        try {
            return AutoEditorV35MemoryType.fromValue(type);
        }catch (IllegalArgumentException e){
            System.out.println("错误：未知的内存类型编码：" + type);
            return null;
        }

    }
    private native int nativeGetAutoEditorV35MemoryType();

    /**
     * Code 0 gives None, 2 gives FlashbackStory, 3 gives Story, and every other code, including 1,
     * falls to the last branch; for example 5 returns None, so None cannot tell code 0 from an
     * unknown one.
     */
    public AutoClipV3Backend.StrategyType getAutoEditorV35ResultStrategyType(){
        int type = nativeGetAutoEditorV35ResultStrategyType();
        if (type == 0) {
            return AutoClipV3Backend.StrategyType.None;
        }else if (type == 2){
            return AutoClipV3Backend.StrategyType.FlashbackStory;
        }else if (type == 3){
            return AutoClipV3Backend.StrategyType.Story;
        }else {
            return AutoClipV3Backend.StrategyType.None;
        }
    }
    private native int nativeGetAutoEditorV35ResultStrategyType();

    /**
     * Delegates to the native method that lists all child video names and returns its list
     * unchanged.
     */
    public List<String> getALLChildVideoNames(){
        return nativeGetAutoEditorV35AllChildVideoNames();
    }
    private native List<String> nativeGetAutoEditorV35AllChildVideoNames();

    /**
     * Each constant carries a fixed int code from 1 to 4 in declaration order, matched against the
     * native code.
     */
    public enum AutoEditorV35MemoryType{
        RunChildSuccess(1),
        RunChildFailed(2),
        RunNormalSuccess(3),
        RunNormalFailed(4);

        private final int value;

        AutoEditorV35MemoryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * A linear search over values(); an unmatched code throws IllegalArgumentException instead
         * of returning null.
         */
        public static AutoEditorV35MemoryType fromValue(int value) {
            for (AutoEditorV35MemoryType type : AutoEditorV35MemoryType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown value: " + value);
        }
    }
}
