/*
 * Holds compareFilters' result: a change flag plus optional per-setting values.
 */
package app.filter.coloradjust;

import java.util.HashMap;

public final class ColorAdjustDiff {
    public boolean changed = false;
    public HashMap params;
}
