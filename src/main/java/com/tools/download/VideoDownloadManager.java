package com.tools.download;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The video download tasks of the first version's video list, one per video id, registered once
 * as the rows arrive (refreshing the list registers nothing twice).
 */
public class VideoDownloadManager {

    private static VideoDownloadManager instance;

    /**
     * Kept in insertion order; a video id already present is not added a second time.
     */
    private final Set<String> tasks = new LinkedHashSet<>();

    private VideoDownloadManager() {
    }

    public static synchronized VideoDownloadManager getInstance(Context context) {
        if (instance == null) {
            // The first call makes the one instance and later calls return it; the context is not
            // kept.
            instance = new VideoDownloadManager();
        }
        return instance;
    }

    /**
     * Checking and adding are separate locked calls, but the set holds each vid once either way.
     */
    public synchronized boolean hasTask(String vid) {
        return tasks.contains(vid);
    }

    public synchronized void addTask(String vid) {
        tasks.add(vid);
    }
}
