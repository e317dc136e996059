/*
 * Holds three static copy-on-write lists; iterating one sees a snapshot while other threads add or
 * remove entries.
 */
package media.util;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry {
    public static final CopyOnWriteArrayList pendingCallbacks = new CopyOnWriteArrayList();
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public static final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
}
