/*
 * Prepares overlay view frames off screen for an export, ahead of the frames being written.
 * requestDraw records the requested source time and export size and starts prepareDataAsync on a
 * single-thread executor. Each pass finds the nearest index in srcTimes, builds frames through
 * buildExtraViewList, marks dataReady, and queues the next pass until the last index is reached.
 * collectFramesAt is called per output frame: it waits up to two seconds for dataReady, trims
 * queued timed images older than that frame under the instance lock, then queues another pass.
 * nextPrepareTimeMs, dataReady, timedImages and the container view are shared between the calling
 * thread and the executors.
 */
package app.export.overlay;

import android.os.SystemClock;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import app.media.preview.RotationChecks;
import app.media.preview.TransformFactory;
import app.player.config.ViewDecorationConfig;
import app.render.export.IteratorCasts;
import app.render.export.NullChecks;
import media.util.NearestSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExtraViewRenderer {
    public static final MediaLogger logger = MediaLogger.getLogger(ExtraViewRenderer.class);

    public ViewDecorationConfig decorationProvider;
    public final ArrayList extraViews = new ArrayList();
    public final ArrayList renderedFrames = new ArrayList();

    /**
     * A negative value means no pass is pending: prepareDataAsync returns at once, and the last
     * pass sets -1. It is volatile because requestDraw writes it on the caller's thread while
     * draw-executor passes read and advance it.
     */
    public volatile double nextPrepareTimeMs = -1;
    /**
     * With a single thread, each pass, including the ones it queues itself, runs after the
     * previous one ends, never alongside it.
     */
    public final ExecutorService drawExecutor = Executors.newSingleThreadExecutor();
    /**
     * Four threads process the views of one buildExtraViewList call in parallel, joined by a
     * CountDownLatch before the call returns.
     */
    public final ExecutorService cropExecutor = Executors.newFixedThreadPool(4);

    /**
     * Holds pairs of a Double time and a DashBoardImage. collectFramesAt stops at the first entry
     * at or after the frame time, so entries are read as ascending. Preparation is skipped while
     * it holds more than six entries.
     */
    public final LinkedList timedImages = new LinkedList();
    /**
     * Source times in milliseconds, read as Double and searched by NearestSearch for the closest
     * index to a requested time.
     */
    public List srcTimes = new ArrayList();
    /**
     * Has three states: null before any request, false while the first pass is running, and true
     * once a pass has finished. requestDraw starts work only when the value is null or true.
     */
    public Boolean dataReady = null;
    public FrameLayout extraViewContainer;
    /**
     * When this width or height is not positive, buildExtraViewList sets both to two thirds of the
     * export size, e.g. 1920x1080 gives 1280x720.
     */
    public int extraViewWidth;
    public int extraViewHeight;
    public int exportWidth = 0;
    public int exportHeight = 0;
    public boolean isDrawing = false;

    public ExtraViewRenderer() {
    }

    /**
     * Hides the container only when one exists and is not already GONE, so repeated calls do
     * nothing.
     */
    public final void detachViews() {
        if (this.extraViewContainer != null && this.extraViewContainer.getVisibility() != View.GONE) {
            this.extraViewContainer.setVisibility(View.GONE);
            Iterator iterator = this.extraViews.iterator();
            if (iterator.hasNext()) {
                NullChecks.check(iterator.next());
                logger.d("detachView");
                throw null;
            }
        }
    }

    /**
     * Replaces any earlier container with a new one that fills the given layout, centred. It
     * starts INVISIBLE, so it takes part in layout but is not drawn. Without a decoration
     * provider, the method stops after attaching it.
     */
    public final void addToLayout(FrameLayout layout) {
        this.extraViewContainer = new FrameLayout(layout.getContext());
        this.extraViewContainer.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.extraViewContainer.setLayoutParams(params);
        layout.addView(this.extraViewContainer);
        if (this.decorationProvider == null) {
            return;
        }
        Iterator iterator = this.extraViews.iterator();
        if (iterator.hasNext()) {
            NullChecks.check(iterator.next());
            throw null;
        }

    }

    /**
     * Detaching the container also clears the field, so the next buildExtraViewList creates a
     * fresh off-screen container sized for export.
     */
    public final void removeFromParent() {
        if (this.decorationProvider != null) {
            Iterator iterator = this.extraViews.iterator();
            if (iterator.hasNext()) {
                NullChecks.check(iterator.next());
                throw null;
            }
        }

        if (this.extraViewContainer != null && this.extraViewContainer.getParent() != null) {
            ((ViewGroup)this.extraViewContainer.getParent()).removeView(this.extraViewContainer);
            this.extraViewContainer = null;
        }

    }

    public final void clearViews() {
        this.extraViews.clear();
        this.renderedFrames.clear();

        if (this.decorationProvider != null) {
            Iterator iterator = this.decorationProvider.getViewDecorationList().iterator();
            if (iterator.hasNext()) {
                throw IteratorCasts.castError(iterator);
            }
        }
    }

    /**
     * Queues one preparation pass on the draw executor. A pass reads nextPrepareTimeMs, moves it
     * two source indexes ahead, builds frames for the nearest index, and queues the next pass.
     */
    public final void prepareDataAsync() {
        this.drawExecutor.submit(() -> {
            if (this.nextPrepareTimeMs < 0) {
                return;
            }

            double innerNextSrcTimeToPrepare = this.nextPrepareTimeMs;
            int prefetchStartIndex = NearestSearch.findClosestIndex(this.srcTimes, innerNextSrcTimeToPrepare);
            // Backpressure: with seven or more queued images the pass ends without advancing.
            // collectFramesAt queues a new pass after trimming the queue.
            if (this.timedImages.size() > 6) {
                logger.d("prepareData skip cur innerNextSrcTimeToPrepare nextIndex:" + prefetchStartIndex + ",mNextSrcTimeToPrepare:" + innerNextSrcTimeToPrepare);
                return;
            }

            // The next time to prepare is two indexes ahead, clamped to the list bounds. For
            // example, with ten times and a nearest index of 8, min(10, 9) gives index 9.
            int nextIndex = Math.max(0, Math.min(prefetchStartIndex + 2, this.srcTimes.size() - 1));
            this.nextPrepareTimeMs = (Double) this.srcTimes.get(nextIndex);
            long start = SystemClock.uptimeMillis();
            logger.d("prepareData innerNextSrcTimeToPrepare prefetchStartIndex:" + prefetchStartIndex + ",mNextSrcTimeToPrepare:" + innerNextSrcTimeToPrepare);

            ArrayList originRenderedFrames = this.buildExtraViewList(prefetchStartIndex, this.exportWidth, this.exportHeight);
            logger.d("prepareData at " + innerNextSrcTimeToPrepare + "ms, cost: " + (SystemClock.uptimeMillis() - start) + "ms");
            // Setting this true releases the wait loop in collectFramesAt.
            this.dataReady = Boolean.valueOf(true);

            ExportTaskUtils.toastIfViewControllerToExportChanged(this.renderedFrames, originRenderedFrames);
            // The new pass is queued on the same executor, not called on the stack. Once the
            // nearest index is the last one (for example index 4 of 5 times), -1 stops further
            // passes.
            if (prefetchStartIndex < this.srcTimes.size() - 1) {
                this.prepareDataAsync();
            } else {
                this.nextPrepareTimeMs = -1;
            }
        });
    }

    /**
     * Returns at once without a decoration provider. A layout with zero width or height is only
     * logged.
     */
    public final void updateExtraViewSize(FrameLayout.LayoutParams from, boolean sync) {
        if (this.decorationProvider == null) {
            return;
        }
        if (from.width != 0 && from.height != 0) {
            // The provider's screen ratio is passed through TransformFactory together with whether
            // the provider is turned a quarter turn. A ratio with a non-positive part falls back
            // to the layout's own width and height.
            int[] screenRatio = TransformFactory.transform(this.decorationProvider.getScreenRatio(), RotationChecks.isQuarterTurned(this.decorationProvider));
            if (screenRatio[0] <= 0 || screenRatio[1] <= 0) {
                screenRatio = new int[]{from.width, from.height};
            }

            // The supported ratios, as width:height, are 9:16, 3:4, 1:1, 4:3, 16:9, and 2.35 in
            // either orientation within 0.001. Any other ratio is logged as unsupported.
            if (screenRatio.length >= 2 && screenRatio[0] != 0 && screenRatio[1] != 0 && (float) Math.abs((float) screenRatio[1] / (float) screenRatio[0] - 2.35F) >= 0.001F) {
                if (screenRatio[0] * 16 != screenRatio[1] * 9 && screenRatio[0] * 4 != screenRatio[1] * 3 && screenRatio[0] != screenRatio[1] && screenRatio[0] * 3 != screenRatio[1] * 4 && screenRatio[0] * 9 != screenRatio[1] * 16 && (float) Math.abs((float) screenRatio[0] / (float) screenRatio[1] - 2.35F) >= 0.001F) {
                    logger.w("don't support this screen ratio!!! ratio = " + screenRatio[0] + " : " + screenRatio[1]);
                    int scaledWidth = screenRatio[0] * 1080 / screenRatio[1];
                }
            }

            Iterator iterator = this.extraViews.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
                new FrameLayout.LayoutParams(from);
                if (!sync) {
                    throw null;
                }
                throw null;
            }

        } else {
            logger.e("updateExtraViewSize, but layoutParams height/width is 0!");
        }
    }

    /**
     * Starts preparation only when no drawing is in progress. An empty or null srcTimes marks the
     * data ready at once, so collectFramesAt does not wait for it.
     */
    public final void requestDraw(double timeMs, int width, int height) {
        if (!this.isDrawing) {
            if (this.srcTimes == null || this.srcTimes.isEmpty()) {
                this.dataReady = Boolean.valueOf(true);
            } else if (this.dataReady == null || this.dataReady.booleanValue()) {
                // The first request sets false so collectFramesAt waits for the first pass. While
                // that pass is running, the value stays false and further requests are ignored.
                if (this.dataReady == null) {
                    this.dataReady = Boolean.valueOf(false);
                }

                // Returning before isDrawing is set leaves a later call free to try again.
                if (this.drawExecutor.isShutdown() || this.drawExecutor.isTerminated()) {
                    logger.w("mExecutorServiceToDraw is close,isShutdown:" + this.drawExecutor.isShutdown() + ",isTerminated:" + this.drawExecutor.isTerminated());
                    return;
                }

                this.isDrawing = true;
                this.nextPrepareTimeMs = timeMs;
                this.exportWidth = width;
                this.exportHeight = height;
                this.prepareDataAsync();
            }
        }
    }

    /**
     * Always returns a new list. The list is empty when there is no decoration provider, the
     * provider has no decorations, or the container has no children.
     */
    public final ArrayList buildExtraViewList(int startIndex, int width, int height) {
        ArrayList originRenderedFrames = new ArrayList();
        if (this.decorationProvider == null || this.decorationProvider.getViewDecorationList().isEmpty()) {
            return originRenderedFrames;
        }

        if (this.extraViewWidth <= 0 || this.extraViewHeight <= 0) {
            this.extraViewWidth = width / 3 * 2;
            this.extraViewHeight = height / 3 * 2;
            logger.d("export extra view width: " + this.extraViewWidth + ", height: " + this.extraViewHeight);
        }

        prepareViews:
        if (this.extraViewContainer == null) {
            this.extraViewContainer = new FrameLayout(MediaModule.getApplication());
            // The container is twice the extra-view width and one extra-view height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.extraViewWidth * 2, this.extraViewHeight);
            this.extraViewContainer.setLayoutParams(layoutParams);
            if (this.extraViews.size() > 0) {
                this.extraViews.get(0).getClass();
                throw new ClassCastException();
            }

            // 1073741824 is View.MeasureSpec.EXACTLY. The off-screen container is never attached
            // to a window, so it gets no layout pass unless measure and layout are called here.
            this.extraViewContainer.measure(View.MeasureSpec.makeMeasureSpec(this.extraViewWidth * 2, 1073741824), View.MeasureSpec.makeMeasureSpec(this.extraViewHeight, 1073741824));
            this.extraViewContainer.layout(0, 0, this.extraViewWidth * 2, this.extraViewHeight);
            // The latch counts one per view, and await blocks the draw thread until each crop task
            // has counted down.
            CountDownLatch countDownLatch = new CountDownLatch(this.extraViews.size());
            Iterator viewIterator = this.extraViews.iterator();

            while(viewIterator.hasNext()) {
                Object decoration = viewIterator.next();
                if (decoration != null) {
                    throw new ClassCastException();
                }

                if (!this.cropExecutor.isShutdown() && !this.cropExecutor.isTerminated()) {
                    this.cropExecutor.submit(() -> {
                        // the element is null here, so the task fails before counting down
                        decoration.getClass();
                        countDownLatch.countDown();
                    });
                } else {
                    // When the crop executor is closed, the labelled block is left, which skips
                    // the await and goes straight to the child-count check.
                    logger.w("mExecutorServiceToCrop is close,isShutdown:" + this.cropExecutor.isShutdown() + ",isTerminated:" + this.cropExecutor.isTerminated());
                    break prepareViews;
                }
            }

            // An interrupt is only printed, and building continues with whatever the views hold.
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            this.extraViewContainer.measure(View.MeasureSpec.makeMeasureSpec(this.extraViewWidth * 2, 1073741824), View.MeasureSpec.makeMeasureSpec(this.extraViewHeight, 1073741824));
            this.extraViewContainer.layout(0, 0, this.extraViewWidth * 2, this.extraViewHeight);
        }

        if (this.extraViewContainer.getChildCount() == 0) {
            logger.d("ExtraViewContainer has no child! return null!");
            return originRenderedFrames;
        } else {
            new ArrayList();
            if (this.extraViews.size() <= 0) {
                logger.d("there isn't any view has data! return null!");
                return originRenderedFrames;
            }

            if (this.extraViews.get(0) == null) {
                // The start index is clamped into srcTimes, so an index past the end uses the last
                // time.
                int index = Math.max(0, Math.min(startIndex, this.srcTimes.size() - 1));
                ((Double) this.srcTimes.get(index)).getClass();
                throw null;
            }
            throw new ClassCastException();
        }
    }

    /**
     * Returns at once without decorations. Otherwise it polls dataReady every 2 ms, giving up
     * after 2000 ms or on an interrupt, and then trims the queue even if data is still not ready.
     */
    public final void collectFramesAt(double currentDstFrameTime) {
        if (this.decorationProvider == null || this.decorationProvider.getViewDecorationList().isEmpty()) {
            return;
        }

        long start = System.currentTimeMillis();
        while(this.dataReady == null || !this.dataReady.booleanValue()) {
            if (System.currentTimeMillis() - start > 2000) {
                break;
            }

            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        if (this.extraViewContainer == null || this.extraViewContainer.getChildCount() == 0) {
            return;
        }

        try {
            if (this.decorationProvider != null) {
                Iterator viewIterator = this.extraViews.iterator();
                if (viewIterator.hasNext()) {
                    viewIterator.next().getClass();
                    throw new ClassCastException();
                }
            }

            // Locks on this instance so the queue is trimmed as one step.
            synchronized (this) {
                Iterator iterator = this.timedImages.iterator();

                while(iterator.hasNext()) {
                    Pair frame = (Pair)iterator.next();
                    // Entries with no pair, no image or no image data are removed.
                    if (frame != null && frame.second != null && ((DashBoardImage)frame.second).getData() != null) {
                        // An entry at or after the frame time, or within 1e-5 ms of it, ends the
                        // scan and stays queued along with later entries. For example, at time
                        // 100.0 an entry at 99.999995 counts as current.
                        if (!(((Double)frame.first).doubleValue() >= currentDstFrameTime) && !(Math.abs(((Double)frame.first).doubleValue() - currentDstFrameTime) <= 1.0E-5D)) {
                            double innerTimeToCheckRight = ((Double)frame.first).doubleValue();
                            if (!this.srcTimes.isEmpty()) {
                                Double lastSrcTime = (Double)this.srcTimes.get(this.srcTimes.size() - 1);
                                // An earlier entry whose time equals the last source time stays
                                // queued rather than being removed.
                                if (lastSrcTime != null && innerTimeToCheckRight == lastSrcTime.doubleValue()) {
                                    continue;
                                }
                            }
                        } else {
                            break;
                        }
                    }

                    iterator.remove();
                }
            }
        } finally {
            // Running this in finally queues the next preparation pass even when trimming throws.
            this.prepareDataAsync();
        }
    }

    public final void checkExtraViews() {
        Iterator iterator = this.extraViews.iterator();
        if (iterator.hasNext()) {
            throw IteratorCasts.castError(iterator);
        }
    }
}
