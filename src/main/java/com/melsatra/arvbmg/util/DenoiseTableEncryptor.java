/*
 * Exposes native instance methods that generate a denoise config from an image and table JSON, and
 * encrypt or decrypt paths with a key string; decryptDir returns a string array.
 */
package com.melsatra.arvbmg.util;

/**
 * 降噪表加密解密工具类
 */
public class DenoiseTableEncryptor {
    public DenoiseTableEncryptor() {

    }

    public native String generateDenoiseConfig(String inputImagePath, String denoiseTableJsonPath, String outputProjectPath);


    public native String decrypt(String inputPath, String keyStr);


    public native String[] decryptDir(String inputPath, String keyStr);


    public native String decryptSingleFile(String inputPath, String keyStr);


    public native String encrypt(String path, String keyStr);
}
