package com.umeng.socialize;

/** Stand-in for the UMeng share SDK's Config: global switches. */
public class Config {
    public static boolean DEBUG = false;
}
