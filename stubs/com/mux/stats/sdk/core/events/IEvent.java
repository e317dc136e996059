package com.mux.stats.sdk.core.events;

/** Stand-in for Mux Data's IEvent: one event dispatched to the analytics core. */
public interface IEvent {
    String getType();
}
