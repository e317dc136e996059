/*
 * Static Android helpers that move image and asset data between storage, memory and OpenGL. They
 * pick an app file directory, read a bundled asset into bytes or text, and write a bitmap or a
 * byte range to a file. They also upload a bitmap as a GL texture and decode an image file into a
 * rotated ARGB_8888 bitmap. A bitmap write compresses into memory first, then goes through the
 * byte-array overload to the offset/size overload, which does all file handling.
 */
package com.melsatra.arvbmg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MTUtils {

    private static final String TAG = "MTUtils";

    /**
     * Uses the app's own directory on external storage when it is mounted and internal files
     * otherwise; the trailing separator lets a file name be appended directly.
     */
    public static String getFileDir(Context context) {
        String targetDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            targetDir = context.getExternalFilesDir(null) + File.separator;
        } else {
            targetDir = context.getFilesDir().getPath() + File.separator;
        }
        return targetDir;
    }

    /**
     * Reads the whole asset in 1024-byte chunks. A null context or an empty name gives null. An
     * IOException is only printed, so the bytes read before it come back as an array (possibly
     * empty) rather than null.
     */
    public static byte[] assetsToByte(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(2048);
        byte[] buffer = new byte[1024];
        int len;
        try {
            InputStream inStream = context.getAssets().open(fileName);
            while ((len = inStream.read(buffer)) > -1) {
                byteBuffer.write(buffer, 0, len);
            }
            byteBuffer.flush();
            byteBuffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Same chunked read as assetsToByte, but an IOException gives null; the bytes become text in
     * the platform default charset.
     */
    public static String assets2String(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(2048);
        byte[] buffer = new byte[1024];
        int len;
        try {
            InputStream inStream = context.getAssets().open(fileName);
            while ((len = inStream.read(buffer)) > -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return new String(byteBuffer.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Root of shared external storage with a trailing separator when mounted; otherwise the
     * initial empty path is returned unchanged.
     */
    public static String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String path = "";
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return path;
    }

    public static boolean write2SD(Bitmap bitmap, String filepath, boolean overwrite, boolean bitmapRecycle) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(filepath)) {
            return false;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // Only a ".jpg" ending, in any case, selects JPEG: "Shot.JPG" is written as JPEG, while
        // "shot.jpeg" or a path without an extension is written as PNG.
        if (filepath.toLowerCase().endsWith(".jpg")) {
            format = Bitmap.CompressFormat.JPEG;
        }
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        bitmap.compress(format, 100, byteOut);

        byte[] byteData = byteOut.toByteArray();

        try {
            byteOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycling comes after compression and before the file write, so the bitmap is released
        // even when the write then fails.
        if (bitmapRecycle && bitmap != null) {
            bitmap.recycle();
        }

        return write2SD(byteData, filepath, overwrite);
    }

    public static boolean write2SD(byte[] content, String filepath, boolean overwrite) {
        return write2SD(content, 0, -1, filepath, overwrite, false);
    }

    /**
     * Returns true only after the bytes are written and flushed. False covers null content, an
     * empty path, a directory path, a failed delete or mkdirs, and stream errors. With overwrite
     * set, the old file is deleted first, so append has nothing to add to. Parent directories are
     * created only when the file does not exist.
     */
    public static boolean write2SD(byte[] content, int offset, int size, String filepath, boolean overwrite, boolean append) {
        if (content == null) {
            return false;
        }
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }

        File file = new File(filepath);
        if (file.isDirectory()) {
            Log.i(TAG, "path is directory");
            return false;
        }

        // With overwrite false an existing file is kept: nothing is written and false is returned,
        // unless append is set, which adds the bytes to its end.
        if (file.exists()) {
            if (overwrite) {
                if (!file.delete()) {
                    return false;
                }
            } else if (!append) {
                return false;
            }
        } else {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }

        // A size of -1, or a size past the end of the array, is cut down to the bytes from offset
        // to the end of the array.
        if (size == -1 || size > content.length - offset) {
            // For example, a 10-byte array with offset 4 and size 100 writes the 6 bytes at
            // indices 4 to 9.
            size = content.length - offset;
        }

        OutputStream os = null;
        try {
            os = new FileOutputStream(file, append);
            os.write(content, offset, size);
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "FileNotFoundException");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "IOException");
            return false;
        } finally {
            // Closing in finally releases the file on success and on both failure paths; a failed
            // close is only printed and does not change the result.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Needs a current GL context on the calling thread. Creates one 2D texture with linear
     * filtering and edge clamping, uploads the bitmap as level 0, and leaves that texture bound.
     * The one-element result holds its name; null or recycled input gives null.
     */
    public static int[] bitmapLoadTexture(Bitmap bitmap, boolean bitmapRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int[] texture = new int[1];
        //generate one texture pointer
        GLES30.glGenTextures(1, texture, 0);
        //bind the texture
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture[0]);

        //set filtering
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        //ensure edge
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        //upload bitmap data to opengl
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);

        // texImage2D has already handed the pixels to GL, so recycling here does not affect the
        // texture.
        if (bitmapRecycle) {
            bitmap.recycle();
        }

        return texture;
    }

    /**
     * Decodes the file at full size, giving null when it cannot be decoded. Rotation is in
     * degrees, as Matrix.postRotate takes it: 90 turns a 400x300 image into 300x400.
     */
    public static Bitmap decodeBitmap(String path, long rotation) {
        //获取尺寸信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        //获取bitmap
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);

        if (bitmap != null) {
            //确保是8888
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                // The mutable ARGB_8888 copy replaces the source, which is recycled so only one
                // bitmap stays alive.
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
                bitmap = copy;
            }

            //将设定的旋转角加入到图片上
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // With filtering off, pixels are sampled without smoothing; the unrotated bitmap
                // is recycled afterwards.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        return bitmap;
    }
}
