/*
 * Holds static helpers for the preview renderer. A validator rejects a ClipRenderInfo whose model
 * type is unknown or that lacks required offset or stabilizing data. Two wrappers run a callback
 * and, on any Exception, rethrow it on a fresh thread and then pause the caller for five seconds.
 * runSafely then returns normally, whereas the value-returning variant throws.
 */
package app.media.preview;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;

public abstract class RenderModelUtil {

    /**
     * Accepted model types are 2 through 8, 11 through 13, and 20. Types 2, 4, 11 and 13 also
     * require a non-null offset; when it is missing, the message reports offset2 and offset3. Any
     * other type, for example 9, throws IllegalArgumentException.
     */
    public static void validateRenderModel(ClipRenderInfo videoRenderInfo) {
        int modelType = videoRenderInfo.getModelType();
        switch (modelType) {
            case 20:
                break;
            case 2: // Needs offset
            case 4: // Needs offset
                if (videoRenderInfo.getOffset() == null) {
                    throw new IllegalArgumentException("RenderModelUtil no offset for sphere stitch, offsetV2: " + videoRenderInfo.getOffset2() + ", offsetV3: " + videoRenderInfo.getOffset3());
                }
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 11: // Needs offset
            case 13: // Needs offset
                if (videoRenderInfo.getOffset() == null) {
                    throw new IllegalArgumentException("RenderModelUtil no offset for plane stitch, offsetV2: " + videoRenderInfo.getOffset2() + ", offsetV3: " + videoRenderInfo.getOffset3());
                }
                break;
            case 12:
                break;
            default:
                throw new IllegalArgumentException("renderModelUtil no render model for type " + modelType);
        }

        // This check runs after the switch, so it applies only to accepted types. A stabilizer
        // that is present without a stabilizing type is rejected.
        if (videoRenderInfo.getStabilizer() != null && videoRenderInfo.getStabilizingType() == null) {
            throw new IllegalArgumentException("stabilizingType null renderModelType " + modelType);
        }
    }


    // 抛出一个带堆栈的异常, 以便于更好的定位错误
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            // The Runnable is not run here. The throw inside the lambda happens on the new thread,
            // so the exception escapes that thread uncaught while the current thread carries on.
            new Thread(() -> {
                throw rethrowUnchecked(e);
            }).start();
            try {
                // Blocks the caller for 5000 ms. Afterwards runSafely returns normally, so the
                // original exception never reaches the caller's stack.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static <T> T runJniCallbackWithException(JniCallback<T> callback) {
        try {
            return callback.run();
        } catch (Exception e) {
            new Thread(() -> {
                throw rethrowUnchecked(e);
            }).start();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // Unlike runSafely, the pause is followed by a throw with the original exception as
            // cause. A failing callback therefore never yields a value.
            throw new RuntimeException("runJniCallbackWithThrowException2 crash", e);
        }
    }

    // 不经声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so checked exceptions pass through without a
        // throws clause. The method never returns; its RuntimeException return type only lets
        // callers write "throw rethrowUnchecked(e)".
        throw (T) thrown;
    }
}
