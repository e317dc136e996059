/*
 * Builds and runs one work's video stabilizer. It first gets precomputed stabilization data,
 * either from a cache file that checks as valid or by running a precompute stabilizer and saving
 * its result in the background. It then builds a runtime stabilizer over that data, or takes one
 * from the shared in-memory cache. The player's setters write their values into pendingParams
 * under stabilizerLock, and commitStabilizerChange2 later pushes them to the runtime stabilizer as
 * one dynamic config and merges them into activeParams. stabilizerLock guards the stabilizer and
 * parameter fields, and commitLock covers whole commits and runtime cache saves. A per-work
 * read/write lock in the static cacheLocks map keeps one controller from rewriting a cache file
 * while another reads it; loadStabilizer must run first, since most setters do nothing unless a
 * BMGRuntimeStabilization is loaded.
 */
package app.stabilizer.runtime;

import app.resourcecache.ResourceCacheHolder;
import app.resourcecache.StabResEntry;
import app.resourcecache.ResourceCacheManager;
import app.resourcecache.StabilizationEntry;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.melsatra.arvbmg.common.BMGIndexTimed;
import com.melsatra.arvbmg.exporter2.RenderExportSource;
import com.melsatra.arvbmg.render.NewStabilization.BMGPrecomputeStabilization;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabRes;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.model.work.RecordMode;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.EventIdUtils;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.insta360.basemedia.util.FovDistanceUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.function.Supplier;

import app.player.params.SpeedKeyFrame;

import stabilizer.params.StabilizationParams;
import stabilizer.params.StabilizerResLoadParams;
import app.placeholder.UnusedHolder;
import app.range.callback.RangeCallback;

import app.media.preview.PreviewClipFactory;
import app.media.preview.RenderParams;

import app.media.preview.StabTypeHelper;
import app.media.preview.TransformFactory;

public final class RuntimeStabilizerController {
    public static final MediaLogger logger = MediaLogger.getLogger(RuntimeStabilizerController.class);
    /**
     * One read/write lock per work name, shared by every controller: the precompute check and
     * calculation hold the read lock, and the background file save holds the write lock while it
     * writes and renames the cache file.
     */
    public static final HashMap<String, ReentrantReadWriteLock> cacheLocks = new HashMap<>();

