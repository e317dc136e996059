/*
 * Mono video asset that calls release() when it is finalised, before the superclass finaliser
 * runs.
 */
package media.asset;

import com.melsatra.algorithm.MonoVideoAsset;

public final class ReleasingMonoVideoAsset extends MonoVideoAsset {
    public ReleasingMonoVideoAsset(final String filename) {
        super(filename);
    }

    @Override
    public final void finalize() throws Throwable {
        release();
        super.finalize();
    }
}
