/*
 * Rearranges a portrait VR360 image made of two stacked squares into a side-by-side landscape
 * image, then rewrites the file in place as JPEG.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.work.Work;

import java.io.File;
import java.io.FileOutputStream;

public abstract class VrImageRotator {

    public static void rotateVrImage(Work work, String imagePath) {
        // Only VR360 works taller than wide are changed; all others are left as they are.
        if (work.getFileType() != FileType.VR360) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode reads the size without loading pixels, so the full decode happens
        // only when a rewrite is needed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outHeight > options.outWidth) {
            Bitmap originBitmap = BitmapFactory.decodeFile(imagePath);
            // Width and height are swapped: a 1000x2000 source becomes a 2000x1000 target.
            Bitmap targetBitmap = Bitmap.createBitmap(options.outHeight,
                    options.outWidth,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);

            Rect src = new Rect();
            Rect dst = new Rect();
            Paint paint = new Paint();
            // The top square, width by width, goes unchanged to the left half.
            src.set(0, 0, options.outWidth, options.outWidth);
            dst.set(0, 0, options.outWidth, options.outWidth);
            canvas.drawBitmap(originBitmap, src, dst, paint);

            // The second square, starting one width down, goes to the right half; source rows past
            // twice the width are not drawn.
            src.set(0, options.outWidth, options.outWidth, options.outWidth * 2);
            dst.set(options.outWidth, 0, options.outWidth * 2, options.outWidth);
            canvas.drawBitmap(originBitmap, src, dst, paint);

            // Writing to a .tmp file first means a failed compress leaves the original intact;
            // only after success is the original deleted and replaced by rename.
            File targetFile = new File(imagePath + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception ex) {
                ex.printStackTrace();
                targetFile.delete();
                return;
            }
            new File(imagePath).delete();
            targetFile.renameTo(new File(imagePath));
        }
    }
}
