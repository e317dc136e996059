package com.mux.stats.sdk.core.events;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Mux Data's EventBus: dispatches each event to its listeners, in the order they were added. */
public class EventBus {
    private final List<IEventListener> listeners = new ArrayList<>();

    public void addListener(IEventListener listener) {
        listeners.add(listener);
    }

    public void dispatch(IEvent event) {
        for (IEventListener listener : new ArrayList<>(listeners)) {
            listener.handle(event);
        }
    }
}