    /**
     * Derived from the core count in the static block below: with 8 processors this gives 17, with
     * 2 it gives 5.
     */
    public static final int maxPoolSize;
    /**
     * At most 4 and never more than the processor count: 8 processors give 4, 2 processors give 2.
     */
    public static final int corePoolSize;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        maxPoolSize = availableProcessors * 2 + 1;
        corePoolSize = Math.min(4, availableProcessors);
    }

    /**
     * Runs the background precompute-cache saves queued by executePreComputeStabilizer; its queue
     * is unbounded, so tasks wait there for a free thread, and finalize shuts it down.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    /**
     * Guards stabilizer, precomputeStabilizer, pendingParams, activeParams and segments in the
     * methods that take it. It is reentrant, so updateRollAngles and commitStabilizerChange2 can
     * run while the caller already holds it.
     */
    public final ReentrantLock stabilizerLock = new ReentrantLock();
    /**
     * Held for the whole of a commit and by the runtime cache saves, so a stabilizer and its
     * params are not put into the cache while a commit is between its steps.
     */
    public final ReentrantLock commitLock = new ReentrantLock();

    /**
     * Parameters last applied to the runtime stabilizer. Commits merge pending values into it, and
     * runtime cache entries store it alongside the stabilizer.
     */
    public StabilizationParams activeParams = new StabilizationParams();
    /**
     * Changes queued by the setters since the last commit; null when nothing is queued, created by
     * whichever setter runs first and set back to null by commitStabilizerChange2.
     */
    public StabilizationParams pendingParams;

    /**
     * Set by executePreComputeStabilizer and freed by releasePrecomputeStabilizer; while non-null,
     * loadRuntimeStabilizer trims its data instead of reading the cache file.
     */
    public BMGPrecomputeStabilization precomputeStabilizer;
    /**
     * Set true once a load produces a stabilizer; the precompute progress callback clears it while
     * progress is below total, which stops loadStabilizer from taking its already-loaded shortcut.
     */
    public boolean stabilizerLoaded;
    /**
     * Becomes true once a runtime stabilizer has been put in the runtime cache; finalize logs an
     * exception when it is still false.
     */
    public boolean cacheSaved;
    /**
     * updateRollAngles returns at once while this is false.
     */
    public boolean gravityCalibEnabled = false;
    /**
     * Largest absolute roll angle read by updateRollAngles; it only ever grows.
     */
    public double maxRollAngle = 0.0;
    public StabilizerResLoadParams currentParams;
    /**
     * One entry per clip source time, filled by updateRollAngles; once non-null, updateRollAngles
     * does not compute it again.
     */
    public UnusedHolder[] segments;
    /**
     * Value last queued by updateStabilizerGravityCalib; it is null until the first call, so the
     * first call always queues.
     */
    public Boolean lastGravityCalib = null;
    /**
     * When non-null, passed to the runtime stabilizer at the start of each commit that changes
     * params.
     */
    public Boolean speedUpFlag = null;

    /**
     * Either a runtime stabilizer built or taken from the cache by loadRuntimeStabilizer, or the
     * fallback from stabilizerFactory.
     */
    public BMGStabilizer stabilizer;

    /**
     * Both factories are called with a null argument, and their results are cast to the precompute
     * and general stabilizer types.
     */
    public final Function precomputeFactory;
    public final Function stabilizerFactory;
    public final Work work;
    /**
     * Records the stack at construction; finalize uses it as the cause of its logged exception, so
     * the log shows where this controller was created.
     */
    public final Exception creationTrace;

    public RuntimeStabilizerController(Function precomputeFactory, Function stabilizerFactory, Work work) {
        this.precomputeFactory = precomputeFactory;
        this.stabilizerFactory = stabilizerFactory;
        this.work = work;
        this.creationTrace = new Exception();
    }

    /**
     * Stored as boundaryRedundancyRate and only takes effect at the next commitStabilizerChange2.
     */
    public final void setSpeedFactor(double speedFactor) {
        if (stabilizer != null && stabilizer instanceof BMGRuntimeStabilization) {
            stabilizerLock.lock();
            try {
                if (pendingParams == null) {
                    pendingParams = new StabilizationParams();
                }
                pendingParams.boundaryRedundancyRate = speedFactor;
            } finally {
                stabilizerLock.unlock();
            }
        }
    }

    /**
     * The streaming branch passes cachePath to the precompute stabilizer, and the other branch
     * calculates without a path; quitLoading runs after either branch. Returns null when no
     * precompute stabilizer exists, and executePreComputeStabilizer treats any result other than
     * SUCCESS, null included, as failure.
     */
    public final BMGPrecomputeStabilization.LoadResult calculatePrecomputeStabilization(StabilizerResLoadParams params, boolean loadBySegment) {
        if (precomputeStabilizer == null) {
            logger.i("executePrecomputeStabilizationCache:mBMGPrecomputeStabilization is null");
            return null;
        }
        long start = SystemClock.uptimeMillis();
        BMGPrecomputeStabilization.LoadResult result;
        if (loadBySegment) {
            result = precomputeStabilizer.StreamCalculateAndSave(params.cachePath);
            logger.i("preCompute-Stream-Calculate-Result:+" + result.name() + " cost time: " + (SystemClock.uptimeMillis() - start) + "ms, calculateResult = " + result.getValue());
        } else {
            result = precomputeStabilizer.calculate();
            logger.i("preCompute-Calculate-Result:+" + result.name() + " cost time: " + (SystemClock.uptimeMillis() - start) + "ms");
        }
        this.precomputeStabilizer.quitLoading();
        return result;
    }

    /**
     * Writes to cachePath plus "_temp" and renames that onto cachePath only after a SUCCESS save,
     * so a partly written file stays under the temp name. For cachePath /d/a.bin the temp is
     * /d/a.bin_temp. Any leftover temp file is deleted first, and the temp file is deleted again
     * if the save fails. Returns the rename result.
     */
    public final boolean savePrecomputeCache(StabilizerResLoadParams params) {
        StringBuilder sb = new StringBuilder();
        sb.append(params.cachePath);
        sb.append("_temp");
        String tempPath = sb.toString();
        deleteTempCache(tempPath);
        long start = SystemClock.uptimeMillis();
        BMGPrecomputeStabilization.SaveError save = precomputeStabilizer.save(tempPath, 0.0);
        logger.i("preCompute-Save-Result:+" + save.name() + ", workName = " + work.getName() + " cost time: " + (SystemClock.uptimeMillis() - start) + "ms");
        if (save != BMGPrecomputeStabilization.SaveError.SUCCESS) {
            deleteTempCache(tempPath);
            return false;
        }
        long start2 = SystemClock.uptimeMillis();
        boolean renameTo = FileUtils.renameTo(new File(tempPath), new File(params.cachePath));
        logger.i("renameFile-Result:+" + renameTo + " cost time: " + (SystemClock.uptimeMillis() - start2) + "ms");
        return renameTo;
    }

    /**
     * Non-blocking attempt to put the runtime stabilizer and activeParams into the shared runtime
     * cache, under the key workName-trimStart-trimEnd that loadRuntimeStabilizer reads. If either
     * lock is busy, a new thread is started that waits for both locks and does the same put.
     */
    public final void tryCacheRuntimeStabilization() {
        if (commitLock.tryLock()) {
            if (stabilizerLock.tryLock()) {
                if (stabilizer instanceof BMGRuntimeStabilization && currentParams != null) {
                    BMGRuntimeStabilization stabilizer = (BMGRuntimeStabilization) this.stabilizer;
                    ResourceCacheManager cacheManager = ResourceCacheHolder.cacheManager;
                    StabilizationEntry entry = new StabilizationEntry(stabilizer, activeParams);
                    String key = work.getName() + "-" + currentParams.trimStart + "-" + currentParams.trimEnd;
                    cacheManager.runtimeStabilizationCache.put(key, entry);
                    cacheManager.logger.d("putRuntimeStabilizationCache, key: " + key);
                    cacheSaved = true;
                }
                stabilizerLock.unlock();
            } else {
                // commitLock is still held at this point, so the spawned thread blocks on it until
                // the unlock below.
                scheduleRuntimeCacheSave();
            }
            commitLock.unlock();
        } else {
            scheduleRuntimeCacheSave();
        }
    }

    /**
     * Frees the native precompute data and clears the field. Afterwards loadRuntimeStabilizer uses
     * the resource cache or the cache file instead of trimming.
     */
    public final void releasePrecomputeStabilizer() {
        stabilizerLock.lock();
        try {
            precomputeStabilizer.free();
            precomputeStabilizer = null;
        } finally {
            stabilizerLock.unlock();
        }
    }

    /**
     * Shuts down the save executor. If a runtime stabilizer was loaded but never put in the
     * runtime cache, it logs an exception whose cause is creationTrace.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        executor.shutdown();
        if (!cacheSaved && stabilizer != null && stabilizer instanceof BMGRuntimeStabilization) {
            RuntimeException ex = new RuntimeException(
                    "resetStabilizer must be called before finalize,"
                            + "workName:" + (work != null ? work.getName() : ""),
                    creationTrace);
            logger.t(ex);
        }
    }

    /**
     * Reads one little-endian double per 8 bytes of the roll buffer, pairs them in order with the
     * active clip source times, and keeps the largest absolute angle in maxRollAngle. It runs only
     * when gravity calibration is on, a runtime stabilizer is loaded, clip times are set and
     * segments is still null. For example, 24 bytes and 5 clip times give 3 filled entries and 2
     * null ones; angles -0.3 and 0.2 raise a zero maxRollAngle to 0.3.
     */
    public final void updateRollAngles() {
        stabilizerLock.lock();
        try {
            if (!gravityCalibEnabled) return;
            if (!(stabilizer instanceof BMGRuntimeStabilization)) return;
            BMGRuntimeStabilization bmgRuntime = (BMGRuntimeStabilization) stabilizer;

            StabilizationParams activeParams = this.activeParams;
            if (activeParams == null || activeParams.clipSrcTimeMs == null || segments != null)
                return;

            NativeBuffer rollBuffer = bmgRuntime.getRollAngles(this.activeParams.clipSrcTimeMs);

            // Copies the native bytes into a Java array, and the native buffer is freed before
            // parsing starts.
            int size = (int) rollBuffer.size();
            byte[] destination = new byte[(int) rollBuffer.size()];
            byte[] bytes = rollBuffer.get(0, size, destination, 0);
            rollBuffer.free();

            ByteBuffer bb = ByteBuffer.wrap(bytes);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            UnusedHolder[] segmentArray = new UnusedHolder[this.activeParams.clipSrcTimeMs.length];

            int i = 0;

            // Stops at whichever runs out first, the whole doubles left in the buffer or the clip
            // times, so a short buffer or a trailing partial double is never over-read.
            while (bb.position() + 8 <= bb.limit() && i < this.activeParams.clipSrcTimeMs.length) {
                double angle = bb.getDouble();
                double time = this.activeParams.clipSrcTimeMs[i];
                segmentArray[i] = new UnusedHolder();
                maxRollAngle = Math.max(Math.abs(angle), maxRollAngle);
                i++;
            }

            this.segments = segmentArray;
        } finally {
            stabilizerLock.unlock();
        }
    }

    /**
     * Uses a plain new thread, not the executor, which blocks in
     * saveRuntimeStabilizationCacheLocked until both locks are free.
     */
    public final void scheduleRuntimeCacheSave() {
        new Thread(this::saveRuntimeStabilizationCacheLocked).start();
    }

    /**
     * Blocking form of tryCacheRuntimeStabilization. It takes commitLock, then stabilizerLock, and
     * uses the same key and entry.
     */
    public final void saveRuntimeStabilizationCacheLocked() {
        commitLock.lock();
        stabilizerLock.lock();

        if (stabilizer instanceof BMGRuntimeStabilization && currentParams != null) {
            BMGRuntimeStabilization stabilizer = (BMGRuntimeStabilization) this.stabilizer;

            ResourceCacheManager cacheManager = ResourceCacheHolder.cacheManager;
            StabilizationEntry entry = new StabilizationEntry(stabilizer, activeParams);
            String key = work.getName() + "-" + currentParams.trimStart + "-" + currentParams.trimEnd;
            cacheManager.runtimeStabilizationCache.put(key, entry);
            cacheManager.logger.d("putRuntimeStabilizationCache, key: " + key);

            cacheSaved = true;
        }

        stabilizerLock.unlock();
        commitLock.unlock();
    }

    /**
     * Returns a runtime stabilizer spanning the whole video. It reuses the current one when its
     * config trim is exactly 0 to the work duration. Otherwise it gets a full-range
     * BMGRuntimeStabRes from the resource cache, or loads one from currentParams.cachePath and
     * caches it, then wraps it in a new stabilizer. Returns null if the file load fails. It reads
     * currentParams, so a prior loadStabilizer is needed, and the new stabilizer is returned
     * without being stored in the stabilizer field.
     */
    public final BMGRuntimeStabilization createRuntimeStabilization() {
        double durationMs = work.getDurationInMs();

        BMGStabilizer existingStabilizer = stabilizer;
        if (existingStabilizer instanceof BMGRuntimeStabilization) {
            BMGRuntimeStabilization existingRuntime = (BMGRuntimeStabilization) existingStabilizer;
            BMGRuntimeStabilization.DynamicConfigParam cfg = existingRuntime.getDynamicConfigParam();
            // Exact double comparison: a config trimmed to 0..4999.5 on a 5000 ms work does not
            // match, so a new full-range stabilizer is built.
            if (cfg != null && cfg.trimStartTime == 0 && cfg.trimEndTime == durationMs) {
                return existingRuntime;
            }
        }

        BMGRuntimeStabRes resource = null;

        // Only the cache path comes from currentParams; the trim is forced to 0 and the work
        // duration.
        StabilizerResLoadParams fullParams = new StabilizerResLoadParams();
        fullParams.cachePath = currentParams.cachePath;
        fullParams.trimStart = 0;
        fullParams.trimEnd = durationMs;

        {
            long startNs = System.currentTimeMillis();
            ResourceCacheManager cacheManager = ResourceCacheHolder.cacheManager;
            // The params object itself is the lookup key, so this finds only entries stored with
            // the full-range trim.
            StabResEntry entry = (StabResEntry) cacheManager.stabResCache.get(fullParams);
            Boolean hit = entry != null;
            cacheManager.logger.d("getBMGRuntimeStabRes match: " + hit + ", params: " + fullParams);

            resource = (entry != null) ? entry.stabRes : null;
            if (resource == null) {
                resource = new BMGRuntimeStabRes(fullParams.cachePath, fullParams.trimStart, fullParams.trimEnd);
                BMGRuntimeStabRes.LoadError loadCache = resource.loadCache();
                if (loadCache != BMGRuntimeStabRes.LoadError.SUCCESS) {
                    logger.e("runtimeStabRes loadCache fail!!!");
                    return null;
                }

                StabResEntry stabEntry = new StabResEntry();
                stabEntry.stabRes = resource;

                cacheManager.stabResCache.put(fullParams, stabEntry);
                cacheManager.logger.d("put BMGRuntimeStabRes, params: " + fullParams);
            }

            logger.i("execute-executeBMGRuntimeStabilizationForWholeVideo(Res) cost time: "
                    + (System.currentTimeMillis() - startNs) + "ms");
        }

        {
            long startNs = System.currentTimeMillis();

            BMGRuntimeStabilization runtimeStabilizer = new BMGRuntimeStabilization(resource);
            // Same settings that loadRuntimeStabilizer applies to its stabilizers: OpenGL mode on,
            // auto roll off.
            runtimeStabilizer.setOpenGLMode(true);
            runtimeStabilizer.setAutoRoll(false);

            logger.i("execute-executeBMGRuntimeStabilizationForWholeVideo(Runtime) cost time: "
                    + (System.currentTimeMillis() - startNs) + "ms");

            return runtimeStabilizer;
        }
    }

    /**
     * Any Throwable from the delete is logged and swallowed, so savePrecomputeCache carries on
     * with its save even when the old temp file could not be removed.
     */
    public static void deleteTempCache(String lastTempCachePath) {
        long start = SystemClock.uptimeMillis();
        try {
            File file = new File(lastTempCachePath);
            FileUtils.fullDelete(file);
        } catch (Throwable t) {
            logger.t(t);
        }
        logger.i("deleteLastTempCache cost time: " + (SystemClock.uptimeMillis() - start));
    }

    /**
     * Runs entirely under stabilizerLock. When the same params are already loaded, it only commits
     * the queued changes. Otherwise it checks or computes precompute data, builds the runtime
     * stabilizer, and falls back to stabilizerFactory if no runtime stabilizer results. Returns
     * false only when both the runtime build and the fallback give nothing. currentParams is
     * updated even then.
     */
    public final boolean loadStabilizer(StabilizerResLoadParams loadParams, RangeCallback callback,
                                        boolean useSingleGyroStabilizer, boolean loadBySegment) {
        stabilizerLock.lock();
        try {
            // Relies on StabilizerResLoadParams.equals, and a mid-calculation progress update will
            // have cleared stabilizerLoaded, which forces a reload.
            if (stabilizerLoaded && loadParams.equals(currentParams)) {
                logger.i("stabilizer is already loaded");
                if (stabilizer instanceof BMGRuntimeStabilization) {
                    logger.i("loadStabilizer call commitStabilizerChange() when already loaded");
                    commitStabilizerChange2();
                }
                return true;
            } else {
                long start = SystemClock.uptimeMillis();
                int executeResult = executePreComputeStabilizer(loadParams, callback, loadBySegment);
                // A non-zero executeResult only makes loadRuntimeStabilizer log, and
                // useSingleGyroStabilizer makes it return at once; either way the factory fallback
                // below decides the result.
                loadRuntimeStabilizer(loadParams, executeResult, callback, useSingleGyroStabilizer, loadBySegment);
                logger.i("load stabilizer cost time: " + (SystemClock.uptimeMillis() - start) + "ms, " + "+ useSingleGyroStabilizer = " + useSingleGyroStabilizer);
                currentParams = loadParams;
                if (stabilizer instanceof BMGRuntimeStabilization) {
                    logger.i("runtime stabilizer loaded success");
                    stabilizerLoaded = true;
                    return true;
                }
                // Reached when no runtime stabilizer was built, for example with
                // useSingleGyroStabilizer true or a failed precompute.
                stabilizer = (BMGStabilizer) this.stabilizerFactory.apply(null);
                if (stabilizer != null) {
                    logger.i("stabilizer with single extra info gyro, treat as already loaded");
                    stabilizerLoaded = true;
                    return true;
                }
            }
        } finally {
            stabilizerLock.unlock();
        }
        return false;
    }

    /**
     * Queues the offset only when it is non-empty and passes both OffsetUtil checks; a rejected
     * value is logged. A non-runtime stabilizer ignores it without logging.
     */
    public final void updateStabilizerByOffset(String param) {
        if (!TextUtils.isEmpty(param) && OffsetUtil.isValid(param) && OffsetUtil.isSupported(param)) {
            this.stabilizerLock.lock();
            try {
                if (this.stabilizer instanceof BMGRuntimeStabilization) {
                    if (this.pendingParams == null) {
                        this.pendingParams = new StabilizationParams();
                    }
                    this.pendingParams.offset = param;
                }
            } finally {
                this.stabilizerLock.unlock();
            }
        } else {
            logger.e("updateStabilizerByOffset, but offset is invalid, offset = " + param);
        }
    }

    /**
     * The speed mode is queued as projectType for the next commit.
     */
    public final void setStabilizerSpeedMode(int speedMode) {
        if (this.stabilizer != null && this.stabilizer instanceof BMGRuntimeStabilization) {
            this.stabilizerLock.lock();
            try {
                if (this.pendingParams == null) {
                    this.pendingParams = new StabilizationParams();
                }
                this.pendingParams.projectType = Integer.valueOf(speedMode);
            } finally {
                this.stabilizerLock.unlock();
            }
        }
    }

    /**
     * With preResult 0, sets stabilizer to a runtime stabilizer taken from, in order: the runtime
     * cache entry for workName-start-end, a trim of the live precompute stabilizer, a resource
     * cache entry, or a fresh load of the cache file. For a video, start and end are the trims.
     * Otherwise they are 0 and the trim length, so trims 1000 and 4000 on work "clip" give the key
     * "clip-0.0-3000.0".
     */
    public final void loadRuntimeStabilizer(StabilizerResLoadParams params, int preResult, RangeCallback callback,
                                            boolean useSingleGyroStabilizer, boolean loadBySegment) {
        if (useSingleGyroStabilizer) {
            logger.d("use useSingleGyroStabilizer, not executeRuntimeStabilizer");
            return;
        }

        if (preResult == 0) {
            BMGRuntimeStabilization runtimeStabilizer;
            double start;
            double end;
            if (work.isVideo()) {
                start = params.trimStart;
                end = params.trimEnd;
            } else {
                start = 0;
                end = params.trimEnd - params.trimStart;
            }

            ResourceCacheManager cacheManager = ResourceCacheHolder.cacheManager;
            String key = work.getName() + "-" + start + "-" + end;
            StabilizationEntry cached = (StabilizationEntry) cacheManager.runtimeStabilizationCache.get(key);
            cacheManager.logger.d("getRuntimeStabilizationCache match: " + (cached != null) + ", key: " + key);
            BMGIndexTimed startTimeStamp;
            BMGIndexTimed endTimeStamp;

            // A cache hit also replaces activeParams with the cached ones, so settings committed
            // before the entry was stored come back with it.
            if (cached != null) {
                logger.i("execute-RuntimeStabilization(from cache)");
                stabilizer = cached.stabilization;
                activeParams = cached.params;
            } else {
                long start2 = System.currentTimeMillis();
                // stays null unless loading the cached resource failed
                Pair<Integer, BMGRuntimeStabRes> tempResultPair = null;
                BMGRuntimeStabRes finalStabRes;
                if (precomputeStabilizer != null) {
                    startTimeStamp = new BMGIndexTimed();
                    startTimeStamp.setClipSrcTime(start);
                    endTimeStamp = new BMGIndexTimed();
                    // An end strictly between 0 and 50 gets 1 added before trimming: 30 becomes
                    // 31, while 0 or 50 pass unchanged. The adjusted end is also what goes into
                    // the stored StabResInfo.
                    if (end > 0 && end < 50) {
                        end += 1;
                    }
                    endTimeStamp.setClipSrcTime(end);

                    // The trimmed resource is stored in the resource cache under params, so a
                    // later load with equal params and no precompute stabilizer finds it there.
                    finalStabRes = precomputeStabilizer.trim(startTimeStamp, endTimeStamp);
                    finalStabRes.setStabResInfo(new BMGRuntimeStabRes.StabResInfo(params.cachePath, start, end));

                    StabResEntry stabEntry = new StabResEntry();
                    stabEntry.stabRes = finalStabRes;

                    cacheManager.stabResCache.put(params, stabEntry);
                    cacheManager.logger.d("put BMGRuntimeStabRes, params: " + params);
                    logger.i("execute-BMGRuntimeStabRes from trim BMGPrecomputeStabilization\nstabResInfo:" + finalStabRes.getStabResInfo().toString() + ", trimStart:" + start + ",trimEnd:" + end);
                } else {
                    // No live precompute data, either because the cache file checked valid or
                    // because the data was already released, so the resource comes from the
                    // resource cache or the file.
                    StabResEntry entry = (StabResEntry) cacheManager.stabResCache.get(params);
                    Boolean found = entry != null;
                    cacheManager.logger.d("getBMGRuntimeStabRes match: " + found + ", params: " + params);

                    BMGRuntimeStabRes resource = (entry != null) ? entry.stabRes : null;
                    if (resource == null) {
                        // Loaded with params' own trims rather than the start and end computed
                        // above.
                        resource = new BMGRuntimeStabRes(params.cachePath, params.trimStart, params.trimEnd);
                        BMGRuntimeStabRes.LoadError loadCache = resource.loadCache();
                        if (loadCache != BMGRuntimeStabRes.LoadError.SUCCESS) {
                            logger.e("runtimeStabRes loadCache fail!!!");
                            // This code is checked after the if/else, where it makes the method
                            // delete the file and retry.
                            tempResultPair = new Pair<>(-23008, null);
                        } else {
                            StabResEntry stabEntry = new StabResEntry();
                            stabEntry.stabRes = resource;
                            cacheManager.stabResCache.put(params, stabEntry);
                            cacheManager.logger.d("put BMGRuntimeStabRes, params: " + params);
                        }
                    }
                    // Stays null on success, so only a successful load gets a result pair built
                    // below.
                    if (tempResultPair == null) {
                        logger.i("execute-BMGRuntimeStabRes from trim ResCache\nstabResInfo:" + resource.getStabResInfo().toString());
                    }
                    finalStabRes = resource;
                }

                if (tempResultPair == null) {
                    logger.i("execute-BMGRuntimeStabRes cost time: " + (System.currentTimeMillis() - start2) + "ms," + "bmgRuntimeStabRes size:" + ((float) finalStabRes.getMemoryByte() / 1024.0f) / 1024.0f
                            + "mb," + "\nstabResInfo:" + finalStabRes.getStabResInfo().toString());
                    tempResultPair = new Pair<>(0, finalStabRes);
                }

                Integer errCode = tempResultPair.first;
                BMGRuntimeStabRes res = tempResultPair.second;
                // After a failed file load, the cache file is deleted and the load runs again.
                // With no valid file, executePreComputeStabilizer recomputes, and its result is
                // passed to a recursive call with useSingleGyroStabilizer false, the value it must
                // already have had to reach here.
                if (errCode != null && -23008 == errCode.intValue()) {
                    File file = new File(params.cachePath);
                    FileUtils.fullDelete(file);
                    loadRuntimeStabilizer(params, executePreComputeStabilizer(params, callback, loadBySegment), callback, false, loadBySegment);
                } else {
                    long startTime = System.currentTimeMillis();
                    // The new stabilizer is not put in the runtime cache here; that happens only
                    // through tryCacheRuntimeStabilization or saveRuntimeStabilizationCacheLocked.
                    runtimeStabilizer = new BMGRuntimeStabilization(res);
                    logger.i("execute-RuntimeStabilization(new) cost time: " + (System.currentTimeMillis() - startTime) + "ms");
                    runtimeStabilizer.setOpenGLMode(true);
                    runtimeStabilizer.setAutoRoll(false);
                    stabilizer = runtimeStabilizer;
                }
            }
            // Set after the cache hit, the new stabilizer and the retry alike.
            stabilizerLoaded = true;

        } else
            logger.e("stabilizer load data fail!!!, result: " + preResult);

    }

    /**
     * A positive fps queues offlineType 4 with that target. Zero or negative queues offlineType 1
     * and leaves any target already queued untouched. getAutoHorizontalFov answers only when the
     * committed offlineType is 4.
     */
    public final void updateStabilizerByTargetFps(double fps) {
        if (stabilizer == null || !(stabilizer instanceof BMGRuntimeStabilization)) return;
        stabilizerLock.lock();
        try {
            if (pendingParams == null) {
                pendingParams = new StabilizationParams();
            }
            if (fps > 0) {
                pendingParams.offlineType = 4;
                pendingParams.targetFps = fps;
            } else {
                pendingParams.offlineType = 1;
            }
        } finally {
            stabilizerLock.unlock();
        }
    }

    /**
     * Returns 0 when usable precompute data exists, either as a cache file that checks valid or as
     * a fresh successful calculation. Returns -9999 when the factory gives null or the calculation
     * fails, and -23009 when the new precompute stabilizer reports not valid. The work's read lock
     * is held through the check and the calculation, so this waits while another controller's save
     * holds the write lock.
     */
    public final int executePreComputeStabilizer(StabilizerResLoadParams loadParams, RangeCallback callback, boolean loadBySegment) {
        String workName = work.getName();
        HashMap<String, ReentrantReadWriteLock> cacheLocks = RuntimeStabilizerController.cacheLocks;
        ReentrantReadWriteLock rwLock = cacheLocks.get(workName);
        // Second lookup inside the class lock, so two controllers of the same work that both miss
        // above end up sharing one lock.
        if (rwLock == null) {
            synchronized (RuntimeStabilizerController.class) {
                rwLock = cacheLocks.get(workName);
                if (rwLock == null) {
                    rwLock = new ReentrantReadWriteLock();
                    cacheLocks.put(workName, rwLock);
                }
            }
        }

        BMGPrecomputeStabilization.LoadResult result;
        try {
            rwLock.readLock().lock();
            Boolean cacheValid = BMGRuntimeStabRes.checkCache(loadParams.cachePath);
            // checkCache returns a Boolean; null counts as not valid.
            if (cacheValid != null && cacheValid) {
                logger.i("pre compute cache is valid");
                return 0;
            }
            BMGPrecomputeStabilization precomputeStabilizer = (BMGPrecomputeStabilization) this.precomputeFactory.apply(null);
            // Stored before the null and validity checks, so a failed attempt still replaces the
            // previous reference.
            this.precomputeStabilizer = precomputeStabilizer;
            if (precomputeStabilizer == null) {
                return -9999;
            }
            if (!precomputeStabilizer.isValid()) {
                logger.e("BMGPrecomputeStabilization is not valid");
                return -23009;
            }
            setPrecomputeCallback(callback);
            logger.d("executePreComputeStabilizerCache loadBySegment = " + loadBySegment);
            result = calculatePrecomputeStabilization(loadParams, loadBySegment);
            // Clears the callback once calculation ends, so the precompute stabilizer no longer
            // reports progress into this controller or the caller's callback.
            this.precomputeStabilizer.setPrecomputeStabilizerCallBack(null);
        } finally {
            rwLock.readLock().unlock();
        }
        if (result != BMGPrecomputeStabilization.LoadResult.SUCCESS) {
            return -9999;
        }
        // After a whole-video calculation, the file save is queued and the data is kept for
        // loadRuntimeStabilizer to trim. After a streaming calculation, the data is freed at once.
        if (!loadBySegment) {
            ReentrantReadWriteLock saveLock = rwLock;
            executor.execute(() -> {
                savePrecomputeCacheLocked(loadParams, saveLock);
            });
        } else {
            this.releasePrecomputeStabilizer();
        }
        return 0;
    }

    /**
     * Runs on the executor. It writes the cache file under the work's write lock, then releases
     * the precompute stabilizer whether the save succeeded, failed or threw. A throwable is logged
     * as false and rethrown. The release takes stabilizerLock, which loadStabilizer holds
     * throughout, so the data stays available until loadRuntimeStabilizer has finished trimming
     * it.
     */
    public final void savePrecomputeCacheLocked(StabilizerResLoadParams loadParams, ReentrantReadWriteLock rwLock) {
        Boolean result;

        Supplier<Boolean> newTask = () -> savePrecomputeCache(loadParams);

        try {
            rwLock.writeLock().lock();
            try {
                result = newTask.get();
            } finally {
                rwLock.writeLock().unlock();
            }
        } catch (Throwable t) {
            logger.i("savePrecomputeStabilizationCache-result:" + "false" + ", work-name:" + work.getName());
            releasePrecomputeStabilizer();
            throw t;
        }
        logger.i("savePrecomputeStabilizationCache-result:" + result + ", work-name:" + work.getName());
        releasePrecomputeStabilizer();
    }

    /**
     * Progress below total clears stabilizerLoaded, while reaching total only logs and does not
     * set it back. Each update is also forwarded to the callback if one is given; for example, 3
     * of 10 clears the flag and reports (3, 10).
     */
    public final void setPrecomputeCallback(RangeCallback callback) {
        BMGPrecomputeStabilization precomputeStabilization = precomputeStabilizer;
        if (precomputeStabilization == null) {
            return;
        }
        precomputeStabilization.setPrecomputeStabilizerCallBack((progress, total) -> {
            logger.i("load stabilizer, progress: " + progress + " / " + total);
            if (progress == total) {
                logger.i("mStabilizer load finish");
            } else {
                stabilizerLoaded = false;
            }
            if (callback != null) {
                callback.onTimeRange(progress, total);
            }
        });
    }

    /**
     * Checks the type with StabTypeHelper under the lock. For a runtime stabilizer the type is
     * queued for commit; any other stabilizer gets it applied at once.
     */
    public final void updateStabType(int stabType) {
        if (stabilizer == null) {
            logger.i("updateStabilizer mStabilizer is null");
            return;
        }
        long t1 = SystemClock.uptimeMillis();
        stabilizerLock.lock();
        try {
            StabTypeHelper.checkStabType(stabilizer, work.getFileType(), stabType);

            if (stabilizer instanceof BMGRuntimeStabilization) {
                if (pendingParams == null) {
                    pendingParams = new StabilizationParams();
                }
                pendingParams.stabType = stabType;
            } else {
                stabilizer.updateStabType(stabType);
            }
        } finally {
            stabilizerLock.unlock();
        }
        long t2 = SystemClock.uptimeMillis();
        logger.i("updateStabilizer cost: " + (t2 - t1) + "ms");
    }

    /**
     * Queues a unit sphere radius, the constraint's default distance, a vertical fov and a
     * height/width ratio derived from the render size for the next commit. A null constraint
     * returns early without queuing.
     */
    public final void updateStabilizerByFov(Constraint constraint, int[] viewSize, int rotationDegree, int textureRotationDegree) {
        if (constraint == null) {
            logger.i("updateStabilizerByFovAndDistanceIfNeeded(adjust), this source do not need to adjust stabilizer");
            return;
        }

        int[] renderSize = TransformFactory.getRenderSize(constraint.getPovMode(), viewSize);
        double distance = constraint.getDefaultDistance();
        double verticalFovRad;
        float targetRenderAspectRatio;
        // When view and texture rotation have the same parity modulo 180, or the view rotation is
        // a multiple of 180, the default fov is used as is. Otherwise it is converted with the
        // render dimensions swapped and the ratio is inverted. With renderSize {1000, 500},
        // rotation 0 gives ratio 0.5, while rotation 90 with texture 0 gives 2.0.
        if (rotationDegree % 180 == textureRotationDegree % 180 || rotationDegree % 180 == 0) {
            verticalFovRad = constraint.getDefaultFov();
            targetRenderAspectRatio = 1.0f * renderSize[1] / renderSize[0];
        } else {
            verticalFovRad = FovDistanceUtils.convertXFovToYFovRadius(constraint.getDefaultFov(), renderSize[1], renderSize[0]);
            targetRenderAspectRatio = 1.0f * renderSize[0] / renderSize[1];
        }
        double ratio = targetRenderAspectRatio;

        if (stabilizer != null) {
            if (stabilizer instanceof BMGRuntimeStabilization) {
                stabilizerLock.lock();
                try {
                    if (pendingParams == null) {
                        pendingParams = new StabilizationParams();
                    }
                    pendingParams.sphereRadius = 1.0;
                    pendingParams.distance = distance;
                    pendingParams.camVerticalFovRad = verticalFovRad;
                    pendingParams.heightWidthRatio = ratio;
                } finally {
                    stabilizerLock.unlock();
                }
            } else {
                logger.w("updateStabilizerByFovAndDistanceIfNeeded(adjust), but stabilizer is not a BMGRuntimeStabilization");
            }
        } else {
            logger.e("updateStabilizerByFovAndDistanceIfNeeded(adjust), but stabilizer is null");
        }
    }

    /**
     * Builds export time-scale entries from the trim and speed keyframes, asks RenderExportSource
     * to map them to a time sequence at the target fps, and queues the segment indices and source
     * times for the next commit. Unlike most setters, it queues these whatever kind of stabilizer
     * is loaded.
     */
    public final void updateStabilizerByFrameTimestamp(double fps, IVideoParams videoParams) {
        ArrayList<RenderExportSource.ExporterTimeScale2> exporterTimeScaleList = new ArrayList<>();
        MediaInfoBean mediaInfo = videoParams.getMediaInfoBeanByType(WorkUrlQualityType.MIDDLE);
        String[] mediaUrl = mediaInfo.urls;
        videoParams.isVideo();
        double duration = videoParams.getDurationInMs();
        videoParams.isHasAudio();
        videoParams.getSourceVolume();
        List<SpeedKeyFrame> speedSectionList = videoParams.getSpeedSectionList();
        double globalSpeedFactor = videoParams.getSpeedFactor();
        double trimStart = videoParams.getTrimStart();
        double trimEnd = videoParams.getTrimEnd();
        videoParams.getExtraInfoPos();
        videoParams.getFrameCount();
        videoParams.getFps();
        ExportTaskUtils.getMotionBlurNum(videoParams);
        int waterMarkType = videoParams.getWaterMarkType();

        List<RenderParams> timeScaleInfos = PreviewClipFactory.buildTimeScaleInfos(
                duration,
                speedSectionList,
                globalSpeedFactor,
                trimStart,
                trimEnd);
        RenderParams[] timeScaleInfoArray = (RenderParams[]) timeScaleInfos.toArray(new RenderParams[timeScaleInfos.size()]);
        RenderExportSource.ExporterTimeScale2[] exporterTimeScales = new RenderExportSource.ExporterTimeScale2[timeScaleInfoArray.length];

        for (int i = 0; i < exporterTimeScales.length; ++i) {
            RenderParams timeScaleInfo = timeScaleInfoArray[i];
            RenderExportSource.ExporterTimeScale2 clipTimeScale = new RenderExportSource.ExporterTimeScale2();
            clipTimeScale.startTimeMs = timeScaleInfo.startX;
            clipTimeScale.endTimeMs = timeScaleInfo.startY;
            clipTimeScale.factor = timeScaleInfo.endX;
            // Entries that are not enabled get -1 for both ramp factors.
            if (timeScaleInfo.enabled) {
                clipTimeScale.beginFactor = timeScaleInfo.endY;
                clipTimeScale.endFactor = timeScaleInfo.endFactor;
            } else {
                clipTimeScale.beginFactor = -1;
                clipTimeScale.endFactor = -1;
            }
            clipTimeScale.motionblurNum = 0;
            clipTimeScale.interpolateSameFrame = timeScaleInfo.smoothed;
            PreviewClipFactory.LOG.d("prepareVideoExporterClipTimeScale2 timeScaleInfo.motionblurNum:" + clipTimeScale.motionblurNum);
            // Takes the first rule that applies: an explicit index, else 4 for waterMarkType 2,
            // else 3 for a flipped entry, else 1. With no index, waterMarkType 0 and flipped true,
            // this gives 3.
            Integer index = timeScaleInfo.index;
            if (index != null) {
                clipTimeScale.exportTimescale = index;
            } else if (waterMarkType == 2) {
                clipTimeScale.exportTimescale = 4;
            } else if (timeScaleInfo.flipped) {
                clipTimeScale.exportTimescale = 3;
            } else {
                clipTimeScale.exportTimescale = 1;
            }
            exporterTimeScales[i] = clipTimeScale;
        }

        for (RenderExportSource.ExporterTimeScale2 clipTimeScale : exporterTimeScales) {
            exporterTimeScaleList.add(clipTimeScale);
            logger.i("exporterTimeScales: " + clipTimeScale.startTimeMs + " - " + clipTimeScale.endTimeMs + ", *" + clipTimeScale.factor);
        }

        // Nulls sort first, but the loop above fills every slot, so in practice this orders the
        // entries by start time.
        exporterTimeScaleList.sort((left, right) -> {
            if (left == null) {
                return (right == null) ? 0 : -1;
            }
            if (right == null) return 1;
            return Double.compare(left.startTimeMs, right.startTimeMs);
        });

        RenderExportSource.ExportVideoTimeSequence2 timeSequence;
        double durationTrimStart = videoParams.getTrimStart();
        double durationTrimEnd = videoParams.getTrimEnd();
        // Only the DASH variant passes the cut-scene video cache path and the extra flag.
        if (mediaInfo.streamMediaProtocolType == RecordMode.DASH) {
            timeSequence = RenderExportSource.calculateVideoTime(mediaInfo.urls[0],
                    durationTrimStart,
                    durationTrimEnd,
                    work.getDurationInMs(),
                    work.getFps(),
                    work.getRealFrameRate(),
                    fps,
                    exporterTimeScaleList.toArray(new RenderExportSource.ExporterTimeScale2[0]),
                    false,
                    videoParams.getCacheCutSceneVideoPath(),
                    false);
        } else {
            timeSequence = RenderExportSource.calculateVideoTime(mediaInfo.urls[0],
                    durationTrimStart,
                    durationTrimEnd,
                    work.getDurationInMs(),
                    work.getFps(),
                    work.getRealFrameRate(),
                    fps,
                    exporterTimeScaleList.toArray(new RenderExportSource.ExporterTimeScale2[0]),
                    false);
        }

        // With no sequence, the failure is logged as an exception and the queued params are left
        // unchanged.
        if (timeSequence == null) {
            logger.t(new RuntimeException("updateStabilizerByFrameTimestampInMsForExport2, but timeSequence is null, start: " + durationTrimStart + ", end: " + durationTrimEnd + ", durations: " + work.getDurationInMs() + ", fps: " + work.getFps() + ", realFrameRate: " + work.getRealFrameRate() + ", targetFps: " + fps));
        } else {
            stabilizerLock.lock();
            try {
                if (pendingParams == null) {
                    pendingParams = new StabilizationParams();
                }
                pendingParams.segmentIndex = timeSequence.getSegmentIndexList();
                pendingParams.segmentSrcTimeMs = timeSequence.getSegmentSrcTimeMsList();
                // Once committed, these clip source times are what updateRollAngles pairs with
                // roll angles.
                pendingParams.clipSrcTimeMs = timeSequence.getClipSrcTimeMsList();
            } finally {
                stabilizerLock.unlock();
            }
        }
    }

    /**
     * Queues gravity calibration only for a runtime stabilizer on a work that is not VR360, and
     * skips a value equal to the last one queued. lastGravityCalib records the new value even if a
     * later commit finds nothing to change.
     */
    public final void updateStabilizerGravityCalib(boolean enableGravityCalib) {
        if (stabilizer != null && stabilizer instanceof BMGRuntimeStabilization
                && work.getFileType() != FileType.VR360) {
            if (lastGravityCalib != null && lastGravityCalib.booleanValue() == enableGravityCalib) {
                logger.i("updateStabilizerIsUseMainOrientation, enableGravityCalib is same with before, not update");
            } else {
                long t1 = SystemClock.uptimeMillis();

                stabilizerLock.lock();
                try {
                    if (pendingParams == null) {
                        pendingParams = new StabilizationParams();
                    }
                    pendingParams.enableGravityCalib = enableGravityCalib;
                } finally {
                    stabilizerLock.unlock();
                }

                long t2 = SystemClock.uptimeMillis();
                logger.i("updateStabilizerEnableGravityCalib cost: " + (t2 - t1) + "ms");

                lastGravityCalib = enableGravityCalib;
            }
        }
    }

    /**
     * Works in three steps. Under stabilizerLock it takes pendingParams and builds a config when
     * they conflict with activeParams. It then calls updateDynamicConfigParam outside that lock,
     * so setters can queue into a fresh pendingParams. Under the lock again, it merges the
     * committed params into activeParams and refreshes roll angles. commitLock covers all three
     * steps. When called from loadStabilizer the thread already holds stabilizerLock, so the
     * update runs with it still held.
     */
    public final void commitStabilizerChange2() {
        if (!(stabilizer instanceof BMGRuntimeStabilization)) {
            return;
        }
        commitLock.lock();
        try {
            BMGRuntimeStabilization runtime;
            BMGRuntimeStabilization.DynamicConfigParam configParam;
            StabilizationParams committedParams;

            stabilizerLock.lock();
            try {
                configParam = null;
                if (pendingParams != null) {
                    // Pending params for which conflictsWith returns false are dropped without
                    // being sent.
                    if (activeParams.conflictsWith(pendingParams)) {
                        runtime = (BMGRuntimeStabilization) stabilizer;
                        // Applied before the new config is sent.
                        if (speedUpFlag != null && runtime != null) {
                            runtime.setSpeedUpFlag(speedUpFlag);
                        }
                        configParam = pendingParams.toConfigParam();
                        committedParams = pendingParams;
                        pendingParams = null;
                    } else {
                        logger.i("commitStabilizerChange but params is equal last, ignore");
                        pendingParams = null;
                        runtime = null;
                        committedParams = null;
                    }
                } else {
                    runtime = null;
                    committedParams = null;
                }
            } finally {
                stabilizerLock.unlock();
            }

            long t0 = System.currentTimeMillis();
            if (configParam != null && runtime != null) {
                runtime.updateDynamicConfigParam(configParam);
            }
            long t1 = System.currentTimeMillis();

            stabilizerLock.lock();
            try {
                if (committedParams != null && runtime != null) {
                    String configStr = runtime.getDynamicConfigParam().toString();
                    String workName = work.getName();
                    logger.i("commitStabilizerChange cost: " + (t1 - t0) + " ms,workName:" + workName + ",trimStart:" + currentParams.trimStart + ",trimEnd:" + currentParams.trimEnd + ",stabType:" + committedParams.stabType + ",dynamicConfigParamStr:" + configStr);
                    // activeParams changes only after the stabilizer has accepted the config, so a
                    // cache save that follows pairs the stabilizer with matching params.
                    activeParams.overrideWith(committedParams);
                    EventIdUtils.getEventId();
                }
                // updateRollAngles returns early once segments is set, so only the first commit
                // after a load with clip times fills it.
                if (stabilizerLoaded) {
                    updateRollAngles();
                }
            } finally {
                stabilizerLock.unlock();
            }
        } finally {
            commitLock.unlock();
        }
    }

    /**
     * Returns a horizontal fov in radians at a clip time only for a runtime stabilizer whose
     * active params have a ratio, stabType 4, 8 or 9, and offlineType 4. It returns null
     * otherwise, or when the stabilizer reports 0 or less.
     */
    public final Double getAutoHorizontalFov(double timeMs) {
        stabilizerLock.lock();
        try {
            if (!(stabilizer instanceof BMGRuntimeStabilization)) {
                return null;
            }

            StabilizationParams params = activeParams;
            if (params.heightWidthRatio != null &&
                    (Objects.equals(params.stabType, 4) ||
                            Objects.equals(activeParams.stabType, 9) ||
                            Objects.equals(activeParams.stabType, 8))
                    && Objects.equals(activeParams.offlineType, 4)) {

                BMGIndexTimed indexTimed = new BMGIndexTimed();
                indexTimed.setIndex(0);
                indexTimed.setClipSrcTime(timeMs);

                double autoFovRad = ((BMGRuntimeStabilization) stabilizer).getAutoHorizontalFovRad(indexTimed);
                if (autoFovRad > 0) {
                    // The conversion gets the inverse of the height/width ratio, so a ratio of 0.5
                    // passes 2.0.
                    double xFov = FovDistanceUtils.convertXFovToYFovRadius(autoFovRad, 1.0 / activeParams.heightWidthRatio.doubleValue());
                    return xFov;
                }
            }
            return null;
        } finally {
            stabilizerLock.unlock();
        }
    }
}
