/*
 * Declares one callback taking textures, a caller type and two flag holders, returning an int.
 */
package app.render.export;

import com.melsatra.arvbmg.render.filter.NativeGlListner;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;

public interface FilterStage {

    int apply(NativeGLFilter.TextureInfo textures[], NativeGlListner.CallerType callerType, FilterFlags primary, FilterFlags secondary);
}
