/*
 * Blends two camera transforms by an eased proportion for animation. All three of fromTransform,
 * toTransform and interpolator must be set before interpolate is called. Reaching the end clears
 * them so that a new animation starts fresh.
 */
package app.export.overlay;

import android.view.animation.Interpolator;

import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;

public final class TransformInterpolator {

    private static final MediaLogger LOGGER = MediaLogger.getLogger(TransformInterpolator.class);

    public Transform fromTransform;
    public Transform toTransform;
    public Interpolator interpolator;
    public long startTime = -1;

    public final Transform interpolate(float proportion) {
        if (proportion < 1f) {
            // The eased value p' is used as a weight on fromTransform: each field is to + p'·(from
            // − to). So p' = 0 yields toTransform. For example, a yaw going to 0 from 90 with p'
            // 0.25 gives 22.5.
            proportion = interpolator.getInterpolation(proportion);

            float yaw = toTransform.getYaw() + proportion * (fromTransform.getYaw() - toTransform.getYaw());
            float pitch = toTransform.getPitch() + proportion * (fromTransform.getPitch() - toTransform.getPitch());
            float roll = toTransform.getRoll() + proportion * (fromTransform.getRoll() - toTransform.getRoll());
            float distance = toTransform.getDistance() + proportion * (fromTransform.getDistance() - toTransform.getDistance());
            float fov = toTransform.getFov() + proportion * (fromTransform.getFov() - toTransform.getFov());
            float alpha = toTransform.getModelAlpha() + proportion * (fromTransform.getModelAlpha() - toTransform.getModelAlpha());
            return new Transform(yaw, pitch, roll, distance, fov, alpha);
        } else {
            // At a proportion of 1 or more, a copy of fromTransform is returned and all state is
            // reset, with startTime back to -1. Another call then needs the fields set again.
            Transform transform = new Transform(fromTransform.getYaw(), fromTransform.getPitch(), fromTransform.getRoll(),
                    fromTransform.getDistance(), fromTransform.getFov(), fromTransform.getModelAlpha());
            startTime = -1;
            toTransform = null;
            fromTransform = null;
            interpolator = null;
            return transform;
        }
    }
}
