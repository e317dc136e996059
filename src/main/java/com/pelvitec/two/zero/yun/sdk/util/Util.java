/*
 * Stateless helper singleton. It reads the stored token, uid and team flag through SpUtil, builds
 * random strings and numbers, and hashes bytes, strings and files to lowercase hex with SHA-256 or
 * MD5. It also reads whole input streams, queries package and device info, and assembles the
 * User-Agent string. Most failures are caught and replaced by a fallback result ("", 1 or null).
 * inputStreamToByte and inputStreamToString instead declare their exceptions, and getRandomInt can
 * throw NumberFormatException.
 */
package com.pelvitec.two.zero.yun.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 工具类
 */
public class Util {
    /**
     * The holder class creates the single Util on the first getInstance call; JVM class
     * initialization makes this thread-safe without locking.
     */
    private static class UtilHolder {
        private static final Util holder = new Util();
    }

    public static Util getInstance() {
        return UtilHolder.holder;
    }

    /**
     * 获取用户 token
     *
     * @param context 上下文
     * @return token 值
     */
    public String getToken(Context context) {
        String token = SpUtil.getInstance(context).getString(Constants.USER_TOKEN, "");
        // TextUtils.isEmpty is true for both null and "", so a missing or null token comes back as
        // "" and never as null.
        if (TextUtils.isEmpty(token)) {
            return "";
        } else {
            return token;
        }
    }

    /**
     * 获取用户 uid
     *
     * @param context 上下文
     * @return uid 值
     */
    public String getUid(Context context) {
        String uid = SpUtil.getInstance(context).getString(Constants.USER_UID, "");
        if (TextUtils.isEmpty(uid)) {
            return "";
        } else {
            return uid;
        }
    }

    /**
     * 是否是团队api，true：团队；false：普通用户
     * @param context 上下文
     * @return 是否为团队api
     */
    public Boolean isTeamApi(Context context) {
        // Returns false when the flag has never been stored.
        return SpUtil.getInstance(context).getBoolean(Constants.USER_IS_TEAM_API, false);
    }

