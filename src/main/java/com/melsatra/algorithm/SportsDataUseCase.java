/*
 * Wraps a native converter that turns sports-data CSV files, or an in-memory byte buffer, into
 * output files. Each public method forwards its arguments straight to its native counterpart and
 * returns that int result unchanged. The constructor creates the native object that all calls use.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

/**
 * 运动数据转换类
 * 外界业务使用前，不要每次都新建一个，尽量复用，避免过多耗能和内存溢出
 */
public class SportsDataUseCase extends BMGNativeObjectRef {

    public SportsDataUseCase() {
        this(createNativeWrap());
    }

    protected SportsDataUseCase(long id) {
        super(id, "SportsDataUseCase");
    }

    private static native long createNativeWrap();

    /**
     * 据初始的color版本csv文件，生成可用于CSVParser使用的精简版csv文件
     */
    private native int nativeToCsv(String inputPath, String outputPath);

    /**
     * 根据color版本csv文件，生成目前app内部使用InsParsePB保存的进度条使用的ins文件
     */
    private native int nativeToInsJson(String inputPath, String outputPath);

    private native int nativeContentToInsJson(int type, byte[] content, String outputPath);

    /**
     * 据初始的color版本csv文件，生成可用于CSVParser使用的精简版csv文件
     */
    public int toCsv(String inputCsvJsonFilePath, String outputCsvFilePath) {
        return nativeToCsv(inputCsvJsonFilePath, outputCsvFilePath);
    }

    /**
     * 根据color版本csv文件，生成目前app内部使用InsParsePB保存的进度条使用的ins文件
     */
    public int toInsJson(String inputCsvJsonFilePath, String outputInsJsonFilePath) {
        return nativeToInsJson(inputCsvJsonFilePath, outputInsJsonFilePath);
    }

    /**
     * 根据内存中的数据内容，生成ins json文件
     */
    public int contentToInsJson(int width, byte[] buffer , String outputInsJsonFilePath) {
        // The width argument reaches the native call as its type parameter.
        return nativeContentToInsJson(width, buffer, outputInsJsonFilePath);
    }

    static {
        // Runs when the class is first initialised, so the libraries are loaded before the
        // constructor calls createNativeWrap.
        ARVBMGLibsLoader.load();
    }
}
