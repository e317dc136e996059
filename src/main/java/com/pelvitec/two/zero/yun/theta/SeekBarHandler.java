/*
 * Maps the exposure bar's position to one of thirteen compensation values. It shows the value as
 * the bar moves and sends it to the camera as exposureCompensation only when the finger lifts.
 */
package com.pelvitec.two.zero.yun.theta;

import android.widget.SeekBar;

import com.ThreeFramework.jsonMaster.JSONObject;

import java.util.Locale;

/**
 * The exposure bar: 0..100 is exposure compensation -2..+2 EV in steps of 1/3, shown and set on
 * the camera when the finger lifts.
 */
final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    /**
     * Thirteen values from -2.0 to +2.0 in thirds, with index 6 at 0.0.
     */
    private static final double[] STEPS = {-2.0, -1.7, -1.3, -1.0, -0.7, -0.3, 0.0, 0.3, 0.7, 1.0, 1.3, 1.7, 2.0};
    private final ThetaActivity activity;

    SeekBarHandler(ThetaActivity activity) {
        this.activity = activity;
    }

    static double compensationOf(int progress) {
        // Example: progress 50 gives 50*12/100 = 6, which is 0.0; progress 20 gives 2.4, rounded
        // to 2, which is -1.3; progress 100 gives 12, which is +2.0.
        int index = Math.round(progress * (STEPS.length - 1) / 100f);
        // Clamped, so progress outside 0..100 still picks the first or last value.
        return STEPS[Math.max(0, Math.min(STEPS.length - 1, index))];
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses Locale.US so the decimal point does not change with the device's locale; %+ always
        // shows the sign.
        activity.exposeText.setText(String.format(Locale.US, "%+.1f", compensationOf(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JSONObject option = new JSONObject();
        // Sent only once, when the finger lifts, rather than with every move of the bar.
        option.put("exposureCompensation", compensationOf(seekBar.getProgress()));
        activity.setCameraOptions(option);
    }
}
