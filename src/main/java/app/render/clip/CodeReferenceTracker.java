/*
 * Keeps process-wide registries of decode and encode references keyed by an integer id. Each entry
 * stores an exception that captures the stack of the code that registered it. Adding an id records
 * or replaces that stack and logs the registry size only when the id was new. The maps are
 * concurrent, so calls may come from different threads.
 */
package app.render.clip;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CodeReferenceTracker {
    public static final MediaLogger logger = MediaLogger.getLogger(CodeReferenceTracker.class);
    public static final ConcurrentHashMap<Integer, Exception> decodeReferences = new ConcurrentHashMap<Integer, Exception>();
    public static final ConcurrentHashMap<Integer, Exception> encodeReferences = new ConcurrentHashMap<Integer, Exception>();

    public static void removeDecodeCodeReference(int referenceId) {
        ConcurrentHashMap<Integer, Exception> concurrentHashMap = decodeReferences;
        // Removing an absent id changes nothing and logs nothing.
        if (concurrentHashMap.remove(Integer.valueOf(referenceId)) != null) {
            logger.d("removeDecodeCodeReference, size: " + concurrentHashMap.entrySet().size());
        }
    }

    public static void addDecodeCodeReference(int referenceId) {
        // Record the caller's stack, dropping this method's own frame
        Exception exc = new Exception();
        StackTraceElement[] stackTrace = exc.getStackTrace();
        exc.setStackTrace(Arrays.copyOfRange(stackTrace, 1, stackTrace.length));
        ConcurrentHashMap<Integer, Exception> concurrentHashMap = decodeReferences;
        // A duplicate id replaces the stored stack with the newer caller's stack without logging.
        if (concurrentHashMap.put(Integer.valueOf(referenceId), exc) == null) {
            logger.d("addDecodeCodeReference, size: " + concurrentHashMap.entrySet().size());
        }
    }

    public static void addEncodeCodeReference(int referenceId) {
        Exception exc = new Exception();
        StackTraceElement[] stackTrace = exc.getStackTrace();
        // Same trimming as for decode references, so the stored trace starts at the caller.
        exc.setStackTrace(Arrays.copyOfRange(stackTrace, 1, stackTrace.length));
        ConcurrentHashMap<Integer, Exception> concurrentHashMap = encodeReferences;
        if (concurrentHashMap.put(Integer.valueOf(referenceId), exc) == null) {
            logger.d("addEncodeCodeReference, size: " + concurrentHashMap.entrySet().size());
        }
    }

}
