/*
 * Measures preview frame rate under one lock. renderTracking times each BEGIN/END pair: END stores
 * the duration in a window of at most 60 entries and then timestamps the frame in frameTimes
 * through trackingTime. trackingTime closes a packet when a frame arrives more than 300 ms after
 * the previous one, or once more than 1000 ms have passed since the last periodic packet; PAUSE,
 * record and DeepTrack events close one at once. packaging builds each packet from at least four
 * frame timestamps and appends it to renderTrackingData. getRenderTrackingData hands that data out
 * and replaces it with an empty one.
 */
package com.melsatra.arvbmg.previewer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RenderTracking {

    public static class RenderTrackingPacketData {

        public double avg_fps;
        public double avg_render_performance_fps;
        public double warningDelayMs;
        public long beginTimeMs;
        public long endTimeMs;
        public String useCase;
        public String funcs;
        public String deliveryMode;

        public RenderTrackingPacketData(double avg_fps, double avg_render_performance_fps, double warningDelayMs, long beginTimeMs, long endTimeMs, String funcs, String useCase, String deliveryMode) {
            this.avg_fps = avg_fps;
            this.avg_render_performance_fps = avg_render_performance_fps;
            this.warningDelayMs = warningDelayMs;
            this.beginTimeMs = beginTimeMs;
            this.endTimeMs = endTimeMs;
            this.useCase = useCase;
            this.funcs = funcs;
            this.deliveryMode = deliveryMode;
        }

        @Override
        public String toString() {
            return String.format("RenderTrackingPacketData avg_fps:%f avg_render_performance_fps:%f warningDelayMs: %f [%d, %d]", avg_fps, avg_render_performance_fps, warningDelayMs, beginTimeMs, endTimeMs);
        }
    }

    public static class RenderTrackingData {
        public List<RenderTrackingPacketData> renderTrackingPacketDatas = new ArrayList<>();
    }

    public enum RenderEvent {
        BEGIN,
        END,
        PAUSE,
        RECORD_BEGIN,
        RECORD_END,
        DeepTrack_BEGIN,
        DeepTrack_END
    }

    private RenderTrackingData renderTrackingData = new RenderTrackingData();

    private Queue<Long> frameTimes = new LinkedList<>();
    private long renderStartTime = 0;
    private long lastTrackingTime = 0;

    private List<Double> renderTimes = new ArrayList<>();

    /**
     * Cap on renderTimes, so the render average covers at most the last 60 frames.
     */
    private final int maxRecords = 60;

    public String mFuncs = "";
    public String mUseCase = "";
    public String mDeliveryMode = "";

    private final Lock renderTrackingLock = new ReentrantLock();

    /**
     * The three labels are overwritten on every call, so a packet carries the labels of whichever
     * event closed it.
     */
    public void renderTracking(RenderEvent event, String funcs, String useCase, String deliveryMode) {
        renderTrackingLock.lock();
        mFuncs = funcs;
        mUseCase = useCase;
        mDeliveryMode = deliveryMode;
        switch (event) {
            case BEGIN:
                renderStartTime = System.currentTimeMillis();
                break;
            case END:
                long endTime = System.currentTimeMillis();
                double renderTime = endTime - renderStartTime;
                // Drops the oldest duration first, so the list acts as a sliding window of the
                // most recent 60.
                if (renderTimes.size() >= maxRecords) {
                    renderTimes.remove(0);
                }
                renderTimes.add(renderTime);
                trackingTime();
                break;
            case PAUSE:
                // -1 marks a packet that was closed by an event rather than by a delay over 300
                // ms.
                packaging(-1);
                break;
            case RECORD_BEGIN:
            case RECORD_END:
            case DeepTrack_BEGIN:
            case DeepTrack_END:
                packaging(-1);
                break;
        }
        renderTrackingLock.unlock();
    }

    private void packaging(double warningDelayMs) {
        // With fewer than four timestamps no packet is made and frameTimes is kept, so the frames
        // still count toward the next packet.
        if (frameTimes.size() < 4) {
            return;
        }
        Long[] array = frameTimes.toArray(new Long[0]);
        long beginTimeMs = array[0];
        long endTimeMs = array[array.length - 1];
        long timeDiff = (array[array.length - 1] - array[0]);
        // Frames per second over the span of the queue; for example, four timestamps spanning 300
        // ms give 1000 * 3 / 300 = 10.
        double renderframeRate = 1000.0 * (frameTimes.size() - 1) / timeDiff;

        double total = 0;
        for (double t : renderTimes) {
            total += t;
        }
        // Mean of the stored BEGIN-to-END durations in milliseconds; for example, 10, 20 and 30
        // give 20.
        double averageRenderFps = total / renderTimes.size();
        System.out.println("[rw debug] renderframeRate: " + "帧率 " + renderframeRate + " [" + beginTimeMs + "," + endTimeMs + "] " + mUseCase + " " + mDeliveryMode);
        RenderTrackingPacketData renderTrackingData = new RenderTrackingPacketData(renderframeRate, averageRenderFps, warningDelayMs, beginTimeMs, endTimeMs, mFuncs, mUseCase, mDeliveryMode);
        this.renderTrackingData.renderTrackingPacketDatas.add(renderTrackingData);
        System.out.println("[rw debug] renderframeRate " + renderTrackingData);
        // Only the frame timestamps restart; renderTimes keeps its window across packets.
        clearFrameTimes();
    }

    private void trackingTime() {
        long currentTime = System.currentTimeMillis();

        if (frameTimes.size() > 1) {
            Long[] array = frameTimes.toArray(new Long[0]);
            // Gap between now and the newest stored frame; it needs at least two stored frames,
            // and a gap over 300 ms closes the packet before the current frame is added, so the
            // stall is not counted inside the packet.
            double warningDelayMs = currentTime - array[array.length - 1];
            if (warningDelayMs > 300) {
                System.out.println("[rw debug] renderframeRate: " + "异常 " + warningDelayMs);
                packaging(warningDelayMs);
            }
        }

        frameTimes.add(currentTime);

        // lastTrackingTime stays 0 until the first eviction below sets it, so periodic packets
        // start only after the queue has spanned more than a second.
        if (lastTrackingTime != 0 && currentTime - lastTrackingTime > 1000) {
            // 间隔1000ms
            packaging(-1);
            lastTrackingTime = currentTime;
        }

        // Evicts timestamps more than 1000 ms old. On the first eviction it sets lastTrackingTime
        // and re-enters trackingTime, which records another timestamp and runs the checks with
        // periodic packets now enabled.
        while (!frameTimes.isEmpty() && currentTime - (frameTimes.peek() ) > 1000) {
            frameTimes.poll();
            if (lastTrackingTime == 0) {
                // 第一次时记录
                lastTrackingTime = currentTime;
                // 重新打点
                trackingTime();
            }
        }
    }

    private void clearFrameTimes() {
        frameTimes.clear();
    }

    /**
     * Swaps the container under the lock, so the caller gets every packet gathered so far and
     * later packets go into the new object.
     */
    public RenderTrackingData getRenderTrackingData() {
        renderTrackingLock.lock();
        RenderTrackingData data = renderTrackingData;
        renderTrackingData = new RenderTrackingData();
        renderTrackingLock.unlock();
        return data;
    }

    public void shutdown() {
        // do nothing
    }

}
