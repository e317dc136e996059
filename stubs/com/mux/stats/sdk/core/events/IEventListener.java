package com.mux.stats.sdk.core.events;

/** Stand-in for Mux Data's IEventListener: receives the events an EventBus dispatches. */
public interface IEventListener {
    void handle(IEvent event);
}
