/*
 * Immutable holder of a name, a level and a DeFringeContext, all stored as given with no
 * validation.
 */
package app.media.preview;

import com.melsatra.graphicpath.render.FilterConfig.DeFringeContext;

public final class DeFringeConfig {
    public final String name;

    public final int level;

    public final DeFringeContext context;

    public DeFringeConfig(String name, int level, DeFringeContext context) {
        this.name = name;
        this.level = level;
        this.context = context;
    }
}
