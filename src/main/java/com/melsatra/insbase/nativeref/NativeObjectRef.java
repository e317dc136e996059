package com.melsatra.insbase.nativeref;

/**
 * Java side of an object owned by the native engine: holds its handle and releases it once,
 * either when the owner calls free() or, unless freeing was made manual, when it is collected.
 */
public class NativeObjectRef {

    /**
     * Subclasses read this directly and treat 0 as "no native object". free() sets it to 0.
     */
    protected long nativeRef;
    protected final String nativeName;
    /**
     * Defaults to false, so the finalizer releases the handle unless an owner opts out.
     */
    private boolean requireFreeManually;

    public NativeObjectRef(long nativeRef, String nativeName) {
        // A handle of 0 is accepted. The object is then invalid from the start, and free() does
        // nothing.
        this.nativeRef = nativeRef;
        this.nativeName = nativeName;
    }

    public long getNativeRef() {
        return nativeRef;
    }

    public String getName() {
        return nativeName;
    }

    /**
     * The handle is then released only by an explicit free().
     */
    public void setRequireFreeManually() {
        requireFreeManually = true;
    }

    public void setRequireFreeManually(boolean requireFreeManually) {
        this.requireFreeManually = requireFreeManually;
    }

    public boolean isValid() {
        return nativeRef != 0;
    }

    /**
     * Releases the native object once; later calls do nothing.
     */
    public synchronized void free() {
        if (nativeRef != 0) {
            // The field is cleared before the release. A second free() or the finalizer then sees
            // 0 and never releases the same handle twice. synchronized stops two threads from both
            // taking the old handle.
            long ref = nativeRef;
            nativeRef = 0;
            nativeRelease(ref);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // With manual freeing set, a handle that was never freed stays allocated after
            // collection.
            if (!requireFreeManually) {
                free();
            }
        } finally {
            // super.finalize() runs even if free() throws.
            super.finalize();
        }
    }

    private static native void nativeRelease(long nativeRef);
}
