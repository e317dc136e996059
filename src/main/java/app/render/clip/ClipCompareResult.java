/*
 * Holds one comparison outcome: a changed flag and the filter parameter values.
 */
package app.render.clip;

import java.util.HashMap;

public final class ClipCompareResult {
    public HashMap values;
    public boolean changed;

    public ClipCompareResult() {
        this.changed = false;
    }
}
