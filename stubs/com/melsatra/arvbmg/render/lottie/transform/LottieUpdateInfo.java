/*
 * Stand-in for the per-frame lottie overlay update the engine asks its owner for, which is not in
 * this tree (the lottie renderer is part of the engine). The project's code only passes it back.
 */
package com.melsatra.arvbmg.render.lottie.transform;

public class LottieUpdateInfo {
}
