package com.mux.stats.sdk.muxstats;

/** Stand-in for Mux Data's LogPriority: the level of a log line handed to the host device. */
public enum LogPriority {
    ERROR, WARN, INFO, DEBUG, VERBOSE
}
