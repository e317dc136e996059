/*
 * Stand-in for a parsed lottie composition of the engine's lottie renderer, which is not in this
 * tree. The project's code only holds it for a transition and hands it to the engine.
 */
package com.melsatra.arvbmg.render.lottie.data;

public class CompositionData {
}
