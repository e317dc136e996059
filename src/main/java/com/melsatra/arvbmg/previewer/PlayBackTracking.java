/*
 * Measures playback smoothness from calls made once per played frame. Each call records a
 * wall-clock timestamp and, once enough timestamps exist, a sample of fps and pts. The current
 * segment is closed into a packet of average fps, media pts range and wall-clock range when the
 * cut-scene flag or clip index changes, when frames are more than 300 ms apart, or on a one-second
 * timer. Packets pile up until getPlayBackTrackingData hands them out and starts a new container.
 * One reentrant lock guards all of this shared state.
 */
package com.melsatra.arvbmg.previewer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayBackTracking {

    /**
     * Reasons a tracking segment can be closed.
     */
    public enum PlayBackEvent {
        CHANGE_CLIP,
        ENTER_CUT_SCENE,
        EXIT_CUT_SCENE,
        SEEK,
        PAUSE,
        SHUTDOWN,
    }

    /**
     * One closed segment; cutsceneDurationMs is -1 outside cut scenes, and warningDelayMs is -1
     * unless a frame gap forced the close.
     */
    public static class PlayBackTrackingPacketData {
        public double avg_fps;
        public double beginMediaPtsMs;
        public double endMediaPtsMs;
        public double cutsceneDurationMs;
        public double warningDelayMs;
        public long beginTimeMs;
        public long endTimeMs;
        public int clipIndex;
        public PlayBackTrackingPacketData(double avg_fps, double beginMediaPtsMs, double endMediaPtsMs, double cutsceneDurationMs, double warningDelayMs, long beginTimeMs, long endTimeMs, int clipIndex) {
            this.avg_fps = avg_fps;
            this.beginMediaPtsMs = beginMediaPtsMs;
            this.endMediaPtsMs = endMediaPtsMs;
            this.cutsceneDurationMs = cutsceneDurationMs;
            this.warningDelayMs = warningDelayMs;
            this.beginTimeMs = beginTimeMs;
            this.endTimeMs = endTimeMs;
            this.clipIndex = clipIndex;
        }

        @Override
        public String toString() {
            // The cut-scene duration and warning delay are left out of this text.
            return String.format("PlayBackTrackingPacketData fps: %f beginMediaPtsMs: %f endMediaPtsMs: %f clipIndex: %d " +
                    "[%d,%d]", avg_fps, beginMediaPtsMs, endMediaPtsMs, clipIndex, beginTimeMs, endTimeMs);
        }
    }

    public static class PlayBackTrackingData {
        public List<PlayBackTrackingPacketData> playBackTrackingPacketDatas = new ArrayList<>();
    }

    /**
     * Per-frame sample; fps is the running average over the timestamp window at that frame.
     */
    public static class PlayBackTrackingUnitData {
        public PlayBackTrackingUnitData(double fps, double srcPtsMs, double mediaPtsMs, double clipIndex) {
            this.fps = fps;
            this.srcPtsMs = srcPtsMs;
            this.mediaPtsMs = mediaPtsMs;
            this.clipIndex = clipIndex;
        }
        public double fps;
        public double srcPtsMs;
        public double mediaPtsMs;
        public double clipIndex;
    }

    /**
     * Per-frame input; its private fields are read directly by the enclosing class.
     */
    public static class INSPlayBackTimeInfo {
        public INSPlayBackTimeInfo(boolean isCutScene, double srcPtsMs, double mediaPtsMs, int clipIndex) {
            this.isCutScene = isCutScene;
            this.srcPtsMs = srcPtsMs;
            this.mediaPtsMs = mediaPtsMs;
            this.clipIndex = clipIndex;
        }
        private boolean isCutScene;
        private double srcPtsMs;
        private double mediaPtsMs;
        private int clipIndex;
    }

    private PlayBackTrackingData playBackTrackingData;

    /**
     * Samples gathered since the last packet; the first and last give the packet's pts range.
     */
    private List<PlayBackTrackingUnitData> currentClipData;

    /**
     * Oldest timestamp at the head, so peek and poll drop stale entries first.
     */
    private Queue<Long> frameTimes; // ms

    private AtomicBoolean currentIsCutScene;

    private AtomicInteger currentClipIndex;

    /**
     * Stays 0 until the trimming loop first drops a timestamp; the one-second timer runs only
     * after that.
     */
    private long lastTrackingTime;

    /**
     * Reentrant, so playBackTracking can call trackEndByEvent while already holding it.
     */
    private final Lock playBackTrackingLock;

    public PlayBackTracking() {

        this.playBackTrackingData = new PlayBackTrackingData();
        this.currentClipData = new ArrayList<>();
        this.frameTimes = new LinkedList<>();
        this.currentIsCutScene = new AtomicBoolean(false);
        this.currentClipIndex = new AtomicInteger(0);
        this.lastTrackingTime = 0;
        this.playBackTrackingLock = new ReentrantLock();
    }

    /**
     * A cut-scene toggle is checked first; a clip change arriving in the same call is caught on
     * the next call, because currentClipIndex is updated only in the else branch.
     */
    public void playBackTracking(INSPlayBackTimeInfo playBackTimeInfo) {
        playBackTrackingLock.lock();
        if (currentIsCutScene.get() != playBackTimeInfo.isCutScene) {
            trackEndByEvent(currentIsCutScene.get() ? PlayBackEvent.EXIT_CUT_SCENE : PlayBackEvent.ENTER_CUT_SCENE);
            // Flipped after packaging, so the packet still sees the closing segment's flag when it
            // sets the cut-scene duration.
            currentIsCutScene.set(!currentIsCutScene.get());
        } else if (currentClipIndex.get() != playBackTimeInfo.clipIndex) {
            trackEndByEvent(PlayBackEvent.CHANGE_CLIP);
            currentClipIndex.set(playBackTimeInfo.clipIndex);
        }
        trackingTime();
        tracking(playBackTimeInfo);
        playBackTrackingLock.unlock();
    }

    public void trackEndByEvent(PlayBackEvent event) {
        playBackTrackingLock.lock();
        // -1 marks a close that no frame gap caused.
        packaging(-1.0);
        playBackTrackingLock.unlock();
    }

    /**
     * Emits nothing and keeps both buffers unless there are at least two samples and two
     * timestamps. Example: stamps 1000, 1033, 1066, 1100 give durationMs 100 and avgFps 3*1000/100
     * = 30.
     */
    private void packaging(double delayMs) {
        if (currentClipData.size() >= 2 && frameTimes.size() >= 2) {
            double beginPtsMediaMSec = currentClipData.get(0).mediaPtsMs;
            double endPtsMediaMSec = currentClipData.get(currentClipData.size() - 1).mediaPtsMs;
            int clipIndex = (int) currentClipData.get(0).clipIndex;
            Long[] frameTimesArr = frameTimes.toArray(new Long[0]);
            long durationMs = frameTimesArr[frameTimesArr.length - 1] - frameTimesArr[0];
            double avgFps = (frameTimes.size() - 1) * 1000.0 / durationMs;
            long beginTime = frameTimesArr[0];
            long endTime = frameTimesArr[frameTimesArr.length - 1];
            double currentCutSceneDuration = currentIsCutScene.get() ? endPtsMediaMSec - beginPtsMediaMSec : -1.0;
            PlayBackTrackingPacketData currentPlayBackTrackingPacketData = new PlayBackTrackingPacketData(avgFps, beginPtsMediaMSec, endPtsMediaMSec, currentCutSceneDuration, delayMs, beginTime, endTime, clipIndex);
            System.out.println("[rw debug] " + currentPlayBackTrackingPacketData);
            playBackTrackingData.playBackTrackingPacketDatas.add(currentPlayBackTrackingPacketData);
            // Both buffers are cleared only when a packet is made, so each segment starts from
            // zero.
            clearFrameTimes();
        }
    }

    /**
     * The gap test needs at least two stored timestamps.
     */
    private void trackingTime() {
        long currentTime = System.currentTimeMillis();
        if (frameTimes.size() > 1) {
            Long[] times = frameTimes.toArray(new Long[0]);
            long lastTime = times[times.length-1];
            double timeGap = currentTime - lastTime;
            if (timeGap > 300.0) {
                // The late timestamp is added before packaging, so the gap frame ends the packet's
                // wall-clock range.
                frameTimes.add(currentTime);
                System.out.println("[rw debug] " + "playframeRate: 异常" + " " + timeGap);
                packaging(timeGap);
            } else {
                frameTimes.add(currentTime);
            }
        } else {
            frameTimes.add(currentTime);
        }

        if (lastTrackingTime == 0) {

        } else {
            // Packages once per elapsed second, then restarts the timer from now.
            if (currentTime - lastTrackingTime > 1000) {
                packaging(-1.0);
                lastTrackingTime = currentTime;
            }
        }


        // 只保留最后的1000ms的数据 避免一直累计
        while (!frameTimes.isEmpty() && currentTime - frameTimes.peek() > 1000) {
            frameTimes.poll();
            // The first drop starts the one-second timer at the current time.
            if (lastTrackingTime == 0) {
                lastTrackingTime = currentTime;
                trackingTime();
            }
        }
    }

    private void tracking(INSPlayBackTimeInfo playBackTimeInfo) {
        // Fewer than four timestamps means no sample, so the first three frames after each packet
        // are not sampled.
        if (frameTimes.size() < 4) {
            return;
        }
        Long[] frameTimesArr = frameTimes.toArray(new Long[0]);
        long durationMs = frameTimesArr[frameTimesArr.length - 1] - frameTimesArr[0];

        // Intervals divided by time span; stamps 0, 40, 80, 120 give 3*1000/120 = 25 fps.
        double avgFps = (frameTimes.size() - 1) * 1000.0 / durationMs;

        PlayBackTrackingUnitData currentPlayBackTrackingUnitData = new PlayBackTrackingUnitData(avgFps, playBackTimeInfo.srcPtsMs, playBackTimeInfo.mediaPtsMs, playBackTimeInfo.clipIndex);
        currentClipData.add(currentPlayBackTrackingUnitData);
    }

    private void clearFrameTimes() {
        frameTimes.clear();
        currentClipData.clear();
    }

    public void shutdown() {
    }

    /**
     * Swaps in an empty container under the lock, so each packet is returned by only one call.
     */
    public PlayBackTrackingData getPlayBackTrackingData() {
        playBackTrackingLock.lock();
        PlayBackTrackingData retData = playBackTrackingData;
        playBackTrackingData = new PlayBackTrackingData();
        playBackTrackingLock.unlock();
        return retData;
    }
}
