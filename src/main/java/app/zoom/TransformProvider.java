/*
 * Gives callers the render engine's Transform through a single getter.
 */
package app.zoom;

import com.melsatra.graphicpath.render.engine.Transform;

public interface TransformProvider {
    Transform getTransform();
}
