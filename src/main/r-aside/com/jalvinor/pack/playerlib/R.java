package com.jalvinor.pack.playerlib;

public final class R {
    private R(){}
}
