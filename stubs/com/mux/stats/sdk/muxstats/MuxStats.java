package com.mux.stats.sdk.muxstats;

import com.mux.stats.sdk.core.events.IEvent;
import com.mux.stats.sdk.core.events.IEventListener;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.VideoData;

/**
 * Stand-in for Mux Data's core MuxStats (com.mux:stats.muxcore, not served), which turns player events into
 * analytics beacons for Mux's servers, a service that is not part of this build. It keeps the data the player
 * gives it, sends nothing, and with logcat output allowed logs each event through the host device.
 */
public class MuxStats implements IEventListener {
    private static final String TAG = "MuxStats";

    private static IDevice hostDevice;
    private static INetworkRequest hostNetworkApi;

    private final IPlayerListener player;
    private CustomerData customerData;
    private VideoData videoData;
    private boolean logcatOutput;
    private boolean released;

    /**
     * playerName is ignored here; the library's MuxStats reports it with the player data.
     */
    public MuxStats(IPlayerListener player, String playerName, CustomerData customerData) {
        this.player = player;
        this.customerData = customerData;
    }

    public static void setHostDevice(IDevice device) {
        hostDevice = device;
    }

    public static void setHostNetworkApi(INetworkRequest networkApi) {
        hostNetworkApi = networkApi;
    }

    /**
     * This stub drops the size, while the library's MuxStats records it as the player's width and
     * height.
     */
    public void setPlayerSize(int width, int height) {
    }

    /**
     * This stub ignores verboseOutput; the library uses it to turn on verbose logging.
     */
    public void allowLogcatOutput(boolean enableOutput, boolean verboseOutput) {
        logcatOutput = enableOutput;
    }

    public void videoChange(CustomerData data) {
        customerData = data;
    }

    public void videoDataChange(VideoData data) {
        videoData = data;
    }

    public void setCustomerData(CustomerData data) {
        customerData = data;
    }

    @Override
    public void handle(IEvent event) {
        if (!released && logcatOutput && hostDevice != null) {
            hostDevice.outputLog(LogPriority.DEBUG, TAG,
                    event.getType() + " at " + player.getCurrentPosition() + " ms (not sent)");
        }
    }

    public void release() {
        released = true;
    }
}
