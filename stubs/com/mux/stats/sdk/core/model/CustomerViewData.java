package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's CustomerViewData: what the app says about one viewing session. */
public class CustomerViewData extends BaseQueryData {
}
