package app.export.overlay;

import com.melsatra.arvbmg.render.lottie.data.CompositionData;

public final class TransitionsStruct {
    public CompositionData compositionData;
    /**
     * Times are milliseconds, compared with the cut scene position; endTime must differ from
     * startTime.
     */
    public long startTime; // Start of the transition within the cut scene
    public long endTime; // End of the transition within the cut scene
}