    /**
     * 获取指定长度的随机字符串
     *
     * @param num 期望的长度
     * @return 随机字符串
     */
    public String getRandomStr(int num) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // Each of the num characters is drawn independently from the 36 symbols; a num of 0 or
        // less gives an empty string.
        for (int i = 0; i < num; i++) {
            int j = random.nextInt(chars.length());
            sb.append(chars.charAt(j));
        }
        return sb.toString();
    }

    /**
     * 获取指定长度的随机数字
     *
     * @param num 期望的长度
     * @return 随机数字
     */
    public int getRandomInt(int num) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String chars = "0123456789";
        for (int i = 0; i < num; i++) {
            int j = random.nextInt(chars.length());
            sb.append(chars.charAt(j));
        }
        // The digits are parsed as one int, so leading zeros are lost: the digits "042" return 42.
        // parseInt throws NumberFormatException when num is 0 or less (empty string), and can
        // throw when num is above 9 and the value exceeds Integer.MAX_VALUE.
        return Integer.parseInt(sb.toString());
    }

    /**
     * sha256加密
     *
     * @param input 输入内容
     * @return 加密后的内容
     */
    public String sha256Encrypt(byte[] input) {
        MessageDigest sha256 = null;
        try {
            // The "" fallback below is taken only when getInstance throws
            // NoSuchAlgorithmException.
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (sha256 != null) {
            sha256.update(input);
            // digest() yields 32 bytes, which getDigestStr turns into 64 lowercase hex characters.
            return getDigestStr(sha256.digest());
        } else {
            return "";
        }
    }

    /**
     * sha256加密
     *
     * @param input 输入内容
     * @return 加密后的内容
     */
    public String sha256Encrypt(String input) {
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (sha256 != null) {
            // getBytes() uses the platform default charset, so two systems produce the same hash
            // for the same text only if they encode it to the same bytes.
            sha256.update(input.getBytes());
            return getDigestStr(sha256.digest());
        } else {
            return "";
        }
    }

    /**
     * 获取文件的md5 （文件比较大时慎用）
     *
     * @param filePath 文件路径
     * @return 返回文件的md5
     */
    public String fileMd5(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths return "" without opening anything.
        if (file.isFile() && file.exists()) {
            StringBuilder md5 = new StringBuilder();
            FileInputStream fileInputStream = null;
            byte[] buffer = new byte[8192];
            int len;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                fileInputStream = new FileInputStream(file);
                // The file is read in 8192-byte chunks, so memory use stays at one buffer whatever
                // the file size.
                while ((len = fileInputStream.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
                byte[] bytes = messageDigest.digest();
                for (byte aByte : bytes) {
                    // Masking with 0xff maps the signed byte to 0..255 first; without it, byte -1
                    // would print as ffffffff instead of ff.
                    int tmp = aByte & 0xff;
                    String str = Integer.toHexString(tmp);
                    // Single-digit values are zero-padded (0x0a becomes "0a"), so each byte gives
                    // two characters and the result is 32 characters long.
                    if ((str.length() == 1)) {
                        str = "0" + str;
                    }
                    md5.append(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed here after both success and failure; a failure to close is
                // only printed.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If opening, reading or hashing threw, the hex loop never ran, so this returns an
            // empty string.
            return md5.toString();
        } else {
            return "";
        }
    }

    /**
     * 获取字符串的md5值
     *
     * @param input 输入字符串
     * @return 返回md5值
     */
    public String stringMd5(String input) {
        // Null or empty input returns "" rather than the digest of zero bytes.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(input.getBytes());
            StringBuilder md5 = new StringBuilder();
            for (byte aByte : bytes) {
                int tmp = aByte & 0xff;
                String str = Integer.toHexString(tmp);
                if ((str.length() == 1)) {
                    str = "0" + str;
                }
                md5.append(str);
            }
            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前版本号
     *
     * @param context 上下文
     * @return 应用版本号
     */
    public int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback version code of 1 when the package lookup fails.
        return 1;
    }

    /**
     * 获取应用版本名称
     *
     * @param context 上下文
     * @return 应用版本名称
     */
    public String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty name when the lookup fails; getUserAgent then carries an empty version
        // after the slash.
        return "";
    }

    /**
     * 获取Android系统版本
     *
     * @return Android版本
     */
    public String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 读取输入流的所有字节
     *
     * @return 反回读取到的字节
     */
    public byte[] inputStreamToByte(InputStream is) throws IOException {
        // Reads until read returns -1 and leaves the stream open; closing it is the caller's job.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[Constants.BUFFER_SIZE];
        int ch;
        while ((ch = is.read(buffer, 0, Constants.BUFFER_SIZE)) != -1) {
            bytestream.write(buffer, 0, ch);
        }
        return bytestream.toByteArray();
    }

    /**
     * 读取输入流的所有字节，返回为字符串
     *
     * @param is            输入流
     * @return  返回字符串
     */
    public String inputStreamToString(InputStream is) throws Exception {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[Constants.BUFFER_SIZE];
        int ch;
        while ((ch = is.read(buffer, 0, Constants.BUFFER_SIZE)) != -1) {
            bytestream.write(buffer, 0, ch);
        }
        // Decoding happens only after the whole stream is buffered, so a multi-byte UTF-8
        // character split across two 4096-byte reads is still decoded correctly.
        return new String(bytestream.toByteArray(), "UTF-8");
    }

    /**
     * 字节数组转为 String utf-8
     * @param byteArrays 字节数组
     * @return 返回字符串
     */
    public String byteToString(byte[] byteArrays) {
        try {
            return new String(byteArrays,  "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns null only if the charset lookup throws UnsupportedEncodingException.
        return null;
    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return 网络是否可用
     */
    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (mgr == null) {
            return false;
        }

        // One network in the CONNECTED state is enough; a null array or no connected entry gives
        // false.
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * sha256 字符串转换
     *
     * @param messageDigest 摘要内容
     * @return 返回加密后的字符串
     */
    private String getDigestStr(byte[] messageDigest) {
        StringBuilder hexString = new StringBuilder();
        // Same zero-padded lowercase hex as the MD5 helpers; for example, the bytes {0x0f, 0xa0}
        // become "0fa0".
        for (int i = 0; i < messageDigest.length; i++) {
            String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
            if (shaHex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(shaHex);
        }
        return hexString.toString();
    }

    /**
     * 获取应用的User-Agent
     * @param context 上下文
     * @return 应用的User-Agent
     */
    public String getUserAgent(Context context) {
        // The format is prefix/versionName (Android; release; model); for example, version 1.0 on
        // Android 10 gives prefix/1.0 (Android; 10; model).
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("720yun/");
        userAgent.append(getAppVersionName(context));
        userAgent.append(" (");
        userAgent.append("Android; ");
        userAgent.append(getAndroidVersion());
        userAgent.append("; ");
        userAgent.append(getDeviceModel());
        userAgent.append(")");

        return userAgent.toString();
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    private String getDeviceModel() {
        return Build.MODEL;
    }

}
