package com.melsatra.graphicpath.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The life of one render context (a player's or an exporter's); objects living in it are told
 * when it ends.
 */
public class RenderLifecycle {

    /**
     * Told when the render context ends.
     */
    public interface Observer {
        void onRenderDeinit();
    }

    private final CopyOnWriteArrayList<Observer> mObservers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer observer) {
        // addIfAbsent keeps a repeated add from telling the same observer twice.
        mObservers.addIfAbsent(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    /**
     * Ends the render context: every observer is told once, then forgotten.
     */
    public void deinit() {
        // The loop walks a snapshot: observers added meanwhile are not told but are still removed
        // by the clear below.
        for (Observer observer : mObservers) {
            observer.onRenderDeinit();
        }
        mObservers.clear();
    }
}
