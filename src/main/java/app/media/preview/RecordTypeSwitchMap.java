/*
 * Fills a table at class load, indexed by IRecord.Type ordinal, that gives each listed type a
 * nonzero case number.
 */
package app.media.preview;

import com.melsatra.insta360.basemedia.ui.player.params.IRecord;

// Maps IRecord.Type constants to switch case indices.
public abstract class RecordTypeSwitchMap {
    /**
     * Unlisted types keep 0, and SMARTTRACK's slot holds 3. If a constant is absent at runtime,
     * the NoSuchFieldError leaves its slot at 0 instead of failing class loading.
     */
    public static final int[] RECORD_TYPE_CASES = new int[IRecord.Type.values().length];

    static {
        try {
            RECORD_TYPE_CASES[IRecord.Type.PIVOTPOINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RECORD_TYPE_CASES[IRecord.Type.VIEWFINDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RECORD_TYPE_CASES[IRecord.Type.SMARTTRACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
